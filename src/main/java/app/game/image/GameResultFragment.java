/*
 * Shows a finished game's answer history in a scrolling list and lets the user narrow it from the
 * options menu to all, correct or incorrect answers. The full history comes from the fragment
 * arguments under "param_historic_list" and is kept in historicList. The adapter is bound once to
 * filteredList, so every filter rebuilds that same list in place from historicList and then
 * notifies the adapter. After each change updateEmptyView shows the empty message when no entries
 * are left.
 */
package app.game.image;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricImage;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricSimilarity;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricText;

import app.ui.adapter.GameHistoryAdapter;

import app.util.AppUtils;

import java.util.ArrayList;

public class GameResultFragment extends Fragment {

    /**
     * Set in onAttach and used later for the adapter, the layout manager and the filter toasts.
     */
    public Context context;
    public RecyclerView historyList;
    public TextView emptyView;

    /**
     * This is the list object the adapter was given. It must be changed in place, not replaced, or
     * the adapter would keep showing the old list.
     */
    public ArrayList<Object> filteredList;
    /**
     * Holds the unfiltered entries. Filters only copy from it and never change it, so the all
     * filter can always restore the full history.
     */
    public ArrayList<? extends Parcelable> historicList;
    public GameHistoryAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the filter menu never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view   = inflater.inflate(R.layout.fragment_game_result, viewGroup, false);
        historyList = view.findViewById(R.id.recycler);
        emptyView   = view.findViewById(R.id.txv_empty_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        historicList = new ArrayList<>();
        filteredList = new ArrayList<>();

        historicList.clear();
        filteredList.clear();

        // If the key is missing, historicList stays the empty list made above and filteredList
        // stays empty, so the empty message is shown and every filter finds nothing.
        if (getArguments() != null) {
            ArrayList<? extends Parcelable> arguments = getArguments().getParcelableArrayList("param_historic_list");
            if (arguments != null) {
                historicList = arguments;
                filteredList.addAll(historicList);
            }
        }

        adapter = new GameHistoryAdapter(this.context, filteredList);
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(new LinearLayoutManager(this.context));
        historyList.setAdapter(adapter);

        updateEmptyView(filteredList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_game_result, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the three filter items it handles and false for any other item, leaving
        // those to other handlers.
        int id = item.getItemId();
        if (id == R.id.action_filter_answer_by_all) {
            filteredList.clear();
            filteredList.addAll(historicList);
            adapter.notifyDataSetChanged();
            updateEmptyView(filteredList);
            AppUtils.showToast(this.context, this.getResources().getString(R.string.game_result_menu_filter_all_toast));
            return true;
        } else if (id == R.id.action_filter_answer_by_correct) {
            filteredList.clear();
            filteredList.addAll(historicList);
            // Walks from the end so that removing an entry does not shift the ones still to be
            // checked. With 3 entries, i takes 2, 1 and 0, and the loop stops when --i gives -1.
            // Entries that are neither image nor similarity entries are cast to GameHistoricText,
            // so the list may hold only these three types.
            for (int i = filteredList.size(); 0 <= --i; ) {
                if (filteredList.get(i) instanceof GameHistoricImage) {
                    if (!((GameHistoricImage)filteredList.get(i)).isCorrect()) {
                        filteredList.remove(filteredList.get(i));
                    }
                } else if (filteredList.get(i) instanceof GameHistoricSimilarity) {
                    if (!((GameHistoricSimilarity)filteredList.get(i)).isCorrect()) {
                        filteredList.remove(filteredList.get(i));
                    }
                } else {
                    if (!((GameHistoricText)filteredList.get(i)).isCorrect()) {
                        filteredList.remove(filteredList.get(i));
                    }
                }
            }
            // The whole list is refreshed because it was rebuilt rather than changed item by item.
            adapter.notifyDataSetChanged();
            updateEmptyView(filteredList);
            AppUtils.showToast(this.context, this.getResources().getString(R.string.game_result_menu_filter_correct_toast));
            return true;
        } else if (id == R.id.action_filter_answer_by_incorrect) {
            filteredList.clear();
            filteredList.addAll(historicList);
            // Same backward walk as the correct filter, but this one drops the entries whose
            // isCorrect is true.
            for (int i = filteredList.size(); 0 <= --i; ) {
                if (filteredList.get(i) instanceof GameHistoricImage) {
                    if (((GameHistoricImage)filteredList.get(i)).isCorrect()) {
                        filteredList.remove(filteredList.get(i));
                    }
                } else if (filteredList.get(i) instanceof GameHistoricSimilarity) {
                    if (((GameHistoricSimilarity)filteredList.get(i)).isCorrect()) {
                        filteredList.remove(filteredList.get(i));
                    }
                } else {
                    if (((GameHistoricText)filteredList.get(i)).isCorrect()) {
                        filteredList.remove(filteredList.get(i));
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateEmptyView(filteredList);
            AppUtils.showToast(this.context, this.getResources().getString(R.string.game_result_menu_filter_incorrect_toast));
            return true;
        }
        return false;
    }

    public final void updateEmptyView(ArrayList<Object> filteredList) {
        // The message is visible only for a non-null, empty list; a null list hides it as well.
        emptyView.setVisibility(filteredList != null && filteredList.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
