/*
 * Holds a classification, an integer pH, a concentration kept as text and an int colour, each
 * final and set once by the constructor.
 */
package app.model;

public class PhRecord {
    public final String classification;
    public final int ph;
    public final String concentration;
    public final int color;

    public PhRecord(String classification, int ph, String concentration, int color) {
        this.classification = classification;
        this.ph = ph;
        this.concentration = concentration;
        this.color = color;
    }
}
