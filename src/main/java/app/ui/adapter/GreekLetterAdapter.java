/*
 * Displays a table of Greek letters, one row per GreekLetter with its name, uppercase form and
 * lowercase form, shading every other row. onCreateViewHolder builds the row and a holder that
 * caches its views. onBindViewHolder fills those views from the letter at that position and picks
 * the background from the parity of the position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.GreekLetter;
import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;

import java.util.ArrayList;

public class GreekLetterAdapter extends RecyclerView.Adapter {
   public final ArrayList<GreekLetter> letters;
   /**
    * Used only to resolve the shading color.
    */
   public final Context context;

   public GreekLetterAdapter(Context context, ArrayList<GreekLetter> letters) {
      this.letters = letters;
      this.context = context;
   }

   @Override
   public int getItemCount() {
      return this.letters.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      GreekLetterAdapter.LetterViewHolder holder = (GreekLetterAdapter.LetterViewHolder) viewHolder;
      GreekLetter letter = this.letters.get(position);
      holder.nameText.setText(letter.name);
      holder.uppercaseText.setText(letter.uppercase);
      holder.lowercaseText.setText(letter.lowercase);
      LinearLayout rootLayout;
      int backgroundColor;
      // Alternate row background
      if (position % 2 == 0) {
         rootLayout = holder.rootLayout;
         backgroundColor = ContextCompat.getColor(this.context, R.color.colorPrimaryLight);
      } else {
         rootLayout = holder.rootLayout;
         backgroundColor = 0;
      }

      rootLayout.setBackgroundColor(backgroundColor);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = TextHelper.inflateLayout(parent, R.layout.adapter_learn_greek_letters, parent, false);
      return new GreekLetterAdapter.LetterViewHolder(view);
   }

   public static class LetterViewHolder extends RecyclerView.ViewHolder {
      public final LinearLayout rootLayout;
      public final TextView nameText;
      public final TextView uppercaseText;
      public final TextView lowercaseText;

      public LetterViewHolder(View view) {
         super(view);
         this.rootLayout = view.findViewById(R.id.lnl_root);
         this.nameText = view.findViewById(R.id.txv_letter_name);
         this.uppercaseText = view.findViewById(R.id.txv_letter_uppercase);
         this.lowercaseText = view.findViewById(R.id.txv_letter_lowercase);
      }
   }
}
