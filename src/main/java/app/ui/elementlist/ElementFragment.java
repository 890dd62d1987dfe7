/*
 * Shows the details of one element. onCreate turns the fragment argument into a repository id and
 * loads that Element with the context stored in onAttach, which runs first. onViewCreated hands
 * the Element to an ElementDetailsAdapter on the RecyclerView inflated in onCreateView.
 */
package app.ui.elementlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.Element;

import app.element.data.ElementRepository;
import app.ui.adapter.ElementDetailsAdapter;

public class ElementFragment extends Fragment {

    private RecyclerView mRecycler;
    private Context mContext;
    private Element mElement;
    private int mElementId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The argument is zero-based and the repository id one-based, so argument 0 loads id
            // 1; a missing key gives 1 and thus id 2, and no arguments at all leave the id at 0.
            mElementId = getArguments().getInt("arg_element_id", 1);
            ++mElementId; // starting at id 1
        }

        // mContext is already set here because onAttach precedes onCreate.
        ElementRepository elementRepository = new ElementRepository(mContext);
        mElement = elementRepository.loadElement(mElementId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler, container, false);
        mRecycler = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ElementDetailsAdapter adapter = new ElementDetailsAdapter(mContext, mElement);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(adapter);
    }
}
