package app.model;

/**
 * Plain value holder; every field is final and set only by the constructor.
 */
public class ElementRecord {
    public final String symbol;
    public final int atomicNumber;
    public final String name;
    public final int group;

    public ElementRecord(String symbol, int atomicNumber, String name, int group) {
        this.symbol = symbol;
        this.atomicNumber = atomicNumber;
        this.name = name;
        this.group = group;
    }
}
