/*
 * Serves as the app's home screen and as the hub for its list fragments and dialogs. A ViewPager2
 * with tabs shows the list pages. Their click callbacks land here, and each one starts a details,
 * learn, formula or game activity with the clicked position as an int extra. The navigation drawer
 * records the chosen item in pendingNavItemId and closes, and the toggle's onDrawerClosed then
 * opens the matching screen, dialog or store link. Back first closes an open drawer and otherwise
 * offers leaving through a snackbar action, while the share, rate and language dialogs report back
 * through the listener methods at the end.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import br.com.seldemex.android.apps.modernpte.R;

import app.dialog.CreditsDialog;
import app.dialog.GameSettingsDialog;
import app.dialog.LanguageDialog;
import app.dialog.RateAppDialog;
import app.dialog.ShareAppDialog;
import app.listeners.AdsInitializationListener;
import app.listeners.FinishClickListener;
import app.ui.adapter.TabPagerAdapter;
import app.ui.elementlist.ElementListFragment;
import app.ui.elementlist.FormulaListFragment;
import app.ui.elementlist.GameListFragment;
import app.ui.elementlist.LearnListFragment;
import app.ui.listener.DefaultPageTransformer;
import app.util.AppUtils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.gms.ads.MobileAds;

public class MainActivity extends BaseActivity
        implements ElementListFragment.OnClickElementListFragment,
        LearnListFragment.OnLearnClickListener,
        FormulaListFragment.OnFormulaClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        GameListFragment.OnGameClickListener,
        GameListFragment.OnSettingsClickListener,
        ShareAppDialog.ShareAppListener,
        RateAppDialog.RateAppListener,
        LanguageDialog.LanguageListener {

    public DrawerLayout drawerLayout;
    /**
     * Ties the drawer to the toolbar's navigation icon. It is created in onCreate and then kept in
     * step by onPostCreate, onConfigurationChanged and onOptionsItemSelected.
     */
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    /**
     * Holds the drawer item chosen by the user. The toggle's onDrawerClosed acts on it and then
     * resets it to 0, and 0 matches no case.
     */
    public int pendingNavItemId = 0;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the restored state is applied, so the icon matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Home is handed to the toggle only while its drawer indicator is enabled. Otherwise the
        // superclass handles it.
        if (drawerToggle.onOptionsItemSelected(item)) {
            handled = true;
        }
        return handled || super.onOptionsItemSelected(item);
    }

    /**
     * Back never calls the superclass here: it closes an open drawer, or otherwise shows a short
     * snackbar whose action is the only way out through this key.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        /* Quit snackbar */
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        String quitMessage = getResources().getString(R.string.system_quit_app);
        String exitLabel = getResources().getString(R.string.system_exit);
        Snackbar snackbar = Snackbar.make(coordinatorLayout, quitMessage, Snackbar.LENGTH_SHORT);
        // The action color and both text sizes come from resources; setTextSize with one argument
        // reads the integers as scaled pixels.
        int actionColor = ContextCompat.getColor(this, R.color.orange_alkali_earth_end);
        snackbar.setActionTextColor(actionColor);
        ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text))
                .setTextSize(getResources().getInteger(R.integer.SnackbarTextSizeText));
        TextView actionText = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        actionText.setTextSize(getResources().getInteger(R.integer.SnackbarTextSizeAction));
        actionText.setTypeface(actionText.getTypeface(), Typeface.BOLD);

        // Exit action: shown only when a label is available
        FinishClickListener finishListener = new FinishClickListener(this);
        snackbar.setAction(exitLabel, finishListener);
        snackbar.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /* Toolbar */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* Drawer */
        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navigation);
        navigationView.setNavigationItemSelectedListener(this);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {

            @Override
            public void onDrawerClosed(View drawer) {
                super.onDrawerClosed(drawer);
                // The options menu is rebuilt on both open and close, so the toolbar items can
                // follow the drawer state.
                MainActivity.this.supportInvalidateOptionsMenu();

                // Action
                switch (pendingNavItemId) {

                    case R.id.action_navigation_table:

                        Intent tableIntent = new Intent(MainActivity.this, TableActivity.class);
                        startActivity(tableIntent);
                        break;

                    case R.id.action_navigation_constantes:

                        Intent constantsIntent = new Intent(MainActivity.this, ConstantsActivity.class);
                        startActivity(constantsIntent);
                        break;

                    case R.id.action_navigation_language:

                        new LanguageDialog().show(getSupportFragmentManager(), "tag_dialog_locale");
                        break;

                    case R.id.action_navigation_share:

                        new ShareAppDialog().show(getSupportFragmentManager(), null);
                        break;

                    case R.id.action_navigation_credits:

                        new CreditsDialog().show(getSupportFragmentManager(), null);
                        break;

                    case R.id.action_navigation_rate:

                        new RateAppDialog().show(getSupportFragmentManager(), null);
                        break;

                    case R.id.action_navigation_more_apps:

                        // Each store entry tries three links in turn. It starts with the market
                        // link, falls back to the web link if starting that throws (for example
                        // when no app handles it), and then tries the Google Play link. The four
                        // cases below repeat this with their own market and web strings.
                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse(getResources().getString(R.string.app_link_publisher_market)));
                            startActivity(marketIntent);
                        } catch (Exception e) {
                            try {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(getResources().getString(R.string.app_link_publisher_web)));
                                startActivity(webIntent);
                            } catch (Exception ee) {
                                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                playIntent.setData(Uri.parse(getResources().getString(R.string.app_link_google_play)));
                                startActivity(playIntent);
                            }
                        }
                        break;

                    case R.id.action_navigation_arithmium:

                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse(getResources().getString(R.string.app_link_market_arithmium)));
                            startActivity(marketIntent);
                        } catch (Exception e) {
                            try {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(getResources().getString(R.string.app_link_web_arithmium)));
                                startActivity(webIntent);
                            } catch (Exception ee) {
                                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                playIntent.setData(Uri.parse(getResources().getString(R.string.app_link_google_play)));
                                startActivity(playIntent);
                            }
                        }
                        break;

                    case R.id.action_navigation_polygeom:

                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse(getResources().getString(R.string.app_link_market_polygeom)));
                            startActivity(marketIntent);
                        } catch (Exception e) {
                            try {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(getResources().getString(R.string.app_link_web_polygeom)));
                                startActivity(webIntent);
                            } catch (Exception ee) {
                                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                playIntent.setData(Uri.parse(getResources().getString(R.string.app_link_google_play)));
                                startActivity(playIntent);
                            }
                        }
                        break;

                    case R.id.action_navigation_physics:

                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse(getResources().getString(R.string.app_link_market_physics)));
                            startActivity(marketIntent);
                        } catch (Exception e) {
                            try {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(getResources().getString(R.string.app_link_web_physics)));
                                startActivity(webIntent);
                            } catch (Exception ee) {
                                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                playIntent.setData(Uri.parse(getResources().getString(R.string.app_link_google_play)));
                                startActivity(playIntent);
                            }
                        }
                        break;

                    case R.id.action_navigation_transitbrtrafficsigns:

                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse(getResources().getString(R.string.app_link_market_transitbr_trafficsigns)));
                            startActivity(marketIntent);
                        } catch (Exception e) {
                            try {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(getResources().getString(R.string.app_link_web_transitbr_trafficsigns)));
                                startActivity(webIntent);
                            } catch (Exception ee) {
                                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                                playIntent.setData(Uri.parse(getResources().getString(R.string.app_link_google_play)));
                                startActivity(playIntent);
                            }
                        }
                        break;
                }
                // Cleared after every close, so a later close without a new selection, such as a
                // swipe, runs nothing.
                pendingNavItemId = 0;
            }

            @Override
            public void onDrawerOpened(View drawer) {
                super.onDrawerOpened(drawer);
                MainActivity.this.supportInvalidateOptionsMenu();
            }
        };

        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(drawerToggle);

        /* Pager */
        ViewPager2 viewPager = findViewById(R.id.pager);
        // The adapter gets the activity's fragment manager and lifecycle, so the page fragments
        // belong to this activity.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new DefaultPageTransformer());

        /* Tab bar */
        TabLayout tabLayout = findViewById(R.id.tabbar);
        // Tab titles come from a string array indexed by page position, so it needs at least as
        // many entries as the adapter has pages.
        final String[] tabs = AppUtils.getStringArray(this, R.array.main_title_tab);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabs[position]);
            }
        }).attach();

        /* AdMob init */
        // Called when MobileAds has initialized.
        MobileAds.initialize(this, new AdsInitializationListener(this));

        initAds();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The chosen action runs in the toggle's onDrawerClosed, once the drawer has closed.
        pendingNavItemId = item.getItemId();
        // Returning true marks the item as the drawer's selected entry.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Called by the element list once its search has closed; the menu is built again.
     */
    public void onSearchCollapsed() {
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onClickElement(int position) {
        // Each list callback passes the clicked position on unchanged; here it becomes the element
        // id.
        Intent detailIntent = new Intent(this, ElementDetailsActivity.class);
        detailIntent.putExtra("arg_element_id", position);
        startActivity(detailIntent);
    }

    @Override
    public void onLearnClick(int position) {
        // The position becomes LearnActivity's index into its fragments array, so the learn list
        // order must match that array.
        Intent learnIntent = new Intent(this, LearnActivity.class);
        learnIntent.putExtra("arg_learn_id", position);
        startActivity(learnIntent);
    }

    @Override
    public void onFormulaClick(int position) {
        Intent formulaIntent = new Intent(this, FormulaActivity.class);
        formulaIntent.putExtra("arg_formula_id", position);
        startActivity(formulaIntent);
    }

    @Override
    public void onGameClick(int position) {
        // The position is sent under "arg_game_id", the same key name GameResultActivity reads its
        // game type from.
        Intent gameIntent = new Intent(this, GameActivity.class);
        gameIntent.putExtra("arg_game_id", position);
        startActivity(gameIntent);
    }

    @Override
    public void onSettingsClick() {
        new GameSettingsDialog().show(getSupportFragmentManager(), null);
    }

    @Override
    public void onShareApp() {
        // The shared text is the web link, a blank line, then the message; the chooser lets the
        // user pick the receiving app.
        String subject = getResources().getString(R.string.app_link_web_mpte)
                + "\n\n"
                + getResources().getString(R.string.app_share_message_send);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, subject);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.navigation_share_app)));
    }

    @Override
    public void onLanguageChanged() {
        // The language dialog was shown under this tag in onDrawerClosed, so it can be found and
        // dismissed here before recreate rebuilds the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_dialog_locale");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
        recreate();
    }

    @Override
    public void onRateApp() {
        // Rating is delegated to the inherited openMarketLink.
        openMarketLink();
    }
}
