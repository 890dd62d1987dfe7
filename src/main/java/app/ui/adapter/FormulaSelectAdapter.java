/*
 * Shows a list of FormulaSelect entries as rows with a title and an image, and reports row taps to
 * an optional ItemClickListener. RecyclerView calls onCreateViewHolder to build a row and a holder
 * that registers itself as the row's click handler. It then calls onBindViewHolder to fill the
 * title, image and content description from the entry at that position. The listener field is read
 * only when a tap happens, so it can be set or replaced after the adapter is attached.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.FormulaSelect;

import java.util.ArrayList;

public class FormulaSelectAdapter extends RecyclerView.Adapter {
   /**
    * Null until the owner assigns it; taps are ignored while it is null.
    */
   public ItemClickListener listener;
   public final ArrayList<FormulaSelect> formulas;

   public FormulaSelectAdapter(ArrayList<FormulaSelect> formulas) {
      this.formulas = formulas;
   }

   @Override
   public int getItemCount() {
      return this.formulas.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      FormulaSelectAdapter.FormulaViewHolder holder = (FormulaSelectAdapter.FormulaViewHolder) viewHolder;
      FormulaSelect formula = this.formulas.get(position);
      holder.title.setText(formula.label);
      // formula.imageId must name an existing drawable.
      holder.image.setImageResource(formula.imageId);
      holder.image.setContentDescription(formula.label);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = TextHelper.inflateLayout(parent, R.layout.adapter_formula_select_dialog, parent, false);
      return new FormulaSelectAdapter.FormulaViewHolder(view);
   }

   /**
    * Declared non-static so that onClick can read the enclosing adapter's listener field at tap
    * time.
    */
   public class FormulaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public final TextView title;
      public final AppCompatImageView image;

      public FormulaViewHolder(View view) {
         super(view);
         this.title = view.findViewById(R.id.txv_title);
         this.image = view.findViewById(R.id.imv_image);
         view.setOnClickListener(this);
      }

      @Override
      public void onClick(View view) {
         ItemClickListener clickListener = FormulaSelectAdapter.this.listener;
         if (clickListener != null) {
            // Both position arguments receive the holder's current adapter position, which
            // RecyclerView reports as NO_POSITION (-1) when the row is not bound to an item.
            clickListener.onItemClick(view, getAdapterPosition(), getAdapterPosition());
         }

      }
   }
}
