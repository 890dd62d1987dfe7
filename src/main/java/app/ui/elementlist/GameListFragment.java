/*
 * Lists the games as image rows, reports which game is tapped and adds a settings item to the
 * options menu. onAttach requires the host to implement both OnGameClickListener and
 * OnSettingsClickListener. onActivityCreated fills an ImageListAdapter from the image and title
 * arrays and registers the fragment for clicks. onItemClick stores the position and starts a press
 * animation whose end callback passes it on, while the menu item goes to the settings listener.
 */
package app.ui.elementlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.ListInfo;

import app.ui.adapter.ImageListAdapter;
import app.listener.ItemClickListener;
import app.util.AppUtils;

import java.util.ArrayList;

public class GameListFragment extends Fragment implements ItemClickListener {

    private RecyclerView mRecycler;
    private Context mContext;
    private OnGameClickListener mListener;
    private OnSettingsClickListener mSettingsListener;
    /**
     * Last tapped row, read by the animation end callback, which gets no position of its own.
     */
    private int mPositionCache;

    public interface OnGameClickListener {
        void onGameClick(int position);
    }

    public interface OnSettingsClickListener {
        void onSettingsClick();
    }

    /**
     * Notifies the listener of the clicked game when the item animation ends.
     */
    private final AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {

            // check which position was clicked
            switch (mPositionCache) {
                case 0:
                    mListener.onGameClick(0);
                    break;
                case 1:
                    mListener.onGameClick(1);
                    break;
                case 2:
                    mListener.onGameClick(2);
                    break;
                case 3:
                    mListener.onGameClick(3);
                    break;
                case 4:
                    mListener.onGameClick(4);
                    break;
                case 5:
                    mListener.onGameClick(5);
                    break;
                case 6:
                    mListener.onGameClick(6);
                    break;
                case 7:
                    mListener.onGameClick(7);
                    break;
                case 8:
                    mListener.onGameClick(8);
                    break;
                case 9:
                    mListener.onGameClick(9);
                    break;
                case 10:
                    mListener.onGameClick(10);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both checks throw if the host lacks an interface, so neither listener is null once
        // attached.
        if (context instanceof OnGameClickListener) {
            mListener = (OnGameClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " Must implement OnClickGameListListener()!");
        }

        if (context instanceof OnSettingsClickListener) {
            mSettingsListener = (OnSettingsClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " Must implement OnSettingsGameListener()!");
        }

        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        mRecycler = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Resources res = mContext.getResources();

        TypedArray listImg = res.obtainTypedArray(R.array.list_game_image);
        TypedArray listTitle = res.obtainTypedArray(R.array.list_game_title);

        // Iterate over each image and title to create the class with it
        ArrayList<ListInfo> listInfoList = new ArrayList<>();
        // The image array sets the row count, so the title array must be at least as long; an
        // image entry that is not a resource gives id 0.
        for (int listIndex = 0; listIndex < listImg.length(); ++listIndex) {
            listInfoList.add(new ListInfo(listImg.getResourceId(listIndex, 0), listTitle.getString(listIndex), ""));
        }

        // Recycled after copying, since a TypedArray must not be read afterwards.
        listImg.recycle();
        listTitle.recycle();

        // Adapter and RecyclerView Configuration
        ImageListAdapter listAdapter = new ImageListAdapter(mContext, listInfoList);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(listAdapter);
        mRecycler.setBackgroundResource(R.color.colorPrimaryLight);
        // Clicks reach onItemClick, where the adapter position serves as the game index.
        listAdapter.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int recyclerPosition, int listPosition) {
        mPositionCache = recyclerPosition;
        // The host is notified only after the press animation ends, not at the tap itself.
        AppUtils.animatePress(view, mAnimationListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_game_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the settings item is consumed; returning false for any other id lets the host or
        // other fragments handle it.
        if (item.getItemId() == R.id.action_game_settings) {
            mSettingsListener.onSettingsClick();
            return true;
        }

        return false;
    }
}
