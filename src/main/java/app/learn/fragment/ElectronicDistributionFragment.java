/*
 * Lists each element returned by ElementRepository.loadBasicElements as a card whose body is an
 * HTML snippet under three bold headings: electrons by shell, full electronic distribution and
 * valence. The shell text comes from ElementBasic.formatShellsInline, while the distribution and
 * valence strings come from two resource arrays read by the same index. onCreateView provides the
 * RecyclerView, onViewCreated builds and attaches the ListInfoAdapter, and onActivityCreated sets
 * the LearnActivity title.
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

import app.element.data.ElementRepository;
import app.ui.adapter.ListInfoAdapter;
import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;
import br.com.seldemex.android.apps.modernpte.jclass.ElementBasic;
import br.com.seldemex.android.apps.modernpte.jclass.ListInfo;

import java.util.ArrayList;

public class ElectronicDistributionFragment extends Fragment {

	public RecyclerView recyclerView;
	public Context context;

	@Override public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_electronic_distribution));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Resources res = context.getResources();

		ArrayList<ListInfo> listInfos = new ArrayList<>(); // list to display the distribution information
		ArrayList<ElementBasic> basics = new ElementRepository(context).loadBasicElements(); // use the basic element information
		TypedArray distributionMaxShells = res.obtainTypedArray(R.array.db_element_col_elect_distrib_full);
		TypedArray valencia = res.obtainTypedArray(R.array.db_element_col_valence);
		String info;

		// The loaded element list sets the loop count, so both resource arrays need at least
		// basics.size() entries, in the same order as the loaded elements, for index i to describe
		// the same element everywhere.
		for (int i = 0; i < basics.size(); i ++) {
			info = TextHelper.startBuilder("<b>")
					.append(res.getString(R.string.detail_electrons_by_shells))
					.append("</b><br />").append(basics.get(i).formatShellsInline()).append("<br /><br /><b>")
					.append(res.getString(R.string.learn_electronic_distribution))
					.append("</b><br />").append(distributionMaxShells.getString(i)).append("<br /><br /><b>")
					.append(res.getString(R.string.detail_valence))
					.append("</b><br />").append(valencia.getString(i)).toString();

			// The card image is the element's atomicStructureImage, and the title joins number and
			// name with an en dash, so atomicNumber 8 gives a title that starts with "8 – "
			// followed by that element's name.
			listInfos.add(new ListInfo(
					basics.get(i).atomicStructureImage,
					basics.get(i).atomicNumber + " \u2013 " + basics.get(i).name,
					info
			));
		}
		// Recycled after the loop, once every string has been copied into the info text.
		distributionMaxShells.recycle();
		valencia.recycle();

		ListInfoAdapter adapter = new ListInfoAdapter(context, listInfos);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		recyclerView.setBackgroundResource(R.color.colorPrimaryLight);
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.recycler, container, false);

		recyclerView = v.findViewById(R.id.recycler);

		return v;
	}
}
