/*
 * Shows a fixed page of seven text blocks on atomic similarity, whose wording comes from the
 * inflated layout, not from code. onAttach keeps the host context, which onActivityCreated casts
 * to LearnActivity to set the screen title. onCreateView looks up the seven TextViews, and
 * onViewCreated then passes each one to TextHelper.reformatHtmlText, so the lookups must already
 * be done or that helper receives null.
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

public class AtomicSimilarityFragment extends Fragment {

	/**
	 * Set in onAttach; the cast in onActivityCreated expects the host to be a LearnActivity and
	 * throws ClassCastException for any other host.
	 */
	public Context context;
	public TextView infoText, isotopeText, isobarText, isotoneText, identicalText, differentText,
			isoelectronicsText;

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_similarity));
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_learn_atomic_similarity, container, false);

		infoText = rootView.findViewById(R.id.txt_atomic_similarity_info);
		isotopeText = rootView.findViewById(R.id.txt_atomic_similarity_isotope);
		isobarText = rootView.findViewById(R.id.txt_atomic_similarity_isobar);
		isotoneText = rootView.findViewById(R.id.txt_atomic_similarity_isotone);
		identicalText = rootView.findViewById(R.id.txt_atomic_similarity_identical);
		differentText = rootView.findViewById(R.id.txt_atomic_similarity_different);
		isoelectronicsText = rootView.findViewById(R.id.txt_atomic_similarity_isoelectronics);

		return rootView;
	}

	/**
	 * The fragment calls this only after onCreateView has returned, so every TextView field used
	 * here is already assigned.
	 */
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		TextHelper.reformatHtmlText(infoText);
		TextHelper.reformatHtmlText(isotopeText);
		TextHelper.reformatHtmlText(isobarText);
		TextHelper.reformatHtmlText(isotoneText);
		TextHelper.reformatHtmlText(identicalText);
		TextHelper.reformatHtmlText(differentText);
		TextHelper.reformatHtmlText(isoelectronicsText);
	}
}
