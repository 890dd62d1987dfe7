/*
 * Robolectric tests for the constants screen that build the activity, let the main looper run its
 * posted work, and then inspect the real views. One test selects the second of four tabs and reads
 * the first row of the list shown on that pager page. The other test checks that a failed ad
 * banner is replaced by a fallback view whose click starts an intent that opens the store link.
 */
package br.com.seldemex.android.apps.modernpte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import br.com.seldemex.android.apps.modernpte.activities.ConstantsActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantsActivityTest {

    @Test
    public void secondTabListsPhysicoChemicalConstants() {
        ConstantsActivity activity = Robolectric.buildActivity(ConstantsActivity.class).setup().get();
        // Idling the main looper runs the tasks posted during setup, so tabs and pager pages exist
        // before they are queried.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabbar);
        assertEquals(4, tabs.getTabCount());

        // Selecting the tab only posts the page change, so the looper is idled again before the
        // pager position is read.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = findVisibleList(pager);
        View row = list.getChildAt(0);
        assertEquals("Avogadro constant (NA)", ((TextView) row.findViewById(R.id.txv_item_title)).getText().toString());
        String value = ((TextView) row.findViewById(R.id.txv_value)).getText().toString();
        // Only the prefix is checked, so any text after the value, such as an uncertainty or a
        // unit, still passes.
        assertTrue(value, value.startsWith("6.022 140 76 × 1023"));
    }

    @Test
    public void failedBannerShowsFallbackThatOpensTheStore() {
        ConstantsActivity activity = Robolectric.buildActivity(ConstantsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View fallback = activity.findViewById(R.id.adLayout);
        assertEquals(View.VISIBLE, fallback.getVisibility());
        // Under Robolectric the test expects the ad view to be hidden and the fallback layout
        // visible in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        fallback.performClick();
        // The shadow records started intents instead of launching them, so the intent can be
        // inspected here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.app_link_market_mpte), intent.getDataString());
    }

    private static RecyclerView findVisibleList(ViewPager2 pager) {
        // ViewPager2 keeps its pages in an inner RecyclerView that is its first child;
        // findViewByPosition returns null until that page has been laid out.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.LayoutManager manager = pages.getLayoutManager();
        View page = manager.findViewByPosition(pager.getCurrentItem());
        return page.findViewById(R.id.recycler);
    }
}
