/*
 * Builds a list of pictogram entries from three parallel resource arrays (an image, a title and an
 * info text) and shows it in a RecyclerView through ListInfoAdapter. onAttach keeps the context,
 * onCreateView inflates the shared recycler layout and stores the RecyclerView, and onViewCreated
 * fills it. onActivityCreated sets the title on the host, which must be a LearnActivity.
 */
package app.learn.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ListInfoAdapter;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;
import br.com.seldemex.android.apps.modernpte.jclass.ListInfo;

import java.util.ArrayList;

public class PictogramFragment extends Fragment {

    public RecyclerView recycler;

    public Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_pictogram));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The context saved in onAttach is used here. onAttach runs before the view is created, so
        // it is not null at this point.
        Resources res = context.getResources();
        // The three arrays are read by the same index. For example, i = 2 pairs the third image
        // with the third caption and the third comment, so their entries must stay aligned.
        TypedArray image = res.obtainTypedArray(R.array.img_learn_pictograms_list);
        TypedArray caption = res.obtainTypedArray(R.array.list_hazard_symbols_title);
        TypedArray comment = res.obtainTypedArray(R.array.list_hazard_symbols_info);

        ArrayList<ListInfo> array = new ArrayList<>();
        // The row count comes only from the image array. The caption and comment arrays need at
        // least as many entries.
        for (int i = 0; i < image.length(); i++) {
            array.add(new ListInfo(
                    image.getResourceId(i, 0),
                    caption.getString(i),
                    comment.getString(i)
            ));
        }
        // The values are already copied into ListInfo objects, so the arrays can be released here.
        // A TypedArray must not be read after recycle.
        image.recycle();//recommended
        caption.recycle();
        comment.recycle();

        ListInfoAdapter mAdapter = new ListInfoAdapter(context, array);

        // The recycler field was set in onCreateView, which finishes before this method is called.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(mAdapter);
        recycler.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recycler,
                container,
                false);

        recycler = view.findViewById(R.id.recycler);

        return view;
    }
}
