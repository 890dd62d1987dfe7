/*
 * Shows one text screen on the Pauling diagram. onCreateView inflates the layout and keeps its
 * TextView, onViewCreated hands that view to TextHelper.reformatHtmlText, and onActivityCreated
 * sets the host LearnActivity's title from a string resource.
 */
package app.learn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

public class PaulingDiagramFragment extends Fragment {

  public Context context;
  public TextView infoView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_learn_pauling_diagram, container, false);
    infoView = v.findViewById(R.id.txv_pauling_diagram_info);

    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // onViewCreated runs after onCreateView, so infoView is already found here.
    TextHelper.reformatHtmlText(infoView);
  }

  /**
   * The cast throws ClassCastException unless the host is a LearnActivity; the context comes from
   * onAttach, which runs earlier.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_pauling_diagram));
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
