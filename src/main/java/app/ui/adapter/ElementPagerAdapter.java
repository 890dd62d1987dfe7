/*
 * Gives ViewPager2 118 pages, one per position, and creates an IsotopeFragment or an
 * ElementFragment according to kind, passing the position under "arg_element_id".
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.elementlist.ElementFragment;
import app.ui.elementlist.IsotopeFragment;

public class ElementPagerAdapter extends FragmentStateAdapter {

    /**
     * 1 selects isotope pages; any other value selects element pages.
     */
    public final int kind;

    public ElementPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, int kind) {
        super(fragmentManager, lifecycle);
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return 118; // one page per chemical element
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions run from 0 to 117, so the id argument each fragment receives is zero-based.
        if (kind == 1) {
            Fragment fragment = new IsotopeFragment();
            Bundle args = new Bundle();
            args.putInt("arg_element_id", position);
            fragment.setArguments(args);
            return fragment;
        } else {
            Fragment fragment = new ElementFragment();
            Bundle args = new Bundle();
            args.putInt("arg_element_id", position);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
