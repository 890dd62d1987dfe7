/*
 * Feeds HTML-rendered strings from a fixed array to a spinner, reusing each row view through a
 * holder kept in the view's tag. An alignment of 1 centers the text, and any other value aligns it
 * to the start. BaseAdapter's default getDropDownView returns getView, so dropdown rows look the
 * same.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.seldemex.android.apps.modernpte.R;

public class SpinnerAdapter extends BaseAdapter {

    public final Context context;
    public final String[] values;
    public final int alignment;

    public SpinnerAdapter(Context context, String[] values, int alignment) {
        this.context = context;
        this.values = values;
        this.alignment = alignment;
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the index into values.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String item = values[position];
        SpinnerViewHolder holder;
        // A null view means there is no recycled row to reuse. A new row is inflated and its
        // holder is stored as the tag, so findViewById runs once for each row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_spinner, parent, false);
            holder = new SpinnerViewHolder();
            holder.textView = view.findViewById(R.id.txv_spinner_item);
            view.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) view.getTag();
        }

        holder.textView.setText(Html.fromHtml(item));
        // Any alignment other than 1, such as 0 or 2, falls to the start-aligned branch.
        if (alignment == 1) {
            holder.textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            holder.textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return view;
    }

    public static class SpinnerViewHolder {
        public TextView textView;
    }

}
