/*
 * Lists one row per pH value, taking the color of each row from a resource array. onViewCreated
 * loads that array into a field. onActivityCreated, which runs later, reads the array, builds a
 * PhRecord per index with its type, pH and formatted concentration text, recycles the array and
 * attaches a PhAdapter. The color array's length therefore sets how many pH rows appear.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PhRecord;
import app.ui.adapter.PhAdapter;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

import java.util.ArrayList;

public class PhScaleFragment extends Fragment {

  public Context context;
  public RecyclerView recyclerView;
  /**
   * Shared between two callbacks: obtained in onViewCreated, then read and recycled in
   * onActivityCreated, so it must not be read after that.
   */
  public TypedArray phColors;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_learn_ph, container, false);
    recyclerView = v.findViewById(R.id.recycler);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // This has to run before onActivityCreated, which reads the array; the fragment lifecycle
    // calls onViewCreated first.
    phColors =  getResources().obtainTypedArray(R.array.ph_color);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // The cast throws ClassCastException unless the host is a LearnActivity.
    super.onActivityCreated(savedInstanceState);
    ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_ph));

    FragmentActivity activity = getActivity();
    Resources r = getResources();

    ArrayList<PhRecord> phRecordList = new ArrayList<>();

    // One row per color entry, with index i as the pH: below 7 is acid, above 7 is base and 7 is
    // neutral. For i = 3 the row is acid, with pH 3 and text formatted with "3".
    for (int i = 0; i < phColors.length(); i++) {
      String type;
      int ph;
      if (i < 7) {
        type = r.getString(R.string.learn_ph_acid);
      } else if (i > 7) {
        type = r.getString(R.string.learn_ph_base);
      } else {
        type = r.getString(R.string.learn_ph_neutral);
      }
      ph = i;
      String phText = String.valueOf(i);
      String concentration;
      concentration = String.format(r.getString(R.string.learn_ph_concentration_ch), phText);
      // An entry that can't be read as an integer falls back to 7.
      int color = phColors.getInt(i, 7);
      PhRecord phRecord = new PhRecord(type, ph, concentration, color);
      phRecordList.add(phRecord);
    }
    // Recycled only after the loop has read every color.
    phColors.recycle();

    // This adapter gets the activity from getActivity(), while the layout manager gets the context
    // stored in onAttach.
    PhAdapter adapter = new PhAdapter(activity, phRecordList);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

}
