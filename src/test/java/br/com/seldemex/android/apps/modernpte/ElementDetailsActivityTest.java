/*
 * Robolectric tests for the element details screen, opened by atomic number through the
 * "arg_element_id" extra. Header checks read the collapsing toolbar title and the header views.
 * Row checks scroll the details RecyclerView until they reach a row whose title matches the label.
 * Other tests swipe the pager to the next element and toggle between the isotope list and the
 * details with the floating button. The last test skips the UI entirely: it builds an
 * ElementDetailsAdapter from a bare Element and reads its items to check how zero and negative
 * values are formatted.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.ElementDetailsAdapter;
import br.com.seldemex.android.apps.modernpte.activities.ElementDetailsActivity;
import br.com.seldemex.android.apps.modernpte.jclass.Element;
import br.com.seldemex.android.apps.modernpte.jclass.ElementDetailsText;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElementDetailsActivityTest {

    @Test
    public void ironShowsHeaderAndProperties() {
        ElementDetailsActivity activity = open(26);
        // The header shows one shell per line, while the "Electrons per shell" row shows the same
        // counts inline as K:2 L:8 M:14 N:2.
        assertHeader(activity, "Iron", "26", "Fe", "55.8450 u", "2\n8\n14\n2");
        RecyclerView list = page(activity).findViewById(R.id.recycler);
        assertEquals("Transition metals", row(list, "Classification"));
        assertEquals("8", row(list, "Group"));
        assertEquals("4", row(list, "Period"));
        assertEquals("d", row(list, "Block"));
        assertEquals("[Ar] 3d6 4s2", row(list, "Electron configuration"));
        assertEquals("K:2 L:8 M:14 N:2", row(list, "Electrons per shell"));
        assertEquals("Solid", row(list, "Phase (0 °C, 1 atm)"));
        assertEquals("7.874 g/cm3", row(list, "Density"));
        assertEquals("7.09 cm3/mol", row(list, "Molar volume"));
        assertEquals("4910.0 m/s", row(list, "Speed of sound"));
        // Only the prefix is compared, so anything that follows the three temperature scales is
        // not checked.
        assertTrue(row(list, "Melting point").startsWith("1538.0 °C / 2800.4 °F / 1811.2 K"));
        assertEquals("25.10 J/(mol·K)", row(list, "Heat capacity"));
        assertEquals("Ferromagnetic", row(list, "Magnetic type"));
        // A year before the common era is shown in parentheses with BC; the synthetic Element test
        // checks that a stored value of -3000 gives "(3000) BC".
        assertEquals("(5000) BC", row(list, "Year of discovery"));
        assertEquals("Steel, construction, machinery", row(list, "Main uses"));
    }

    @Test
    public void firstAndLastElementsOpen() {
        assertHeader(open(1), "Hydrogen", "1", "H", "1.00800 u", "1");
        ElementDetailsActivity last = open(118);
        // The mass in parentheses matches the case tested further down, where a negative
        // atomicMass of -98 is shown as "(98.0000) u".
        assertHeader(last, "Oganesson", "118", "Og", "(294.000) u", "2\n8\n18\n32\n32\n18\n8");
        assertTrue(row(page(last).findViewById(R.id.recycler), "Melting point").equals("Unknown"));
    }

    @Test
    public void swipeShowsNextElement() {
        ElementDetailsActivity activity = open(26);
        ViewPager2 pager = activity.findViewById(R.id.pager);
        // Pager positions start at zero, so open(26) puts iron at position 25, and position 26
        // holds cobalt (Z 27); idling for a second lets the smooth scroll finish.
        pager.setCurrentItem(26);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertHeader(activity, "Cobalt", "27", "Co", "58.9332 u", "2\n8\n15\n2");
    }

    @Test
    public void fabTogglesIsotopeList() {
        ElementDetailsActivity activity = open(26);
        // A snackbar left by an earlier test holds the shared snackbar queue until it times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.fab_isotopes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Showing the isotopes", snackbarText(activity));
        ExpandableListView isotopes = page(activity).findViewById(R.id.exl_isotopes_list);
        // Iron is expected to have five isotope groups, with 54Fe first.
        assertEquals(5, isotopes.getExpandableListAdapter().getGroupCount());
        // The group and child views are built directly from the adapter with no recycled view, so
        // the test does not depend on the list's own layout pass.
        View group = isotopes.getExpandableListAdapter().getGroupView(0, false, null, isotopes);
        assertEquals("54Fe", text(group, R.id.txv_isotope_symbol));
        isotopes.expandGroup(0);
        View child = isotopes.getExpandableListAdapter().getChildView(0, 0, true, null, isotopes);
        String data = text(child, R.id.txv_isotope_child_data);
        assertTrue(data, data.contains("Neutrons\n28\n") && data.contains("Half-life\nStable")
                && data.contains("Natural abundance\n5.845%"));

        // A second click on the same button switches back, and the details list shows the element
        // name again.
        activity.findViewById(R.id.fab_isotopes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Showing the element details", snackbarText(activity));
        assertEquals("Iron", row(page(activity).findViewById(R.id.recycler), "Name"));
    }

    @Test
    public void unknownAndBeforeChristValuesAreMarked() {
        // Fields left unset on a new Element keep their defaults, so only the values assigned
        // below affect the rows that are checked.
        Element e = new Element();
        // A discovery year of zero is shown as "Unknown".
        e.discoveryYear = 0;
        assertEquals("Unknown", value(e, "Year of discovery"));
        e.discoveryYear = -3000;
        // A sound speed of zero is shown as "Unknown", while a negative electron affinity keeps
        // its sign and four decimals.
        e.soundSpeed = 0;
        e.electronAffinity = -1.5f;
        assertEquals("(3000) BC", value(e, "Year of discovery"));
        assertEquals("Unknown", value(e, "Speed of sound"));
        assertEquals("-1.5000 kJ/mol", value(e, "Electron affinity"));
        e.atomicMass = -98f;
        // With K=2, L left at 0 and M=8, both shell formats are expected to stop at the empty L
        // shell, so the 8 in M never appears.
        e.shellK = 2;
        e.shellM = 8;
        assertEquals("(98.0000) u", e.formatAtomicMass(RuntimeEnvironment.getApplication()));
        assertEquals("2", e.formatShellsLines());
        assertEquals("K:2", e.formatShellsInline());
    }

    /**
     * Each call builds a new activity through the full create, start and resume cycle, then idles
     * the looper so the pager and its first page are bound.
     */
    private static ElementDetailsActivity open(int z) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElementDetailsActivity.class)
                .putExtra("arg_element_id", z);
        ElementDetailsActivity activity = Robolectric.buildActivity(ElementDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertHeader(ElementDetailsActivity a, String name, String number, String symbol,
                                     String mass, String shells) {
        assertEquals(name, ((CollapsingToolbarLayout) a.findViewById(R.id.collapsing)).getTitle().toString());
        assertEquals(number, text(a.findViewById(R.id.frm_element_header), R.id.txv_atomic_number));
        assertEquals(symbol, text(a.findViewById(R.id.frm_element_header), R.id.txv_symbol));
        assertEquals(mass, text(a.findViewById(R.id.frm_element_header), R.id.txv_atomic_weight));
        assertEquals(shells, text(a.findViewById(R.id.frm_element_header), R.id.txv_layout));
    }

    /**
     * Returns the page view at the pager's current position; it is null if that page has not been
     * laid out yet.
     */
    private static View page(ElementDetailsActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    /** Scrolls the details list to the row with this label and returns the value it shows. */
    private static String row(RecyclerView list, String label) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // scrollToPosition only requests the scroll, so a measure and layout at a fixed 480 by
            // 800 size follow to bind the row; without them findViewHolderForAdapterPosition could
            // return null for rows off screen.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView info = row.findViewById(R.id.txv_item_info);
            // Rows that have no info view are skipped even if their title matches.
            if (info != null && label.equals(text(row, R.id.txv_item_title))) {
                return info.getText().toString();
            }
        }
        // Running through every adapter position without a match fails the test and names the
        // label it looked for.
        throw new AssertionError("no row " + label);
    }

    private static String value(Element e, String label) {
        // The adapter builds its items list on construction, so no view or activity is needed to
        // read the formatted values.
        for (Object item : new ElementDetailsAdapter(RuntimeEnvironment.getApplication(), e).items) {
            if (item instanceof ElementDetailsText && ((ElementDetailsText) item).label.equals(label)) {
                return ((ElementDetailsText) item).value;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static String snackbarText(ElementDetailsActivity activity) {
        View coordinator = activity.findViewById(R.id.coordinator);
        // The snackbar text uses the Material library's own view id, looked up under the
        // coordinator layout that hosts the snackbar.
        TextView text = coordinator.findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
