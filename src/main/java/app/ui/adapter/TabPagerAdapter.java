/*
 * Supplies the four tab pages of a ViewPager2 as fragments, with position 1 for the learn list, 2
 * for formulas and 3 for games. Position 0 and any other value give the element list.
 * FragmentStateAdapter calls createFragment whenever a page is needed, so each call returns a new
 * instance.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.elementlist.ElementListFragment;
import app.ui.elementlist.GameListFragment;
import app.ui.elementlist.FormulaListFragment;
import app.ui.elementlist.LearnListFragment;

public class TabPagerAdapter extends FragmentStateAdapter {

    public TabPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public int getItemCount() {
        // This count must stay in step with the switch below, which covers positions 0 through 3.
        return 4;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                return new LearnListFragment();
            case 2:
                return new FormulaListFragment();
            case 3:
                return new GameListFragment();
            default:
                // Position 0 reaches this default, and so would any value outside 1 to 3.
                return new ElementListFragment();
        }
    }

}
