/*
 * Lists laboratory glassware as cards, each made from one index of three resource arrays: image,
 * title and description. onCreateView inflates the shared recycler layout, onViewCreated builds
 * the ListInfo items and attaches ListInfoAdapter, and onActivityCreated casts the context saved
 * in onAttach to LearnActivity to set the title.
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

public class GlasswareFragment extends Fragment {

	public Context context;
	public RecyclerView recyclerView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_glassware));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Resources res = context.getResources();

		TypedArray imageIds = res.obtainTypedArray(R.array.learn_glassware_image);
		TypedArray titles = res.obtainTypedArray(R.array.learn_glassware_title);
		TypedArray infos = res.obtainTypedArray(R.array.learn_glassware_info);

		final ArrayList<ListInfo> cardElementsList = new ArrayList<>();

		// The image array decides how many cards exist; titles and infos are read at the same
		// index i and must be at least as long, and an image entry with no resource id becomes 0.
		for (int i = 0; i < imageIds.length(); i ++)
			cardElementsList.add(new ListInfo(imageIds.getResourceId(i, 0), titles.getString(i), infos.getString(i)));

		imageIds.recycle();
		titles.recycle();
		infos.recycle();

		// The adapter gets the finished list, and the background is set from a color resource
		// resolved through ContextCompat.
		RecyclerView.Adapter adapter = new ListInfoAdapter(context, cardElementsList);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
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
