package app.model;

/**
 * Every cell starts as an en dash until a caller overwrites it.
 */
public class ResultRow {
    public String cell01 = "–";
    public String cell02 = "–";
    public String cell03 = "–";
    public String cell04 = "–";
    public String cell05 = "–";
    public String cell06 = "–";
    public String cell07 = "–";
    public String cell08 = "–";
    public String cell09 = "–";
    public String cell10 = "–";
}
