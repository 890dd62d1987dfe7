/*
 * Feeds a ViewPager2 with four pages, each a new ConstantsListFragment whose arguments carry the
 * page position under the key arg_category.
 */
package app.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.elementlist.ConstantsListFragment;

public class CategoryPagerAdapter
    extends FragmentStateAdapter {

  public CategoryPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {

    super(fragmentManager, lifecycle);
  }

  @Override
  public int getItemCount() {
    // The count is fixed, so the positions given to createFragment run from 0 to 3.
    return 4;
  }

  @Override
  public Fragment createFragment(int position) {

    Fragment fragment = new ConstantsListFragment();

    Bundle args = new Bundle();
    args.putInt("arg_category", position);

    fragment.setArguments(args);

    return fragment;
  }
}
