/*
 * Checks TableActivity's periodic table: finding cells, selecting an element, opening its details,
 * the series cell's toast and the legend dialog. Every test builds a new activity through open and
 * drains the main looper before looking at views. Cells are found by the tag "element_<Z>" and
 * show atomic number, symbol and name on three lines. Hydrogen is shown when the table opens, and
 * a test expects a selection to still be shown by a newly built activity. A first tap on a cell
 * selects it; a second tap on that cell, or a tap on the frame, starts ElementDetailsActivity with
 * the element's Z.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.seldemex.android.apps.modernpte.activities.ElementDetailsActivity;
import br.com.seldemex.android.apps.modernpte.activities.TableActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TableActivityTest {

    @Test
    public void opensWithTableAndFirstElement() {
        TableActivity activity = open();
        // A cell's text is the number, symbol and name separated by newlines, for example
        // "79\nAu\nGold".
        assertEquals("79\nAu\nGold", cell(activity, 79).getText().toString());
        assertEquals("118\nOg\nOganesson", cell(activity, 118).getText().toString());
        assertEquals("H", text(activity, R.id.txv_symbol));
        assertEquals("Hydrogen", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
    }

    @Test
    public void tappingGoldSelectsAndRemembersIt() {
        TableActivity activity = open();
        cell(activity, 79).performClick();
        assertEquals("79", text(activity, R.id.txv_atomic_number));
        assertEquals("Au", text(activity, R.id.txv_symbol));
        assertEquals("Gold", text(activity, R.id.txv_name));
        assertEquals("196.967 u", text(activity, R.id.txv_weight_mass));
        // The electron shells are listed one per line, from the innermost shell outward.
        assertEquals("2\n8\n18\n32\n18\n1", text(activity, R.id.txv_layout));
        String info = text(activity, R.id.txv_item_info);
        assertTrue(info, info.contains("Melting point:\n1064.2 °C") && info.contains("Boiling point:\n2970.0 °C")
                && info.contains("Density:\n19.30 g/cm3") && info.contains("Electronegativity:\n2.54"));
        assertEquals("Gold", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());

        // A second activity built in the same test opens on Au, so the selection outlasts the
        // first instance.
        assertEquals("Au", text(open(), R.id.txv_symbol));
    }

    @Test
    public void secondTapOrFrameTapOpensDetails() {
        TableActivity activity = open();
        cell(activity, 79).performClick();
        // A first tap on a cell only selects it: after a second of looper time, nothing has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second tap on the already selected cell starts the details screen for it.
        cell(activity, 79).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertDetailsOf(79, shadowOf(activity).getNextStartedActivity());

        // Tapping the frame opens the details of the element selected at the time, Au here.
        activity.findViewById(R.id.frm_element_table).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertDetailsOf(79, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void seriesCellToastsAndLegendOpens() {
        TableActivity activity = open();
        activity.findViewById(R.id.txv_lanthanides_series).performClick();
        assertEquals("57-71\nLa-Lu\nLanthanide series", ShadowToast.getTextOfLatestToast());

        // clickMenuItem calls the options item handler directly, without opening the toolbar menu.
        shadowOf(activity).clickMenuItem(R.id.action_legend);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.scv_dialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static TableActivity open() {
        TableActivity activity = Robolectric.buildActivity(TableActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertDetailsOf(int z, Intent intent) {
        assertEquals(ElementDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The default 0 is not a valid Z, so a missing extra fails this check.
        assertEquals(z, intent.getIntExtra("arg_element_id", 0));
    }

    private static TextView cell(TableActivity activity, int z) {
        // findViewWithTag searches the whole window; a Z with no cell, such as 0 or 119, returns
        // null and the caller's performClick throws.
        return activity.getWindow().getDecorView().findViewWithTag("element_" + z);
    }

    /**
     * The cast throws if the view with this id is not a TextView, and a missing id gives a null
     * pointer error.
     */
    private static String text(TableActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
