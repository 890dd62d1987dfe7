/*
 * Binds ResultRow records to particle detail rows, fills ten text cells and tints each row by its
 * classification. onBindViewHolder copies the row's fields into the holder's views and then
 * compares the classification with the localized lepton, quark and boson strings. The first match
 * picks a circle drawable for the symbol and one color for both the classification text and the
 * divider line. Rows that match none of the three get the alkali-earth styling. Holders look up
 * their views once, in the constructor, and are then reused across positions.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.R;
import app.model.ResultRow;
import app.util.TextHelper;

import java.util.List;

public class SubparticleAdapter extends RecyclerView.Adapter<SubparticleAdapter.SubparticleViewHolder> {

    public final Context context;
    /**
     * Rows are read by position on each bind, so this list must not change without a matching
     * notify call.
     */
    public final List<ResultRow> items;

    public SubparticleAdapter(Context context, List<ResultRow> rows) {
        this.items = rows;
        this.context = context;
    }

    @NonNull
    @Override
    public SubparticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = TextHelper.inflateLayout(parent, R.layout.adapter_learn_subparticle , parent, false);
        return new SubparticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubparticleViewHolder holder, int position) {
        ResultRow row = items.get(position);

        // Only symbol, mass, charge and antiparticle are parsed as HTML. The other cells are shown as
        // literal text, so any markup in them appears unrendered.
        holder.nameView.setText(row.name);
        holder.symbolView.setText(Html.fromHtml(row.symbol));
        holder.classificationView.setText(row.classification);
        holder.massView.setText(Html.fromHtml(row.mass));
        holder.chargeView.setText(Html.fromHtml(row.charge));
        holder.spinView.setText(row.spin);
        // The flavor cell displays the row's color field.
        holder.flavorView.setText(row.color);
        holder.interactionView.setText(row.interaction);
        holder.antiparticlesView.setText(Html.fromHtml(row.antiparticle));
        holder.discoveryView.setText(row.discovery);

        // Calling equals on the resource string keeps a null classification from throwing. A null value
        // just falls through to the last branch.
        Resources resources = context.getResources();
        // The classification is matched against localized strings, so row.classification must hold the exact
        // text for the current locale to get a themed circle and colors.
        if (resources.getString(R.string.learn_subatomic_particles_lepton).equals(row.classification)) {
            // Every branch sets all three of the circle, the text color and the line color. A
            // recycled holder therefore never keeps the previous row's tinting.
            holder.symbolView.setBackgroundResource(R.drawable.circle_nonmetal);
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.blue_nonmetal_end));
            holder.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_nonmetal_end));
        } else if (resources.getString(R.string.learn_subatomic_particles_quark).equals(row.classification)) {
            // For example, a row whose classification equals the quark string gets the noble-gas
            // circle and green for both the text and the line.
            holder.symbolView.setBackgroundResource(R.drawable.circle_noble_gases);
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.green_noble_gas_end));
            holder.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.green_noble_gas_end));
        } else if (resources.getString(R.string.learn_subatomic_particles_boson).equals(row.classification)) {
            holder.symbolView.setBackgroundResource(R.drawable.circle_metalloid);
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.pink_metalloid_end));
            holder.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.pink_metalloid_end));
        } else {
            // Any other classification gets this circle and its colors.
            holder.symbolView.setBackgroundResource(R.drawable.circle_alkali_earth);
            // The classification text and the divider share one color in every branch, so they
            // always match.
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.orange_alkali_earth_end));
            holder.lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.orange_alkali_earth_end));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A static nested class, since binding needs no access to the adapter's fields.
     */
    public static class SubparticleViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView symbolView;
        public final TextView classificationView;
        public final TextView massView;
        public final TextView chargeView;
        public final TextView spinView;
        public final TextView flavorView;
        public final TextView interactionView;
        public final TextView antiparticlesView;
        public final TextView discoveryView;
        /**
         * A plain View rather than a TextView, used only as a colored divider line.
         */
        public final View lineView;

        public SubparticleViewHolder(@NonNull View view) {
            super(view);
            // Each lookup happens once per holder, not once per bind. An id missing from
            // adapter_learn_subparticle leaves that field null, and binding would then throw.
            this.lineView = view.findViewById(R.id.view_line);
            this.nameView = view.findViewById(R.id.txv_subparticles_name);
            this.symbolView = view.findViewById(R.id.txv_subparticles_symbol);
            this.classificationView = view.findViewById(R.id.txv_subparticles_classification);
            this.massView = view.findViewById(R.id.txv_subparticles_mass);
            this.chargeView = view.findViewById(R.id.txv_subparticles_charge);
            this.spinView = view.findViewById(R.id.txv_subparticles_spin);
            this.flavorView = view.findViewById(R.id.txv_subparticles_flavor);
            this.interactionView = view.findViewById(R.id.txv_subparticles_interaction);
            this.antiparticlesView = view.findViewById(R.id.txv_subparticles_antiparticles);
            this.discoveryView = view.findViewById(R.id.txv_subparticles_discovery);
        }

    }

}
