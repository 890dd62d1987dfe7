package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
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
import app.listeners.ActivityCallback;
import app.listeners.FinishClickListener;
import app.ui.adapter.TabPagerAdapter;
import app.ui.elementlist.ElementListFragment;
import app.ui.elementlist.FormulaListFragment;
import app.ui.elementlist.GameListFragment;
import app.ui.elementlist.LearnListFragment;
import app.ui.listener.PageChangeListener;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import d.b.b.a.e.a.a0;
import d.b.b.a.e.a.bl2;
import d.b.b.a.e.a.m;
import d.b.b.a.e.a.pi2;
import d.b.b.a.e.a.sa;
import d.b.b.a.e.a.tj2;
import d.b.b.a.e.a.uj;
import d.b.b.a.e.a.wk2;
import d.b.b.a.e.a.ya;
import d.b.b.a.e.a.yk2;
import d.b.b.a.e.a.zk2;
import d.b.b.b.y.o;

import java.util.ArrayList;

/**
 * Main screen: a tab pager plus a navigation drawer. List clicks open other activities and pass
 * the clicked position as an int extra.
 */
public class MainActivity extends BaseActivity
        implements ElementListFragment.OnElementClickListener,
        LearnListFragment.OnLearnClickListener,
        FormulaListFragment.OnFormulaClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        GameListFragment.OnGameClickListener,
        GameListFragment.OnSettingsClickListener,
        ShareAppDialog.ShareAppListener,
        RateAppDialog.RateAppListener,
        LanguageDialog.LanguageListener {

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    /**
     * Holds the drawer item chosen by the user. The toggle's d callback acts on it and then resets
     * it to 0, and 0 matches no case.
     */
    public int pendingNavItemId = 0;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.f();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a.c();
        drawerToggle.f();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // Home is handed to the toggle only while drawerToggle.e is set. Otherwise the superclass
        // handles it.
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.e) {
            drawerToggle.g();
            handled = true;
        }
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the start-side drawer check passes, back goes to the drawer and no quit snackbar
        // appears.
        if (drawerLayout.n(GravityCompat.START)) {
            drawerLayout.b(GravityCompat.START);
            return;
        }

        /* Quit snackbar */
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator);
        String quitMessage = getResources().getString(R.string.system_quit_app);
        String exitLabel = getResources().getString(R.string.system_exit);
        // Back never finishes this activity by itself. Only the snackbar action, through
        // FinishClickListener, does.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, quitMessage, Snackbar.LENGTH_SHORT);
        int actionColor = ContextCompat.getColor(this, R.color.orange_alkali_earth_end);
        ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView().setTextColor(actionColor);
        ((TextView) snackbar.c.findViewById(R.id.snackbar_text))
                .setTextSize(getResources().getInteger(R.integer.SnackbarTextSizeText));
        TextView actionText = (TextView) snackbar.c.findViewById(R.id.snackbar_action);
        actionText.setTextSize(getResources().getInteger(R.integer.SnackbarTextSizeAction));
        actionText.setTypeface(actionText.getTypeface(), Typeface.BOLD);

        // Exit action: shown only when a label is available
        FinishClickListener finishListener = new FinishClickListener(this);
        TextView actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
        // With an empty label the action is hidden and has no listener. Back then only shows the
        // message and cannot exit.
        if (!TextUtils.isEmpty(exitLabel)) {
            snackbar.s = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(exitLabel);
            actionView.setOnClickListener(new o(snackbar, finishListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.s = false;
        }
        snackbar.k();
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

        // Passing 0 and 0 means no open or close description resources are given.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0) {

            @Override
            public void d(View drawer) {
                e(0f);
                if (e) {
                    int defaultColor = f;
                    a.d(defaultColor);
                }
                MainActivity.this.D();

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

                        // This tag is what onLanguageChanged looks up. Both places must use the
                        // same string.
                        new LanguageDialog().B0(getSupportFragmentManager(), "tag_dialog_locale");
                        break;

                    case R.id.action_navigation_share:

                        new ShareAppDialog().B0(getSupportFragmentManager(), null);
                        break;

                    case R.id.action_navigation_credits:

                        new CreditsDialog().B0(getSupportFragmentManager(), null);
                        break;

                    case R.id.action_navigation_rate:

                        new RateAppDialog().B0(getSupportFragmentManager(), null);
                        break;

                    case R.id.action_navigation_more_apps:

                        // Each store link is tried as a market URI, then as a web URI, then as a
                        // generic Google Play link. The third attempt is not caught, so its
                        // exception propagates. The cases below follow the same chain.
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
                pendingNavItemId = 0;
            }

            @Override
            public void c(View drawer) {
                e(1f);
                if (e) {
                    int highlightColor = g;
                    a.d(highlightColor);
                }
                MainActivity.this.D();
            }
        };

        // Register the toggle as a drawer listener
        if (drawerLayout.u == null) {
            drawerLayout.u = new ArrayList<>();
        }
        drawerLayout.u.add(drawerToggle);

        /* Pager */
        ViewPager2 viewPager = findViewById(R.id.pager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), c);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new PageChangeListener());

        /* Tab bar */
        TabLayout tabLayout = findViewById(R.id.tabbar);
        // Tabs are labelled by position, so the array needs at least as many entries as the
        // adapter has pages.
        final String[] tabs = b.h.b.b_2.D0(this, R.array.main_title_tab);

        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.a(tabs[position]);
            }
        }).a();

        /* AdMob init */
        // Called when MobileAds has initialized.
        ActivityCallback mobileCallback = new ActivityCallback(this);
        // All three paths run under the manager's lock. The last branch sets the flag before any
        // init work, so a later caller only queues its callback and never starts a second init.
        wk2 settingManager = wk2.e();
        synchronized (settingManager.b) {
            if (settingManager.d_4) {
                wk2.e().a.add(mobileCallback);
            } else if (settingManager.e) {
                settingManager.a();
            } else {
                settingManager.d_4 = true;
                wk2.e().a.add(mobileCallback);
                try {
                    if (sa.b == null) {
                        sa.b = new sa();
                    }
                    sa.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c.j1(settingManager.new a_2(null));
                    settingManager.c.o4(new ya());
                    settingManager.c.s0();
                    tj2 managerService = settingManager.c;
                    zk2 initCallback = new zk2(settingManager, this);
                    managerService.l6(null, new d.b.b.a.c.b_2<>(initCallback));
                    a0.a(this);
                    m<Boolean> initFlag = a0.G2;
                    // When both checks fail, the manager gets a bl2 and the callback is posted
                    // through uj.b.
                    if (!pi2.j.f.a(initFlag).booleanValue() && !settingManager.b().endsWith("0")) {
                        d.b.b.a.a.w.a_2.B2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.h = new bl2(settingManager);
                        uj.b.post(new yk2(settingManager, mobileCallback));
                    }
                } catch (RemoteException e) {
                    // The RemoteException is logged and not rethrown, so onCreate continues and
                    // initAds still runs.
                    d.b.b.a.a.w.a_2.p2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        initAds();
    }

    @Override
    public void onClickElement(int position) {
        Intent detailIntent = new Intent(this, ElementDetailsActivity.class);
        // The position is the element id that ElementDetailsActivity reads from "arg_element_id".
        detailIntent.putExtra("arg_element_id", position);
        startActivity(detailIntent);
    }

    @Override
    public void onLearnClick(int position) {
        Intent learnIntent = new Intent(this, LearnActivity.class);
        // LearnActivity uses this position as the index into its fragments array, so it must be
        // within 0..20.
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
        Intent gameIntent = new Intent(this, GameActivity.class);
        gameIntent.putExtra("arg_game_id", position);
        startActivity(gameIntent);
    }

    @Override
    public void onSettingsClick() {
        new GameSettingsDialog().B0(getSupportFragmentManager(), null);
    }

    @Override
    public void onShareApp() {
        // The shared text is the web link, a blank line, then the message.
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
        // The lookup uses the same tag as when the language dialog was shown. If nothing is found,
        // only recreate() runs.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_dialog_locale");
        if (fragment != null) {
            ((DialogFragment) fragment).z0(false, false);
        }
        // Recreating rebuilds the activity so its views load resources again after the language
        // change.
        recreate();
    }

    @Override
    public void onRateApp() {
        openMarketLink();
    }
}
