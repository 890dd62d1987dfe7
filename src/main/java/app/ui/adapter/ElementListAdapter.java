/*
 * Shows basic element data in a RecyclerView, one row per ElementBasic in the list given to the
 * constructor, and reports taps to an optional listener. onBindViewHolder sets the symbol with
 * phase-coloured text on a circle background chosen by classification. It then builds a styled
 * multi-line block from name, classification, atomic mass and electron configuration. Finally it
 * shows the atomic number with a radioactive or non-radioactive marker. Each ElementViewHolder
 * registers itself as its row's click handler and, on a tap, reads the adapter's listener and
 * elements list.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.util.AppUtils;
import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.ElementBasic;

import java.util.List;

/** @noinspection unused*/
public class ElementListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to it must be followed
     * by the usual notify calls on this adapter.
     */
    public final List<ElementBasic> elements;
    public final Context context;
    /**
     * Public and can be assigned at any time; taps are ignored while it is null.
     */
    public ItemClickListener listener;

    public ElementListAdapter(Context _context, List<ElementBasic> _elements) {
        context = _context;
        elements = _elements;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_element_list, parent, false);
        return new ElementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ElementViewHolder viewHolder = (ElementViewHolder) holder;
        ElementBasic entrada = elements.get(position);

        viewHolder.symbolView.setText(entrada.symbol);
        viewHolder.symbolView.setTextColor(AppUtils.getPhaseColor(context, entrada.phase));

        // background circle chosen by the element's classification
        Resources res = context.getResources();
        String classification = entrada.classification;
        // The comparisons run in this order against the localized legend strings. Any
        // classification that matches none of them, actinide or not, gets the actinide circle.
        // classification must be non-null.
        viewHolder.symbolView.setBackgroundResource(
                classification.equals(res.getString(R.string.table_legend_metal)) ? R.drawable.circle_metal
                : classification.equals(res.getString(R.string.table_legend_alkali)) ? R.drawable.circle_alkali
                : classification.equals(res.getString(R.string.table_legend_earth)) ? R.drawable.circle_alkali_earth
                : classification.equals(res.getString(R.string.table_legend_representative))
                        ? R.drawable.circle_representative
                : classification.equals(res.getString(R.string.table_legend_metalloid)) ? R.drawable.circle_metalloid
                : classification.equals(res.getString(R.string.table_legend_nonmetal)) ? R.drawable.circle_nonmetal
                : classification.equals(res.getString(R.string.table_legend_halogen)) ? R.drawable.circle_halogen
                : classification.equals(res.getString(R.string.table_legend_noble_gas)) ? R.drawable.circle_noble_gases
                : classification.equals(res.getString(R.string.table_legend_lanthanide)) ? R.drawable.circle_lanthanide
                : R.drawable.circle_actinide);

        SpannableStringBuilder spansum = new SpannableStringBuilder();
        // Integer resource taken as a size in dp, because the AbsoluteSizeSpan below is created
        // with dip set to true.
        final int SIZE_MAIN_LIST_ELEMENT_NAME = context.getResources().getInteger(R.integer.MainListElementName);

        String line;
        SpannableString span;

        // The data view stacks four parts: the bold dark-gray name, the italic classification in
        // its colour, the atomic mass, and then the electron configuration. Each of the first three ends
        // with a newline, so they sit on separate lines.
        line = TextHelper.appendBoth(new StringBuilder(), entrada.name, "\n");
        span = new SpannableString(line);
        span.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, span.length(), 0);
        span.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, span.length(), 0);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), 0);
        span.setSpan(new AbsoluteSizeSpan(SIZE_MAIN_LIST_ELEMENT_NAME, true),
                0, span.length(), 0);
        spansum.append(span);

        line = TextHelper.appendBoth(new StringBuilder(), entrada.classification, "\n");

        int fundo;
        fundo = AppUtils.getClassificationColor(context, entrada.classification);

        span = new SpannableString(line);
        span.setSpan(new ForegroundColorSpan(fundo), 0, span.length(), 0);
        span.setSpan(new StyleSpan(Typeface.ITALIC), 0, span.length(), 0);
        spansum.append(span);

        line = entrada.formatAtomicMass(context);
        line += "\n";

        spansum.append(new SpannableString(line));
        // The configuration is parsed as HTML, so its markup turns into styling rather than
        // literal tags. It is the last part and gets no trailing newline.
        spansum.append(new SpannableString(Html.fromHtml(entrada.electronConfiguration)));

        viewHolder.dataView.setText(spansum);

        viewHolder.atomicNumberView.setText(String.valueOf(entrada.atomicNumber));
        // The radioactivity marker is the fourth, bottom, compound drawable, so it sits below the
        // number.
        viewHolder.atomicNumberView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                ContextCompat.getDrawable(context, entrada.radioactive ?
                        R.drawable.img_radioactive_list_true : R.drawable.img_radioactive_list_false));

    }

    /**
     * Non-static so that onClick can reach the adapter's listener and elements fields.
     */
    public class ElementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView symbolView;
        public final TextView dataView;
        public final TextView atomicNumberView;

        public ElementViewHolder(@NonNull View itemView) {
            super(itemView);
            symbolView = itemView.findViewById(R.id.txv_symbol);
            dataView = itemView.findViewById(R.id.txv_data);
            atomicNumberView = itemView.findViewById(R.id.txv_atomic_number);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read once so the null check and the call see the same listener. A tap while the list
            // is being refreshed has no position yet and is ignored.
            ItemClickListener current = listener;
            if (current != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Passes the clicked view, the adapter position and the atomic number of the
                // element at that position.
                current.onItemClick(v, getAdapterPosition(), elements.get(getAdapterPosition()).atomicNumber);
            }
        }

    }

}
