/*
 * Runs one test per learn screen, ids 0 to 20, with a fresh LearnActivity for each run. Each run
 * passes the id as an intent extra, drains the main looper and then checks two things: the
 * activity title equals the row's title resource, and some TextView under R.id.container contains
 * the row's snippet. After every run, close finishes and destroys the activity that open stored in
 * the controller field.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Each learn screen opened by its "arg_learn_id": the toolbar shows its title and the page one of its texts. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LearnScreensTest {

    /**
     * The "{0}" pattern labels each run by its learn id, so a failing run names the screen that
     * broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Each row is {learn id, title string resource, snippet} in the constructor's parameter
        // order. A snippet only has to be a substring of one TextView's text, so "Acid" also
        // matches a longer line that contains it.
        return Arrays.asList(new Object[][]{
                {0, R.string.learn_list_chemistry_concepts, "Matter"},
                {1, R.string.learn_list_organic_chemistry_concepts, "Functional group"},
                {2, R.string.learn_list_hydrocarbons, "Cycloalkyne"},
                {3, R.string.learn_list_pauling_diagram, "1s 2s 2p 3s 3p 4s 3d"},
                {4, R.string.learn_list_electronic_distribution, "1 – Hydrogen"},
                {5, R.string.learn_list_similarity, "Isobars: same mass number"},
                {6, R.string.learn_list_chemical_bonds, "Covalent bond"},
                {7, R.string.learn_list_ph, "Acid"},
                {8, R.string.learn_list_glassware, "Erlenmeyer flask"},
                {9, R.string.learn_list_greek_letter, "β"},
                {10, R.string.learn_list_temperature_scales, "K = C + 273.15"},
                {11, R.string.learn_list_physical_states, "Sublimation: solid straight to gas"},
                {12, R.string.learn_list_subparticles, "1897, J. J. Thomson"},
                {13, R.string.learn_list_pictogram, "GHS02 Flammable"},
                {14, R.string.learn_list_nfpa704, "Instability (yellow)"},
                {15, R.string.learn_list_nuclear_fusion, "It powers the Sun"},
                {16, R.string.learn_list_nuclear_fission, "chain reaction"},
                {17, R.string.learn_list_nuclear_decay, "Beta-minus decay (β−)"},
                {18, R.string.learn_list_emissions, "Magnetic field: alpha and beta"},
                {19, R.string.learn_list_penetration_radiation, "stopped by a sheet of paper"},
                {20, R.string.learn_list_cloud_chamber, "Charles Wilson"},
        });
    }

    private final int id;
    private final int title;
    private final String text;
    /**
     * Set by open and read by close, so each run's teardown acts on the activity that run built.
     */
    private ActivityController<LearnActivity> controller;

    public LearnScreensTest(int id, int title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
    }

    @Test
    public void screenShowsItsTitleAndText() {
        LearnActivity activity = open(id);
        // getTitle returns a CharSequence, so it is turned into a String before the comparison
        // with the resource text.
        assertEquals(activity.getString(title), activity.getTitle().toString());
        // The snippet is also the failure message, which shows the text that was not found.
        assertTrue(text, contains(activity.findViewById(R.id.container), text));
    }

    @After
    public void close() {
        // Back finishes the screen before it is destroyed; the fragments array keeps its instances.
        controller.get().finish();
        controller.destroy();
    }

    private LearnActivity open(int learnId) {
        // The id uses the key "arg_learn_id", the same key MainActivityTest expects on the intent
        // a tapped Learn row starts.
        Intent intent = new Intent().putExtra("arg_learn_id", learnId);
        controller = Robolectric.buildActivity(LearnActivity.class, intent).setup();
        // setup leaves work posted to the paused main looper; draining it now puts views added by
        // that work into the tree before the search.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Walks the view tree depth first and stops at the first TextView whose text contains the
     * snippet; Buttons also count because they are TextViews. A null view or a leaf that is not a
     * TextView gives false. For example, "Acid" is found in a child TextView reading "Acid: pH
     * below 7" three levels under the container.
     */
    static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
