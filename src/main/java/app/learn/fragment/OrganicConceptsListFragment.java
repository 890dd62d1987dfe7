/*
 * Shows a vertical list of organic chemistry concepts. Each row is a ListInfo built from the same
 * index of three parallel resource arrays: image, title and info. onAttach keeps the context,
 * onCreateView finds the RecyclerView, onViewCreated builds the items and attaches a
 * ListInfoAdapter, and onActivityCreated sets the LearnActivity title.
 */
package app.learn.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ListInfoAdapter;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;
import br.com.seldemex.android.apps.modernpte.jclass.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class OrganicConceptsListFragment extends Fragment {

  /**
   * Set in onAttach, which runs before the view callbacks that read it.
   */
  public Context context;
  public RecyclerView recyclerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.recycler, container,
        false);
    recyclerView = v.findViewById(R.id.recycler);
    return v;
  }

  /**
   * The cast throws ClassCastException unless the host is a LearnActivity.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((LearnActivity) context)
        .setTitle(getResources()
            .getString(R.string.learn_list_organic_chemistry_concepts));
  }

  /**
   * Inclui as informações nos objetos correspondentes.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Resources r = context.getResources();

    TypedArray iImage = r.obtainTypedArray(R.array.learn_organic_chemistry_concepts_image);
    TypedArray iTitle = r.obtainTypedArray(R.array.learn_organic_chemistry_concepts_title);
    TypedArray iInfo = r.obtainTypedArray(R.array.learn_organic_chemistry_concepts_info);

    List<ListInfo> organicConceptsList = new ArrayList<>();

    // Bounded by the image array, so the title and info arrays need at least as many entries. A
    // missing image falls back to resource ID 0.
    for (int i = 0; i < iImage.length(); i++) {
      ListInfo organicConcepts =
          new ListInfo(iImage.getResourceId(i, 0), iTitle.getString(i), iInfo.getString(i));
      organicConceptsList.add(organicConcepts);
    }
    // Recycling comes after the loop, because a recycled array can't be read.
    iImage.recycle();
    iTitle.recycle();
    iInfo.recycle();

    ListInfoAdapter adapter = new ListInfoAdapter(context, organicConceptsList);
    // Tells RecyclerView that its size stays the same when items change, so it can skip some
    // layout work.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
