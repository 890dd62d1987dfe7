/*
 * Holds a titled, numbered group of compound entries, each entry wrapping one compound.
 */
package app.model;

import br.com.seldemex.android.apps.modernpte.jclass.OrganicCompound;

import java.util.ArrayList;

public class CompoundGroup {
    public static class CompoundEntry {
        public final OrganicCompound compound;

        public CompoundEntry(OrganicCompound compound) {
            this.compound = compound;
        }
    }

    public final int id;
    /**
     * The constructor does not set this, so it stays null until a caller assigns a list.
     */
    public ArrayList<CompoundEntry> entries;
    public final String title;

    public CompoundGroup(String title, int id) {
        this.title = title;
        this.id = id;
    }
}
