/*
 * Robolectric tests of the formula screen beyond a plain calculation. They cover input errors, the
 * dialog that picks which quantity is unknown, erasing the form, the memory list of past results
 * and copying one to the clipboard, recalculation on a unit change, and calculation from the
 * keyboard's Done action. Activities are started and Calc is pressed through start and calc
 * borrowed from FormulaCalculatorsTest. Field text is set directly, and the main looper is idled
 * after clicks and spinner changes so their posted work runs before any assertion.
 */
package br.com.seldemex.android.apps.modernpte;

import static br.com.seldemex.android.apps.modernpte.FormulaCalculatorsTest.calc;
import static br.com.seldemex.android.apps.modernpte.FormulaCalculatorsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormulaActivityTest {

    @Test
    public void temperatureBelowAbsoluteZeroShowsTheError() {
        FormulaActivity activity = start(0);
        type(activity, R.id.tie_temperature, "-300");
        select(activity, R.id.spn_answer, 2);
        // Changing the answer unit triggers a recalculation, which flags -300 as below absolute
        // zero and leaves the "-" placeholder as the answer.
        assertEquals("Below absolute zero", error(activity, R.id.til_temperature));
        assertEquals("-", text(activity, R.id.txv_answer));
    }

    @Test
    public void chooserChangesTheUnknownAndItsUnits() {
        FormulaActivity activity = start(1);
        activity.findViewById(R.id.imb_equation).performClick();
        idle();
        RecyclerView rows = list();
        // The chooser lists three choices for formula 1; picking position 1 makes mass the
        // unknown, so the mass input is hidden and the answer spinner now offers kg.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        assertEquals(View.GONE, activity.findViewById(R.id.lnl_mass).getVisibility());
        assertEquals("Mass", text(activity, R.id.txv_unknown));
        assertEquals("kg", ((Spinner) activity.findViewById(R.id.spn_answer)).getItemAtPosition(1));
        type(activity, R.id.tie_density, "2.5");
        type(activity, R.id.tie_volume, "4");
        // With mass as the unknown, 2.5 times 4 gives m = 10.
        assertEquals("m = 10", calc(activity));
    }

    @Test
    public void eraseClearsTheForm() {
        FormulaActivity activity = start(11);
        type(activity, R.id.tie_mass, "2");
        type(activity, R.id.tie_latent_heat, "80");
        // Formula 11 gives Q = 2 × 80 = 160 before the erase menu clears both inputs and resets
        // the answer to "-".
        assertEquals("Q = 160", calc(activity));
        shadowOf(activity).clickMenuItem(R.id.action_erase);
        idle();
        assertEquals("", text(activity, R.id.tie_mass));
        assertEquals("", text(activity, R.id.tie_latent_heat));
        assertEquals("-", text(activity, R.id.txv_answer));
    }

    @Test
    public void memoryListsResultsNewestFirstAndCopiesOne() {
        FormulaActivity activity = start(3);
        type(activity, R.id.tie_mass, "36");
        type(activity, R.id.tie_mols_number, "2");
        calc(activity);
        type(activity, R.id.tie_mass, "9");
        // Formula 3 first gives 36 / 2 = 18, then 9 / 2 = 4.5 after only the mass is changed.
        assertEquals("M = 4.5", calc(activity));

        shadowOf(activity).clickMenuItem(R.id.action_formula_memory);
        idle();
        RecyclerView rows = list();
        // The memory dialog is expected to hold ten rows, newest result first, each with its unit
        // in brackets.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("M = 4.5 [ g/mol ]", rowText(rows, 0));
        assertEquals("M = 18 [ g/mol ]", rowText(rows, 1));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A click copies only the bare number to the clipboard, while the toast shows it with six
        // decimals.
        assertEquals("4.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("4.500000 copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldShowsTheErrorInsteadOfAResult() {
        FormulaActivity activity = start(13);
        type(activity, R.id.tie_mass_1, "5.85");
        type(activity, R.id.tie_volume, "0.1");
        // With molar mass left empty, calc shows "-" and the error is set on that field's layout.
        assertEquals("-", calc(activity));
        assertEquals("Invalid value", error(activity, R.id.til_molar_mass_1));
    }

    @Test
    public void unitChangeRecalculatesOnlyWithAtMostOneEmptyField() {
        FormulaActivity activity = start(1);
        type(activity, R.id.tie_mass, "10");
        select(activity, R.id.spn_answer, 1);
        // With the volume still empty, a unit change leaves the answer at "-"; once the volume is
        // typed, choosing unit 0 gives 10 / 4 = 2.5 without pressing Calc.
        assertEquals("-", text(activity, R.id.txv_answer));
        type(activity, R.id.tie_volume, "4");
        select(activity, R.id.spn_answer, 0);
        assertEquals("ρ = 2.5", text(activity, R.id.txv_answer));
    }

    @Test
    public void sensibleHeatRefusesANegativeTemperatureSpan() {
        FormulaActivity activity = start(10);
        // Choice 1 switches formula 10 to a mode with a heat input; temperatures 30 then 20 give a
        // span of -10, and the test expects "-" plus an error on both temperature fields.
        activity.onChoiceSelected(1);
        idle();
        type(activity, R.id.tie_amount_heat_1, "1000");
        type(activity, R.id.tie_specific_heat, "1");
        type(activity, R.id.tie_temperature_1, "30");
        type(activity, R.id.tie_temperature_2, "20");
        assertEquals("-", calc(activity));
        assertEquals("Division by zero", error(activity, R.id.til_temperature_1));
        assertEquals("Division by zero", error(activity, R.id.til_temperature_2));
    }

    @Test
    public void boyleMariotteSolvingV2CalculatesFromTheKeyboardOnV1() {
        FormulaActivity activity = start(5);
        // Choice 3 makes V2 the unknown, so V1 becomes the last input and uses the Done action;
        // pressing Done computes P1 × V1 / P2 = 2 × 3 / 4 = 1.5.
        activity.onChoiceSelected(3);
        idle();
        EditText volume1 = activity.findViewById(R.id.tie_volume_1);
        assertEquals(EditorInfo.IME_ACTION_DONE, volume1.getImeOptions());
        type(activity, R.id.tie_pressure_1, "2");
        type(activity, R.id.tie_pressure_2, "4");
        type(activity, R.id.tie_volume_1, "3");
        volume1.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("V2 = 1.5", text(activity, R.id.txv_answer));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * setText runs any text watchers on the field, just as typing would.
     */
    static void type(FormulaActivity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * The spinner delivers its selection callback later on the main looper, hence the idle after
     * setSelection.
     */
    static void select(FormulaActivity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        idle();
    }

    static String text(FormulaActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(FormulaActivity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Returns null when the layout shows no error.
        return error == null ? null : error.toString();
    }

    private static RecyclerView list() {
        // The chooser and memory list both open as an AlertDialog, so the newest dialog must be
        // showing and hold the RecyclerView.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recycler);
    }

    private static String rowText(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.txv_memory_calc)).getText().toString();
    }
}
