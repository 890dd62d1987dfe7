/*
 * Shows a fixed page about temperature scales. onAttach stores the context, onCreateView inflates
 * the layout and keeps its legend and info views, and onViewCreated passes both views to
 * TextHelper.reformatHtmlText. onActivityCreated sets the title, which requires the host to be a
 * LearnActivity.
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

public class TemperatureScalesFragment extends Fragment {

    public TextView legendView;
    public TextView infoView;

    /**
     * Stays null until onAttach. onActivityCreated casts it to LearnActivity.
     */
    public Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LearnActivity) context)
                .setTitle(getResources().getString(R.string.learn_list_temperature_scales));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_learn_temperature_scales,
                container,
                false);

        legendView = view.findViewById(R.id.txv_temperature_scales_legend);
        infoView = view.findViewById(R.id.txv_temperature_scales_info);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Both views were found in onCreateView, which returns before this method runs.
        TextHelper.reformatHtmlText(legendView);
        TextHelper.reformatHtmlText(infoView);

    }
}
