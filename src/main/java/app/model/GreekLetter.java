/*
 * Holds a name with its uppercase and lowercase strings, all three final and set once by the
 * constructor.
 */
package app.model;

public class GreekLetter {
    public final String name;
    public final String uppercase;
    public final String lowercase;

    public GreekLetter(String name, String uppercase, String lowercase) {
        this.name = name;
        this.uppercase = uppercase;
        this.lowercase = lowercase;
    }
}
