/*
 * Lists the formula topics as image rows and reports which one is tapped. The host must implement
 * OnFormulaClickListener, or onAttach throws. onActivityCreated builds the rows from the image and
 * title arrays and registers the fragment as the adapter's click listener. onItemClick stores the
 * position and starts the press animation, whose end callback forwards that position to the host.
 */
package app.ui.elementlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class FormulaListFragment extends Fragment implements ItemClickListener {

    private RecyclerView mRecycler;
    private Context mContext;
    private OnFormulaClickListener mListener;
    /**
     * Position of the last tapped row, kept because the animation end callback receives only the
     * Animator; a second tap before the first animation ends overwrites it.
     */
    private int mPositionCache;

    public interface OnFormulaClickListener {
        void onFormulaClick(int position);
    }

    /**
     * Notifies the listener of the clicked position when the item animation ends.
     */
    private final AnimatorListenerAdapter mAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            mListener.onFormulaClick(mPositionCache);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing fast here means mListener is set whenever the animation callback runs.
        if (context instanceof OnFormulaClickListener) {
            mListener = (OnFormulaClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " Deve implementar OnClickFormulaListFragment()!");
        }

        mContext = context;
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

        TypedArray listImg = res.obtainTypedArray(R.array.img_list_formular);
        TypedArray listTitle = res.obtainTypedArray(R.array.formula_title_list);

        // Iterate over each image and title to create the class with it
        ArrayList<ListInfo> listInfoList = new ArrayList<>();
        // The image array sets the row count, so the title array needs at least as many entries;
        // an image entry that is not a resource gives id 0, and every row gets an empty third
        // field.
        for (int listIndex = 0; listIndex < listImg.length(); ++listIndex) {
            listInfoList.add(new ListInfo(listImg.getResourceId(listIndex, 0), listTitle.getString(listIndex), ""));
        }

        // Recycled after the loop, because the resource ids and strings are already copied into
        // the rows.
        listImg.recycle();
        listTitle.recycle();

        // Adapter and RecyclerView Configuration
        ImageListAdapter listAdapter = new ImageListAdapter(mContext, listInfoList);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(listAdapter);
        mRecycler.setBackgroundResource(R.color.colorPrimaryLight);
        listAdapter.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int recyclerPosition, int listPosition) {
        // Stored before the animation starts so the end callback can read it.
        mPositionCache = recyclerPosition;
        AppUtils.animatePress(view, mAnimationListener);
    }
}
