/*
 * Shows the periodic-table elements as a list or grid that the user can search, re-sort and tap.
 * Two lists are shared across the lifecycle: `elements` holds everything loaded from
 * `ElementRepository`, and `filteredElements` is the list handed to the adapter. Searching and
 * sorting both rebuild `filteredElements` from `elements` and then notify the adapter. A tap plays
 * a press animation first, and only when that animation ends is the position reported to the host
 * activity. The fragment saves the search text and restores it when the menu is rebuilt.
 */
package app.ui.elementlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.element.data.ElementRepository;
import app.listener.ItemClickListener;
import app.ui.adapter.ElementListAdapter;
import app.util.AppUtils;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.MainActivity;
import br.com.seldemex.android.apps.modernpte.jclass.ElementBasic;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Uses its attach, create, view-created and activity-created callbacks in that order. The first
 * three must run before `onActivityCreated`, because it reads `context`, `recyclerView` and
 * `filteredElements`.
 */
public class ElementListFragment extends Fragment
        implements ItemClickListener, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public Context context;
    public OnClickElementListFragment listener;
    /**
     * Full, unfiltered list, reloaded every time the view is created; searches and sorts copy from
     * it and never change it.
     */
    public ArrayList<ElementBasic> elements;
    public ElementListAdapter adapter;
    public String searchQuery;
    public SearchView searchView;
    /**
     * Same list object given to the adapter's constructor, so clearing and refilling it then
     * calling `notifyDataSetChanged` updates the screen.
     */
    public ArrayList<ElementBasic> filteredElements;
    /**
     * Set in `onItemClick` and read only after the press animation ends.
     */
    public int clickedPosition;
    public final AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Waiting for the end of the animation lets the press effect finish before the host
            // reacts to the tap.
            ElementListFragment.this.listener.onClickElement(ElementListFragment.this.clickedPosition);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager lm;
        Resources res = getResources();
        // A landscape screen at sw720dp gets 3 columns. Any other non-small landscape screen, or
        // any sw600dp screen, gets 2 columns. Everything else gets a single column. A
        // `GridLayoutManager` fits in `lm` because it extends `LinearLayoutManager`.
        if (res.getBoolean(R.bool.isLand) && res.getBoolean(R.bool.isSW720dp)) {
            lm = new GridLayoutManager(this.context, 3);
        } else if ((res.getBoolean(R.bool.isLand)
                && (this.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)
                || res.getBoolean(R.bool.isSW600dp)) {
            lm = new GridLayoutManager(this.context, 2);
        } else {
            lm = new LinearLayoutManager(this.context);
        }
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(lm);
        this.adapter = new ElementListAdapter(this.context, this.filteredElements);
        this.recyclerView.setAdapter(this.adapter);
        // Registers this fragment as the adapter's listener, so row taps arrive in `onItemClick`.
        this.adapter.listener = this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host activity does not implement the callback, so `animationListener`
        // has a listener to call.
        if (context instanceof OnClickElementListFragment) {
            this.listener = (OnClickElementListFragment) context;
            this.context = context;
        } else {
            throw new RuntimeException(context + " Must Implement OnClickElementListFragment()!");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.elements = new ArrayList<>();
        this.filteredElements = new ArrayList<>();
        // Without this call the fragment would not receive `onCreateOptionsMenu` and the other
        // menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_element_list, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) item.getActionView();
        this.searchView.setQueryHint(getResources().getString(R.string.system_search_hint));
        this.searchView.setOnQueryTextListener(this);
        item.setOnActionExpandListener(this);
        // Restores a saved search after rotation. It expands the search item first so the
        // `SearchView` is visible, and `setQuery(…, false)` fills in the text without submitting
        // it. `clearFocus` keeps the keyboard from popping up.
        if (!TextUtils.isEmpty(this.searchQuery)) {
            item.expandActionView();
            this.searchView.setQuery(this.searchQuery, false);
            this.searchView.clearFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        this.recyclerView = rootView.findViewById(R.id.recycler);
        this.emptyView = rootView.findViewById(R.id.txv_empty_list);
        return rootView;
    }

    @Override
    public void onItemClick(View v, int data, int position) {
        // `position` is the index in the adapter's current list, which may be filtered or sorted.
        this.clickedPosition = position;
        AppUtils.animatePress(v, this.animationListener);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // `searchView` is null when the menu has not been created yet. The resulting
        // `NullPointerException` is turned into an empty query.
        try {
            this.searchQuery = this.searchView.getQuery().toString();
        } catch (NullPointerException e) {
            this.searchQuery = "";
        }
        // The key must match the one read back in `onViewCreated`.
        savedInstanceState.putCharSequence("save_search_view_query", this.searchQuery);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Clearing first stops the lists from doubling up when the view is recreated for the same
        // fragment instance.
        this.elements.clear();
        this.filteredElements.clear();
        this.elements.addAll(new ElementRepository(this.context).loadBasicElements());
        this.filteredElements.addAll(this.elements);
        if (savedInstanceState != null) {
            this.searchQuery = savedInstanceState.getString("save_search_view_query");
        } else {
            this.searchQuery = "";
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every sort branch first refills `filteredElements` from `elements`, so picking a sort
        // also drops any active search filter. This branch uses `ElementBasic`'s natural ordering,
        // while the other branches pass a comparator.
        if (id == R.id.action_order_by_z) {
            this.filteredElements.clear();
            this.filteredElements.addAll(this.elements);
            Collections.sort(this.filteredElements);
            this.adapter.notifyDataSetChanged();
            AppUtils.showToast(ElementListFragment.this.context, getResources().getString(R.string.system_search_order_by_z_toast));
            return true;
        } else if (id == R.id.action_order_by_symbol) {
            this.filteredElements.clear();
            this.filteredElements.addAll(this.elements);
            Collections.sort(this.filteredElements, ElementBasic.BY_SYMBOL);
            this.adapter.notifyDataSetChanged();
            AppUtils.showToast(ElementListFragment.this.context, getResources().getString(R.string.system_search_order_by_symbol_toast));
            return true;
        } else if (id == R.id.action_order_by_name) {
            this.filteredElements.clear();
            this.filteredElements.addAll(this.elements);
            Collections.sort(this.filteredElements, ElementBasic.BY_NAME);
            this.adapter.notifyDataSetChanged();
            AppUtils.showToast(ElementListFragment.this.context, getResources().getString(R.string.system_search_order_by_name_toast));
            return true;
        } else if (id == R.id.action_order_by_atomic_weight) {
            this.filteredElements.clear();
            this.filteredElements.addAll(this.elements);
            Collections.sort(this.filteredElements, ElementBasic.BY_ATOMIC_MASS);
            this.adapter.notifyDataSetChanged();
            AppUtils.showToast(ElementListFragment.this.context, getResources().getString(R.string.system_search_order_by_atomic_weight_toast));
            return true;
        } else if (id != R.id.action_order_by_classification) {
            return false;
        } else {
            this.filteredElements.clear();
            this.filteredElements.addAll(this.elements);
            Collections.sort(this.filteredElements, ElementBasic.BY_CATEGORY);
            this.adapter.notifyDataSetChanged();
            AppUtils.showToast(ElementListFragment.this.context, getResources().getString(R.string.system_search_order_by_classification_toast));
            return true;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the search and sort items while the navigation drawer is open. This cast assumes
        // the host is a `MainActivity`.
        boolean drawerIsOpen = ((MainActivity) this.context).drawerLayout.isDrawerOpen(GravityCompat.START);
        menu.findItem(R.id.action_search).setVisible(!drawerIsOpen);
        menu.findItem(R.id.group_order_by).setVisible(!drawerIsOpen);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on every keystroke. Returning `false` leaves `SearchView` to
        // its default submit behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Digits match the start of the atomic number; one or two letters match the start of the
        // symbol ("fe" leaves iron alone); a longer query matches any part of the name. An empty
        // query keeps every element.
        String query = newText.trim().toLowerCase();
        // The input is trimmed and lower-cased first, so " Fe " is handled as "fe". A query of "1"
        // keeps atomic numbers 1, 10–19 and 100 and up, because matching is by prefix of the
        // number's text.
        boolean number = query.matches("[0-9]+");
        this.filteredElements.clear();
        for (ElementBasic element : this.elements) {
            if (number ? String.valueOf(element.atomicNumber).startsWith(query)
                    : query.length() <= 2 ? element.symbol.toLowerCase().startsWith(query)
                    : element.name.toLowerCase().contains(query)) {
                this.filteredElements.add(element);
            }
        }
        this.adapter.notifyDataSetChanged();
        updateEmptyView();
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning `true` allows the search view to expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Restores the full list in its loaded order, undoing the filter but not reapplying any
        // sort chosen earlier.
        this.adapter.elements.clear();
        this.adapter.elements.addAll(this.elements);
        this.adapter.notifyDataSetChanged();
        updateEmptyView();
        // Clearing the saved query stops `onCreateOptionsMenu` from re-expanding the search box.
        this.searchQuery = "";
        ((MainActivity) this.context).onSearchCollapsed();
        return true;
    }

    /**
     * Shows the empty message only when the adapter has no items.
     */
    public final void updateEmptyView() {
        // Called after search changes and after the search box collapses. Sort actions don't call
        // it, since they always show the full list.
        if (this.adapter.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity (checked in `onAttach`). It receives the adapter position
     * of the tapped row once the press animation ends.
     */
    public interface OnClickElementListFragment {
        void onClickElement(int i);
    }
}
