/*
 * Shows one category of constants as a scrolling list: onCreate reads the category from the
 * arguments and onAttach keeps the context. onCreateView inflates the layout holding the
 * RecyclerView. onActivityCreated, which runs after both, pairs the titles and values of the
 * chosen resource arrays into ConstantInfo rows for a ConstantAdapter.
 */
package app.ui.elementlist;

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
import br.com.seldemex.android.apps.modernpte.jclass.ConstantInfo;

import app.ui.adapter.ConstantAdapter;

import java.util.ArrayList;

public class ConstantsListFragment extends Fragment {

    private RecyclerView mRecycler;
    private Context mContext;
    /**
     * Category selector read from "arg_category"; it stays 0, which picks the universal arrays,
     * when no arguments are given.
     */
    private int mCategory = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCategory = getArguments().getInt("arg_category");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the resource lookups and the layout manager in onActivityCreated, which runs
        // after attach.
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

        TypedArray listTitle;
        TypedArray listValue;
        // Category 1 picks the physic-chemical arrays, 2 atomic-nuclear and 3 astrophysical; 0 and
        // any other value fall to the universal arrays.
        switch (mCategory) {
            case 2:
                listTitle = res.obtainTypedArray(R.array.constants_atomic_nuclear_titles);
                listValue = res.obtainTypedArray(R.array.constants_atomic_nuclear_values);
                break;

            case 1:
                listTitle = res.obtainTypedArray(R.array.constants_physic_chemical_titles);
                listValue = res.obtainTypedArray(R.array.constants_physic_chemical_values);
                break;

            case 3:
                listTitle = res.obtainTypedArray(R.array.constants_astrophysical_titles);
                listValue = res.obtainTypedArray(R.array.constants_astrophysical_values);
                break;

            default:
                listTitle = res.obtainTypedArray(R.array.constants_universal_titles);
                listValue = res.obtainTypedArray(R.array.constants_universal_values);
                break;
        }

        // Iterate over each value and title to create the class with it
        ArrayList<ConstantInfo> constantInfoList = new ArrayList<>();
        // The title array sets the row count, so the value array must hold at least as many
        // entries; entry i of each forms one row, e.g. titles[0] with values[0].
        for (int listIndex = 0; listIndex < listTitle.length(); ++listIndex) {
            constantInfoList.add(new ConstantInfo(listTitle.getString(listIndex), listValue.getString(listIndex)));
        }

        // Both arrays are recycled only after every string is copied into the list, since a
        // TypedArray must not be read after recycle.
        listTitle.recycle();
        listValue.recycle();

        // Adapter and RecyclerView Configuration
        ConstantAdapter constantAdapter = new ConstantAdapter(constantInfoList);
        // Tells the RecyclerView its own size does not depend on the adapter contents, so it can
        // skip re-measuring when they change.
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(constantAdapter);
        mRecycler.setBackgroundResource(R.color.colorPrimaryLight);
    }

}
