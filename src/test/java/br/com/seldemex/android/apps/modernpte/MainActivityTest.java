/*
 * Drives MainActivity under Robolectric and checks its four tabs, element list sorting and search,
 * drawer entries, dialogs, stored settings and back handling. Every helper that acts on the screen
 * then idles the paused main looper, so click handlers, filters and fragment work run before
 * anything is asserted. Started activities are read one at a time from the shadow activity's queue
 * of started intents; toasts and dialogs come from ShadowToast and ShadowDialog, and settings come
 * from the "sharedprefs_modern_pte" preferences. The controller field is shared so a test can
 * compare the first activity with controller.get() and tell whether a language change recreated
 * it.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import br.com.seldemex.android.apps.modernpte.activities.ConstantsActivity;
import br.com.seldemex.android.apps.modernpte.activities.ElementDetailsActivity;
import br.com.seldemex.android.apps.modernpte.activities.FormulaActivity;
import br.com.seldemex.android.apps.modernpte.activities.GameActivity;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;
import br.com.seldemex.android.apps.modernpte.activities.MainActivity;
import br.com.seldemex.android.apps.modernpte.activities.TableActivity;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by start; language tests read controller.get() later to reach the activity as it is
     * after a possible recreation.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return controller.get();
    }

    /**
     * Moves the looper clock forward by the given seconds and runs every task due by then; idle(0)
     * runs only tasks already due, and idle(1) also runs tasks delayed by up to one second.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Selecting the tab first makes its page laid out; otherwise findViewByPosition returns null
     * and the chained call throws. The pager's first child is its internal RecyclerView, whose
     * item at position tab is that tab's page; for example, tab 3 gives the Games page's
     * R.id.recycler.
     */
    private static RecyclerView list(MainActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabbar)).getTabAt(tab).select();
        idle(0);
        ViewPager2 pager = activity.findViewById(R.id.pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.getLayoutManager().findViewByPosition(tab).findViewById(R.id.recycler);
    }

    /** Taps row `position` (scrolled into view) and returns the activity it starts. */
    private static Intent tapRow(MainActivity activity, RecyclerView list, int position) {
        // Only bound rows have view holders, so the row is scrolled into view before
        // findViewHolderForAdapterPosition is called, or that call returns null.
        list.scrollToPosition(position);
        idle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(1);
        // Returns and removes the oldest intent started since the last call, or null if nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String symbolAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(0);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.txv_symbol)).getText().toString();
    }

    private static void menu(MainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when no toolbar menu item has this id or nothing
        // handles it, so a wrong id fails here and not at a later check.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        idle(0);
    }

    /** Plays the drawer's slide: frames call computeScroll, which Robolectric never draws. */
    private static void slide(MainActivity activity) {
        // 40 frames of 20 ms give 800 ms of animation time; computeScroll is called by hand after
        // each step because Robolectric never draws.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.drawerLayout.computeScroll();
        }
        idle(0);
    }

    /** Opens the drawer, picks an entry and lets the drawer close, which runs the entry. */
    private static void drawer(MainActivity activity, int id) {
        // Opens without animation, so the drawer is fully open after a single idle and only the
        // close is played through slide.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        idle(0);
        ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().performIdentifierAction(id, 0);
        slide(activity);
    }

    private static AlertDialog dialog() {
        // The cast throws if the latest dialog is not an androidx AlertDialog; the assertion also
        // fails if that dialog has already been dismissed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    private static SharedPreferences prefs(MainActivity activity) {
        // Same file name as the app's preferences with private mode, so reads here see what the
        // app wrote and writes here are seen by the app.
        return activity.getSharedPreferences("sharedprefs_modern_pte", Context.MODE_PRIVATE);
    }

    private static String tabTitles(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tabbar);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Joins the titles with commas and no spaces, for example
            // "Elements,Learn,Formulas,Games".
            titles.append(i == 0 ? "" : ",").append(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }

    @Test
    public void startsOnFourTabsAndIronsRowOpensItsDetails() {
        MainActivity activity = start();
        assertEquals("Elements,Learn,Formulas,Games", tabTitles(activity));
        RecyclerView list = list(activity, 0);
        // In the default order by atomic number, row positions start at 0, so position 25 is iron
        // (Z = 26), which is the arg_element_id the tap must send.
        assertEquals(118, list.getAdapter().getItemCount());
        assertEquals("H", symbolAt(list, 0));

        Intent intent = tapRow(activity, list, 25);
        assertEquals(ElementDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(26, intent.getIntExtra("arg_element_id", 0));
    }

    @Test
    public void sortsAndSearchesTheElementList() {
        MainActivity activity = start();
        RecyclerView list = list(activity, 0);
        // Ordering by name puts "Ac" first and shows a toast; ordering by Z afterwards puts "H"
        // first again.
        menu(activity, R.id.action_order_by_name);
        assertEquals("Ac", symbolAt(list, 0));
        assertEquals("Ordered by name", ShadowToast.getTextOfLatestToast());
        menu(activity, R.id.action_order_by_z);
        assertEquals("H", symbolAt(list, 0));

        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        // Passing false sets the query without submitting it; the list filters on the text change
        // alone, and "fe" leaves exactly the Fe row.
        searchView.setQuery("fe", false);
        idle(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fe", symbolAt(list, 0));
        View empty = activity.findViewById(R.id.txv_empty_list);
        assertEquals(View.GONE, empty.getVisibility());

        // A query with no match empties the adapter and makes the empty-list text visible.
        searchView.setQuery("xyz", false);
        idle(0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Collapsing the search view restores all 118 rows and hides the empty-list text again.
        search.collapseActionView();
        idle(0);
        assertEquals(118, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aTapWhileTheSearchRefreshesTheListIsIgnored() {
        MainActivity activity = start();
        RecyclerView list = list(activity, 0);
        list.scrollToPosition(5);
        idle(0);
        // The row view is taken before the search starts, so the click below acts on a row from
        // the unfiltered list.
        View row = list.findViewHolderForAdapterPosition(5).itemView;
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("fe", false);
        // No idle runs between setQuery and the click, so the click lands while the filter's
        // refresh is still pending; the test expects that tap to start nothing.
        row.performClick();
        idle(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchMatchesDigitsByNumberAndLongerTextByName() {
        MainActivity activity = start();
        RecyclerView list = list(activity, 0);
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("79", false);
        idle(0);
        assertEquals("Au", symbolAt(list, 0));
        ((SearchView) search.getActionView()).setQuery("SODI", false);
        idle(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Na", symbolAt(list, 0));
    }

    @Test
    public void languageDialogMarksTheStoredLanguageAndCancelKeepsIt() {
        MainActivity activity = start();
        // Stores "fr" before the dialog opens; the dialog marks position 4, so that position
        // stands for "fr" in this list.
        prefs(activity).edit().putString("settings_locale", "fr").commit();
        drawer(activity, R.id.action_navigation_language);
        ListView languages = dialog().getListView();
        assertEquals(4, languages.getCheckedItemPosition());
        // getChildAt(5) needs at least six rows laid out. Picking another entry and then pressing
        // Cancel keeps "fr" and the same activity instance.
        languages.performItemClick(languages.getChildAt(5), 5, 5);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("fr", prefs(activity).getString("settings_locale", ""));
        assertSame(activity, controller.get());
    }

    @Test
    public void learnFormulaAndGameRowsStartTheirScreens() {
        MainActivity activity = start();
        // For the Learn, Formulas and Games tabs, the id in each started intent equals the tapped
        // row's position: 2, 1 and 10.
        Intent learn = tapRow(activity, list(activity, 1), 2);
        assertEquals(LearnActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(2, learn.getIntExtra("arg_learn_id", -1));

        Intent formula = tapRow(activity, list(activity, 2), 1);
        assertEquals(FormulaActivity.class.getName(), formula.getComponent().getClassName());
        assertEquals(1, formula.getIntExtra("arg_formula_id", -1));

        Intent game = tapRow(activity, list(activity, 3), 10);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(10, game.getIntExtra("arg_game_id", -1));
    }

    @Test
    public void drawerEntriesRunTheirActions() {
        MainActivity activity = start();
        // Each check takes the one intent its entry started, so the next entry's intent is read
        // alone.
        drawer(activity, R.id.action_navigation_table);
        assertEquals(TableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        drawer(activity, R.id.action_navigation_constantes);
        assertEquals(ConstantsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        drawer(activity, R.id.action_navigation_share);
        // Share first shows a dialog; its positive button starts a chooser wrapping a send intent
        // whose text is the web link, a blank line, then the share message.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_link_web_mpte) + "\n\n" + activity.getString(R.string.app_share_message_send),
                send.getStringExtra(Intent.EXTRA_TEXT));

        drawer(activity, R.id.action_navigation_credits);
        // The credits dialog shows a scroll view with id R.id.scv_dialog, and it must be dismissed
        // before the next entry.
        assertTrue(dialog().findViewById(R.id.scv_dialog).isShown());
        press(dialog(), AlertDialog.BUTTON_POSITIVE);

        drawer(activity, R.id.action_navigation_rate);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.app_link_market_mpte), shadowOf(activity).getNextStartedActivity().getDataString());

        // Unlike Rate, this entry starts a market view intent at once with no dialog, and the
        // drawer ends closed.
        drawer(activity, R.id.action_navigation_arithmium);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.app_link_market_arithmium), store.getDataString());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void pickingPortugueseRecreatesTheScreenInPortuguese() {
        MainActivity activity = start();
        drawer(activity, R.id.action_navigation_language);
        AlertDialog dialog = dialog();
        ListView languages = dialog.getListView();
        // With no stored locale, position 0 is checked; position 3 stands for "pt".
        assertEquals(0, languages.getCheckedItemPosition());
        languages.performItemClick(languages.getChildAt(3), 3, 3);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The extra second lets the recreation run before the new activity is read through
        // controller.get().
        idle(1);

        assertEquals("pt", prefs(activity).getString("settings_locale", ""));
        assertEquals("Elementos,Aprender,Fórmulas,Jogos", tabTitles(controller.get()));
    }

    @Test
    public void okWithoutAPickChangesNothing() {
        MainActivity activity = start();
        drawer(activity, R.id.action_navigation_language);
        // Pressing OK with no pick writes no "settings_locale" key and keeps the same activity
        // instance and English tabs.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        idle(1);
        assertFalse(prefs(activity).contains("settings_locale"));
        assertSame(activity, controller.get());
        assertEquals("Elements,Learn,Formulas,Games", tabTitles(activity));
    }

    @Test
    public void gameSettingsSaveAndToastEachChange() {
        MainActivity activity = start();
        // Selects the Games tab first; the game settings action is pressed while that tab is
        // current.
        list(activity, 3);
        menu(activity, R.id.action_game_settings);
        AlertDialog dialog = dialog();
        // 20 questions is preselected, and opening the dialog shows no toast.
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.rdb_questions_20)).isChecked());
        assertNull(ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.rdb_questions_30).performClick();
        assertEquals("Games now have 30 questions", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.swt_sound).performClick();
        assertEquals("Sound off", ShadowToast.getTextOfLatestToast());
        // Each change is already stored while the dialog is still open, before Cancel is pressed.
        assertEquals(30, prefs(activity).getInt("settings_questions", 0));
        assertFalse(prefs(activity).getBoolean("settings_sound", true));

        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        Intent game = tapRow(activity, list(activity, 3), 0);
        // Builds the game from the started intent to show the stored 30 is used: its status starts
        // at "1/30".
        GameActivity quiz = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        idle(1);
        assertEquals("1/30", ((TextView) quiz.findViewById(R.id.txv_status)).getText().toString());
    }

    @Test
    public void backClosesTheDrawerThenOffersExit() {
        MainActivity activity = start();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        idle(0);
        // The first back press closes the open drawer and does not finish the activity.
        activity.onBackPressed();
        slide(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back shows a snackbar asking to quit, and its Exit action
        // finishes the activity.
        activity.onBackPressed();
        idle(0);
        View coordinator = activity.findViewById(R.id.coordinator);
        TextView message = coordinator.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Do you want to quit?", message.getText().toString());
        TextView exit = coordinator.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Exit", exit.getText().toString());
        exit.performClick();
        assertTrue(activity.isFinishing());
    }
}
