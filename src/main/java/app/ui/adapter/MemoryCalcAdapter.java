/*
 * Shows MemoryCalc entries as HTML-rendered labels in rows with alternating background colors, and
 * forwards row taps to an optional ItemClickListener. The listener field is read on each tap, so
 * it can be assigned at any time. Rows index into the list passed to the constructor.
 */
package app.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.MemoryCalc;
import app.listener.ItemClickListener;
import app.util.TextHelper;

import java.util.ArrayList;

public class MemoryCalcAdapter extends RecyclerView.Adapter<MemoryCalcAdapter.MemoryCalcViewHolder> {

    public final ArrayList<MemoryCalc> items;
    public ItemClickListener listener;

    public MemoryCalcAdapter(ArrayList<MemoryCalc> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MemoryCalcViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = TextHelper.inflateLayout(parent, R.layout.adapter_memory_calc, parent, false);
        return new MemoryCalcViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemoryCalcViewHolder holder, int position) {
        MemoryCalc item = items.get(position);
        // The label is parsed as HTML, so tags in it are rendered rather than shown as text.
        holder.textView.setText(Html.fromHtml(item.label));
        // Alternate row backgrounds
        if (position % 2 == 0) {
            // Even positions such as 0, 2 and 4 get the light color, and position 3 gets
            // colorPrimary. Both branches set a background, so a recycled holder never keeps the
            // previous row's color.
            holder.textView.setBackgroundResource(R.color.colorPrimaryLight);
        } else {
            holder.textView.setBackgroundResource(R.color.colorPrimary);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MemoryCalcViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView textView;

        public MemoryCalcViewHolder(@NonNull View view) {
            super(view);
            this.textView = view.findViewById(R.id.txv_memory_calc);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The same adapter position is passed in both position arguments. It can be -1 if the
            // row is no longer attached to the adapter.
            if (listener != null) listener.onItemClick(v, getAdapterPosition(), getAdapterPosition());
        }

    }

}
