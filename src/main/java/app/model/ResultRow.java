/*
 * Plain holder of ten display strings for one result; each starts as a dash, so any field the
 * caller never fills still shows that placeholder.
 */
package app.model;

public class ResultRow {
    public String name = "–";
    public String symbol = "–";
    public String classification = "–";
    public String mass = "–";
    public String charge = "–";
    public String spin = "–";
    public String color = "–";
    public String interaction = "–";
    public String antiparticle = "–";
    public String discovery = "–";
}
