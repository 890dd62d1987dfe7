/*
 * Shows a fixed page about states of matter and their transitions. The host calls the lifecycle
 * methods in order: onAttach stores the context, onCreateView inflates the layout and looks up
 * each TextView into a field, and onViewCreated passes every one of those views to
 * TextHelper.reformatHtmlText. onActivityCreated then sets the host's title, and it casts the
 * stored context to LearnActivity, so this fragment can only be hosted by that activity.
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

public class PhysicalStatesFragment extends Fragment {

    /**
     * Stays null until onAttach runs, and is read by onActivityCreated for the title.
     */
    public Context context;

    public TextView legendPureSubstance;
    public TextView legendMixture;

    public TextView solid;
    public TextView liquid;
    public TextView gaseous;
    public TextView plasma;
    public TextView fusion;
    public TextView solidification;
    public TextView vaporization;
    public TextView evaporation;
    public TextView calefaction;
    public TextView liquefaction;
    public TextView sublimation;
    public TextView deposition;
    public TextView ionization;
    public TextView deionization;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LearnActivity) context)
                .setTitle(getResources().getString(R.string.learn_list_physical_states));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would make it added twice.
        View view = inflater.inflate(R.layout.fragment_learn_physical_states,
                container,
                false);

        // These fields are filled before onCreateView returns, and onViewCreated only runs after
        // that, so the fields are set by the time they are formatted. A new text view needs both a
        // lookup here and a call in onViewCreated.
        legendPureSubstance = view.findViewById(R.id.txv_physical_states_legend_a);
        legendMixture = view.findViewById(R.id.txv_physical_states_legend_b);

        solid = view.findViewById(R.id.txv_physical_states_solid);
        liquid = view.findViewById(R.id.txv_physical_states_liquid);
        gaseous = view.findViewById(R.id.txv_physical_states_gaseous);
        plasma = view.findViewById(R.id.txv_physical_states_plasma);
        fusion = view.findViewById(R.id.txv_physical_states_fusion);
        solidification = view.findViewById(R.id.txv_physical_states_solidification);
        vaporization = view.findViewById(R.id.txv_physical_states_vaporization);
        evaporation = view.findViewById(R.id.txv_physical_states_evaporation);
        calefaction = view.findViewById(R.id.txv_physical_states_calefaction);
        liquefaction = view.findViewById(R.id.txv_physical_states_liquefaction);
        sublimation = view.findViewById(R.id.txv_physical_states_sublimation);
        deposition = view.findViewById(R.id.txv_physical_states_deposition);
        ionization = view.findViewById(R.id.txv_physical_states_ionization);
        deionization = view.findViewById(R.id.txv_physical_states_deionization);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Each view found in onCreateView is passed exactly once. None of them is read back
        // afterwards.
        TextHelper.reformatHtmlText(legendPureSubstance);
        TextHelper.reformatHtmlText(legendMixture);

        TextHelper.reformatHtmlText(solid);
        TextHelper.reformatHtmlText(liquid);
        TextHelper.reformatHtmlText(gaseous);
        TextHelper.reformatHtmlText(plasma);
        TextHelper.reformatHtmlText(fusion);
        TextHelper.reformatHtmlText(solidification);
        TextHelper.reformatHtmlText(vaporization);
        TextHelper.reformatHtmlText(evaporation);
        TextHelper.reformatHtmlText(calefaction);
        TextHelper.reformatHtmlText(liquefaction);
        TextHelper.reformatHtmlText(sublimation);
        TextHelper.reformatHtmlText(deposition);
        TextHelper.reformatHtmlText(ionization);
        TextHelper.reformatHtmlText(deionization);

    }
}
