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
import app.model.PhRecord;
import app.util.TextHelper;

import java.util.ArrayList;

/**
 * Binds PhRecord rows to the pH list: the classification label, the pH value, a color and the
 * concentration markup.
 */
public class PhAdapter extends RecyclerView.Adapter<PhAdapter.PhViewHolder> {

    public final Context context;
    public final ArrayList<PhRecord> items;

    public PhAdapter(Context context, ArrayList<PhRecord> elements) {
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
        PhRecord record = items.get(position);

        holder.classificationView.setText(record.classification);
        // Matches against the current locale's strings, so a label must equal the resource text
        // exactly; any other label, including an empty one, is shown green. classification must not be
        // null.
        if (record.classification.equals(resources.getString(R.string.learn_ph_acid))) {
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (record.classification.equals(resources.getString(R.string.learn_ph_base))) {
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            holder.classificationView.setTextColor(ContextCompat.getColor(context, R.color.green));
        }

        holder.valueView.setText(String.valueOf(record.ph));
        // color is passed as a packed ARGB color value, not a color resource id.
        holder.valueView.setBackgroundColor(record.color);
        // concentration is parsed as HTML, so markup such as sub- or superscripts renders rather than
        // showing as text.
        holder.concentrationView.setText(Html.fromHtml(record.concentration));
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
