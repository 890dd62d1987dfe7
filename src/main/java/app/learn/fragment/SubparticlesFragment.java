/*
 * Shows a table of subatomic particles. Each row is assembled from ten parallel string-array
 * resources, one array per attribute, and displayed through SubparticleAdapter in a RecyclerView.
 * Lifecycle order matters: onAttach stores the context, onCreateView inflates the shared recycler
 * layout and keeps the RecyclerView, and onViewCreated then reads the arrays, builds the rows and
 * binds the adapter. onActivityCreated sets the title through a cast to LearnActivity.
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

import app.ui.adapter.SubparticleAdapter;
import app.model.ResultRow;
import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;

import java.util.ArrayList;

public class SubparticlesFragment extends Fragment {

    public RecyclerView recycler;

    public Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LearnActivity) context).setTitle(getResources().getString(R.string.learn_list_subparticles));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Resources res = context.getResources();
        // One array per attribute, all indexed by particle. The entry at position i in each array
        // describes the same particle.
        TypedArray name = res.obtainTypedArray(R.array.subatomic_particles_name);
        TypedArray symbol = res.obtainTypedArray(R.array.subatomic_particles_symbol);
        TypedArray classification = res.obtainTypedArray(R.array.subatomic_particles_classification);
        TypedArray mass = res.obtainTypedArray(R.array.subatomic_particles_mass);
        TypedArray charge = res.obtainTypedArray(R.array.subatomic_particles_charge);
        TypedArray spin = res.obtainTypedArray(R.array.subatomic_particles_spin);
        TypedArray color = res.obtainTypedArray(R.array.subatomic_particles_colors);
        TypedArray interaction = res.obtainTypedArray(R.array.subatomic_particles_interactions);
        TypedArray antiparticle = res.obtainTypedArray(R.array.subatomic_particles_antiparticle);
        TypedArray discovery = res.obtainTypedArray(R.array.subatomic_particles_discovery);

        ArrayList<ResultRow> array = new ArrayList<>();
        // The number of rows follows the name array alone. Every other array must have at least as
        // many entries, or a row would read past its end.
        for (int i = 0; i < name.length(); i++) {
            // A new ResultRow is created for each particle, so no row shares fields with another.
            ResultRow row = new ResultRow();

            // Each field takes its value from one array in a fixed order. Reordering the arrays
            // or fields shifts which value lands in which field.
            row.name = name.getString(i);
            row.symbol = symbol.getString(i);
            row.classification = classification.getString(i);
            row.mass = mass.getString(i);
            row.charge = charge.getString(i);
            row.spin = spin.getString(i);
            row.color = color.getString(i);
            row.interaction = interaction.getString(i);
            row.antiparticle = antiparticle.getString(i);
            row.discovery = discovery.getString(i);

            array.add(row);
        }

        // The first five arrays are handed to TextHelper.recycleAll and the other five are
        // recycled one by one. This happens only after the loop, because every array is read
        // inside it.
        TextHelper.recycleAll(name, symbol, classification, mass, charge);
        spin.recycle();
        color.recycle();
        interaction.recycle();
        antiparticle.recycle();
        discovery.recycle();

        // The adapter receives the complete list. Rows are not added after this point.
        SubparticleAdapter mAdapter = new SubparticleAdapter(context, array);

        // The recycler field was set in onCreateView, which completes before onViewCreated is
        // called.
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(mAdapter);
        recycler.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that onViewCreated and onActivityCreated can reach resources and the host
        // activity.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recycler,
                container,
                false);

        recycler = view.findViewById(R.id.recycler);

        return view;
    }
}
