/*
 * Robolectric tests of LearnActivity, whose "arg_learn_id" extra picks which learn screen opens.
 * open builds and resumes the activity and stores its controller in a field, so that close can
 * finish and destroy it after each test. Row checks go through row, which scrolls and idles first
 * so the view holder exists before it is read. Dialog and toggle checks advance the main looper
 * clock so delayed work has run.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LearnActivityTest {

    /**
     * Set by open. Every test here calls open, so close always has a controller; a test that did
     * not would throw in close.
     */
    private ActivityController<LearnActivity> controller;

    @After
    public void close() {
        // Back finishes the screen before it is destroyed; the fragments array keeps its instances.
        controller.get().finish();
        controller.destroy();
    }

    @Test
    public void hydrocarbonCompoundOpensDialogWhosePictureToggles() {
        LearnActivity activity = open(2);
        ExpandableListView list = activity.findViewById(R.id.expandable);
        // Flat position 0 is the group header, so after expanding group 0 its first child,
        // Methane, is at position 1.
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        View methane = list.getChildAt(1);
        assertTrue(LearnScreensTest.contains(methane, "Methane"));
        list.performItemClick(methane, 1, list.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Methane", text(dialog, R.id.txv_nomenclature));
        assertEquals("Marsh gas", text(dialog, R.id.txv_synonym));
        assertEquals("Alkane", text(dialog, R.id.txv_functional_group));
        assertEquals("CH4", text(dialog, R.id.txv_molecular_formula));
        assertEquals("16.043 g/mol", text(dialog, R.id.txv_molar_mass));
        assertEquals("74-82-8", text(dialog, R.id.txv_cas_register));

        ImageView image = dialog.findViewById(R.id.imv_image);
        assertEquals(R.drawable.img_learn_compound_structure, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Each click on the toggle swaps the picture between the structure and model drawables; a
        // second click restores the structure.
        dialog.findViewById(R.id.tgb_image_swap).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.img_learn_compound_model, shadowOf(image.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.tgb_image_swap).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.img_learn_compound_structure, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void expandingAGroupCollapsesTheOthers() {
        ExpandableListView list = open(2).findViewById(R.id.expandable);
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // With 9 groups, expanding the last one collapses the one opened first.
        list.expandGroup(8);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(8));
    }

    @Test
    public void phRowsClassifyByValue() {
        RecyclerView list = open(7).findViewById(R.id.recycler);
        // pH has 15 rows whose value text equals their position (0–14). Rows 3, 7 and 12 test the
        // acid, neutral and base colours.
        assertEquals(15, list.getAdapter().getItemCount());
        assertRow(list, 3, "Acid", R.color.red);
        assertRow(list, 7, "Neutral", R.color.green);
        assertRow(list, 12, "Base", R.color.blue);
        assertEquals("[H3O+] = 10-12 mol/L", ((TextView) row(list, 12).findViewById(R.id.txv_concentration)).getText().toString());
    }

    @Test
    public void hadronRowsGetTheirOwnColourAfterRecycling() {
        LearnActivity activity = open(12);
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Binding the proton at 17 and then scrolling back to the electron at 0 makes the list
        // reuse views. Each row must still set its own text colour rather than keep the previous
        // one.
        TextView proton = row(list, 17).findViewById(R.id.txv_subparticles_classification);
        assertEquals("Baryon (uud)", proton.getText().toString());
        assertEquals(activity.getColor(R.color.orange_alkali_earth_end), proton.getCurrentTextColor());
        TextView electron = row(list, 0).findViewById(R.id.txv_subparticles_classification);
        assertEquals(activity.getColor(R.color.blue_nonmetal_end), electron.getCurrentTextColor());
    }

    @Test
    public void greekLetterRowsAlternateBackground() {
        LearnActivity activity = open(9);
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(24, list.getAdapter().getItemCount());
        // Only rows 0 and 1 are checked: row 0 is coloured and row 1 has colour 0.
        assertEquals(activity.getColor(R.color.colorPrimaryLight),
                ((ColorDrawable) row(list, 0).getBackground()).getColor());
        assertEquals(0, ((ColorDrawable) row(list, 1).getBackground()).getColor());
    }

    @Test
    public void electronicDistributionShowsIronShells() {
        RecyclerView list = open(4).findViewById(R.id.recycler);
        assertEquals(118, list.getAdapter().getItemCount());
        // The list is zero-based, so iron, atomic number 26, sits at position 25.
        View iron = row(list, 25);
        assertEquals("26 – Iron", ((TextView) iron.findViewById(R.id.txv_item_title)).getText().toString());
        String shells = ((TextView) iron.findViewById(R.id.txv_item_info)).getText().toString();
        assertTrue(shells, shells.contains("K:2 L:8 M:14 N:2"));
    }

    @Test
    public void specificHazardShowsAssetPicturesAndTheW() {
        TextView hazard = open(14).findViewById(R.id.txv_nfpa704_specific_hazard);
        Spanned text = (Spanned) hazard.getText();
        // The hazard text must carry two image spans, the first 32 pixels wide, and one
        // strikethrough span before the W explanation.
        ImageSpan[] pictures = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, pictures.length);
        assertEquals(32, pictures[0].getDrawable().getBounds().width());
        assertEquals(1, text.getSpans(0, text.length(), StrikethroughSpan.class).length);
        assertTrue(text.toString().endsWith("W: reacts with water in an unusual or dangerous way."));
    }

    @Test
    public void aScreenOpenedTwiceShowsInBothCopies() {
        LearnActivity first = open(7);
        // A second copy of the same screen is built outside the controller field. It is finished
        // and destroyed here, while close handles the first.
        ActivityController<LearnActivity> second = Robolectric.buildActivity(LearnActivity.class,
                new Intent().putExtra("arg_learn_id", 7)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, ((RecyclerView) second.get().findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(15, ((RecyclerView) first.findViewById(R.id.recycler)).getAdapter().getItemCount());
        second.get().finish();
        second.destroy();
    }

    @Test
    public void upClosesTheScreen() {
        LearnActivity activity = open(0);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    private LearnActivity open(int learnId) {
        Intent intent = new Intent().putExtra("arg_learn_id", learnId);
        controller = Robolectric.buildActivity(LearnActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling lays out and binds the row. If the holder is not laid out,
        // findViewHolderForAdapterPosition returns null and .itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertRow(RecyclerView list, int position, String type, int color) {
        TextView classification = row(list, position).findViewById(R.id.txv_classification);
        assertEquals(type, classification.getText().toString());
        assertEquals(list.getContext().getColor(color), classification.getCurrentTextColor());
        // Calls row again for the same position; since the row is already laid out, the second
        // scroll changes nothing.
        assertEquals(String.valueOf(position), ((TextView) row(list, position).findViewById(R.id.txv_value)).getText().toString());
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
