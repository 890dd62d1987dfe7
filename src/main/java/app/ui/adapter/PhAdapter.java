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
import app.model.ElementRecord;
import app.util.TextHelper;

import java.util.ArrayList;

/**
 * Binds ElementRecord rows to the pH list, using the fields as they are: symbol holds the
 * classification label, atomicNumber the pH value, group a color and name the concentration
 * markup.
 */
public class PhAdapter extends RecyclerView.Adapter<PhAdapter.PhViewHolder> {

    public final Context context;
    public final ArrayList<ElementRecord> items;

    public PhAdapter(Context context, ArrayList<ElementRecord> elements) {
        this.items = elements;
        this.context = context;
    }

    @NonNull
    @Override
    public PhViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = TextHelper.inflateLayout(parent, R.layout.adapter_learn_ph, parent, false);
        return new PhViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhViewHolder holder, int position) {
        Resources resources = context.getResources();
        ElementRecord record = items.get(position);

        holder.classificationView.setText(record.symbol);
        // Matches against the current locale's strings, so a label must equal the resource text
        // exactly; any other label, including an empty one, is shown green. symbol must not be
        // null.
        if (record.symbol.equals(resources.getString(R.string.learn_ph_acid))) {
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (record.symbol.equals(resources.getString(R.string.learn_ph_base))) {
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.valueView.setText(String.valueOf(record.atomicNumber));
        // group is passed as a packed ARGB color value, not a color resource id.
        holder.valueView.setBackgroundColor(record.group);
        // name is parsed as HTML, so markup such as sub- or superscripts renders rather than
        // showing as text.
        holder.concentrationView.setText(Html.fromHtml(record.name));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PhViewHolder extends RecyclerView.ViewHolder {

        public final TextView classificationView;
        public final TextView valueView;
        public final TextView concentrationView;

        public PhViewHolder(@NonNull View view) {
            super(view);
            this.classificationView = view.findViewById(R.id.txv_classification);
            this.valueView = view.findViewById(R.id.txv_value);
            this.concentrationView = view.findViewById(R.id.txv_concentration);
        }

    }

}
