package app.model;

/**
 * All three fields are final and set only by the constructor.
 */
public class ChemicalInfo {
    public final String name;
    public final String symbol;
    public final String formula;

    public ChemicalInfo(String name, String symbol, String formula) {
        this.name = name;
        this.symbol = symbol;
        this.formula = formula;
    }
}
