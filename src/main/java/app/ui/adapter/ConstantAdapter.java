/*
 * Lists ConstantInfo items in a RecyclerView, one adapter_constant row per item, showing the name
 * and value of each as HTML-rendered text.
 */
package app.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.ConstantInfo;

import java.util.List;

public class ConstantAdapter
    extends RecyclerView.Adapter<ConstantAdapter.ConstantViewHolder> {

  /**
   * Kept by reference and not copied, so the item count and the bound rows follow whatever this
   * list holds.
   */
  public final List<ConstantInfo> items;

  public ConstantAdapter(List<ConstantInfo> items) {

    this.items = items;
  }

  public static class ConstantViewHolder
      extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final TextView valueView;

    public ConstantViewHolder(View itemView) {
      super(itemView);

      // Looked up once per holder, so binding a recycled row only sets text.
      this.titleView = itemView.findViewById(R.id.txv_item_title);
      this.valueView = itemView.findViewById(R.id.txv_value);
    }
  }

  @Override
  public ConstantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_constant, parent, false);
    return new ConstantViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ConstantViewHolder holder, int position) {

    ConstantInfo ci = this.items.get(position);

    holder.titleView.setText(Html.fromHtml(ci.name));
    // Both fields go through Html.fromHtml, so markup such as sub or sup tags in a value is
    // rendered rather than shown literally.
    holder.valueView.setText(Html.fromHtml(ci.value));
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }
}
