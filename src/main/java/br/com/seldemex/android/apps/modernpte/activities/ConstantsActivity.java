/*
 * Screen that shows categories of constants in a swipeable tab pager under a toolbar with an up
 * arrow, and adds the base activity's banner ad. A mediator links the tabs to the pages, and each
 * tab's label comes from a string array by position.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.adapter.CategoryPagerAdapter;
import app.ui.listener.DefaultPageTransformer;
import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy;

public class ConstantsActivity extends BaseActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_constants);


        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final ViewPager2 pager = findViewById(R.id.pager);

        pager.setAdapter(new CategoryPagerAdapter(getSupportFragmentManager(), getLifecycle()));
        pager.setPageTransformer(new DefaultPageTransformer());
        // Pager state is not saved, so the current page is not restored when the activity is
        // recreated.
        pager.setSaveEnabled(false);

        final TabLayout tabLayout = findViewById(R.id.tabbar);

        // Indexed by tab position, so the array needs an entry for every page the adapter reports.
        final String[] titles = AppUtils.getStringArray(this, R.array.constants_title_tab);

        final TabConfigurationStrategy configurationStrategy = new TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        };

        final TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, configurationStrategy);

        // Attaching creates one tab per adapter page and keeps the selected tab and page in step.
        tabLayoutMediator.attach();

        // Called last, after setContentView, because it looks up adView and adLayout in this
        // layout.
        initAds();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        final int id = item.getItemId();

        // The toolbar's up arrow acts as back. Any other item returns false, whatever the base
        // class returned.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

}
