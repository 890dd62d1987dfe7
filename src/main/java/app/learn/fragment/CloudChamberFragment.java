/*
 * Shows a cloud chamber page made of two text paragraphs defined in its layout. onCreateView finds
 * both TextViews, onViewCreated passes them to TextHelper.reformatHtmlText, and onActivityCreated
 * casts the context kept in onAttach to LearnActivity to set the title.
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

public class CloudChamberFragment extends Fragment {

	public Context context;
	public TextView info1Text, info2Text;

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_cloud_chamber));
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_learn_cloud_chamber, container, false);

		info1Text = rootView.findViewById(R.id.txv_cloud_chamber_info_p1);
		info2Text = rootView.findViewById(R.id.txv_cloud_chamber_info_p2);

		return rootView;
	}

	/**
	 * Both fields were set in onCreateView, which runs before this method, so neither is null
	 * here.
	 */
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		TextHelper.reformatHtmlText(info1Text);
		TextHelper.reformatHtmlText(info2Text);
	}
}
