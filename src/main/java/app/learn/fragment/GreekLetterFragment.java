/*
 * Shows a list of Greek letters, each with its name, uppercase and lowercase form, taken from
 * three parallel string arrays. Here the list is built in onActivityCreated right after the title
 * is set, using the RecyclerView that onCreateView found in the fragment_learn_greek_letters
 * layout, and GreekLetterAdapter turns the GreekLetter items into rows. The context saved in
 * onAttach serves for the title cast, resources and adapter.
 */
package app.learn.fragment;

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

import app.ui.adapter.GreekLetterAdapter;
import app.model.GreekLetter;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

import java.util.ArrayList;

public class GreekLetterFragment extends Fragment {

	public RecyclerView recyclerView;
	public Context context;

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_greek_letter));

		Resources res = context.getResources();
		TypedArray names = res.obtainTypedArray(R.array.greek_letter_name);
		TypedArray uppercaseLetters = res.obtainTypedArray(R.array.greek_letter_uppercase);
		TypedArray lowercaseLetters = res.obtainTypedArray(R.array.greek_letter_lowercase);
		ArrayList<GreekLetter> greekLetters = new ArrayList<>();
		// The names array sets the count, so the uppercase and lowercase arrays need at least that
		// many entries, matched by index c.
		for (int c = 0; c < names.length(); c ++)
			greekLetters.add(new GreekLetter(names.getString(c), uppercaseLetters.getString(c), lowercaseLetters.getString(c)));
		// Recycled only once the loop has copied every string into GreekLetter objects.
		names.recycle();
		uppercaseLetters.recycle();
		lowercaseLetters.recycle();
		GreekLetterAdapter adapter = new GreekLetterAdapter(context, greekLetters);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_learn_greek_letters, container, false);

		recyclerView = rootView.findViewById(R.id.recycler);

		return rootView;
	}
}
