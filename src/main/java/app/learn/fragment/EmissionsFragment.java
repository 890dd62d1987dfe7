/*
 * Shows an emissions page with two text paragraphs, one electric and one magnetic, taken from its
 * layout. onCreateView finds both TextViews, onViewCreated reformats each with
 * TextHelper.reformatHtmlText, and onActivityCreated uses the context saved in onAttach, cast to
 * LearnActivity, to set the title.
 */
package app.learn.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

public class EmissionsFragment extends Fragment {

	public Context context;
	public TextView electricInfoText, magneticInfoText;

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_emissions));
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_learn_emissions, container, false);

		electricInfoText = rootView.findViewById(R.id.txv_emissions_electric_info);
		magneticInfoText = rootView.findViewById(R.id.txv_emissions_magnetic_info);

		return rootView;
	}

	/**
	 * Runs after onCreateView, so both TextView fields are already assigned when they are
	 * reformatted.
	 */
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		TextHelper.reformatHtmlText(electricInfoText);
		TextHelper.reformatHtmlText(magneticInfoText);
	}
}
