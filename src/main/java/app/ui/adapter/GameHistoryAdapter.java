/*
 * Lists the rounds of a finished game, one row per round, using three row layouts chosen by each
 * item's class. getItemViewType maps each object in items to a type number, onCreateViewHolder
 * inflates the matching layout and holder for that number, and onBindViewHolder casts the holder
 * and item back by the same number, so all three must keep the same mapping. Every row shows the
 * round number, prompt, given answer, duration and a colored result label. Image rows add a
 * picture, and similarity rows add one or two sets of particle counts.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.TextHelper;
import app.util.AppUtils;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricImage;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricSimilarity;
import br.com.seldemex.android.apps.modernpte.jclass.GameHistoricText;

import java.util.ArrayList;
import java.util.List;

public class GameHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   /**
    * Should hold only GameHistoricImage, GameHistoricSimilarity and GameHistoricText objects; any
    * other object gets type 0 and then fails the GameHistoricText cast in onBindViewHolder with
    * ClassCastException.
    */
   public final List<Object> items;

   public GameHistoryAdapter(Context context, ArrayList<Object> items) {
      this.context = context;
      this.items = items;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   // 1: image result, 2: similarity result, 0: text result
   @Override
   public int getItemViewType(int position) {
      // Example: a GameHistoricSimilarity item fails the first instanceof and returns 2, while a
      // GameHistoricText item fails both checks and returns 0.
      Object item = this.items.get(position);
      if (item instanceof GameHistoricImage) {
         return 1;
      } else {
         return item instanceof GameHistoricSimilarity ? 2 : 0;
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The type is recomputed from the item rather than read from the holder; it agrees with the
      // holder RecyclerView created because both come from getItemViewType for the same position.
      int viewType = this.getItemViewType(position);
      // Each branch below assigns the status view and its color, and the single setTextColor call
      // after the branches applies them.
      TextView statusView;
      int statusColor;
      if (viewType == 1) {
         GameHistoryAdapter.ImageResultViewHolder holder = (GameHistoryAdapter.ImageResultViewHolder) viewHolder;
         GameHistoricImage item = (GameHistoricImage) this.items.get(position);
         // Zero skips setting both the image and its content description.
         int imageRes = item.imageId;
         if (imageRes != 0) {
            holder.image.setImageResource(imageRes);
            holder.image.setContentDescription(item.correctAnswer);
         }

         // The round number goes through String.valueOf because passing the int straight to
         // setText would be taken as a string resource id.
         holder.idText.setText(String.valueOf(item.roundNumber));
         holder.question.setText(item.prompt);
         TextView answerView = holder.answer;
         SpannableStringBuilder answerText = new SpannableStringBuilder();
         SpannableString answerPart;
         // A correct answer shows only the user's answer. A wrong one shows the user's answer with
         // a strikethrough over its full length, followed by the pieces "\n(", the correct answer
         // and ")" joined by TextHelper.
         if (item.isCorrect()) {
            answerPart = new SpannableString(item.userAnswer);
         } else {
            SpannableString wrongAnswer = new SpannableString(item.userAnswer);
            wrongAnswer.setSpan(new StrikethroughSpan(), 0, wrongAnswer.length(), 0);
            answerText.append(wrongAnswer);
            answerPart = new SpannableString(TextHelper.appendBoth(TextHelper.startBuilder("\n("), item.correctAnswer, ")"));
         }

         // When the answer was wrong, answerText already holds the struck-out answer, so this
         // append places the bracketed correct answer after it; when it was right, this is the
         // only content.
         answerText.append(answerPart);
         answerView.setText(answerText);
         // The stored duration is shown as the text AppUtils.formatDuration returns for it.
         holder.duration.setText(AppUtils.formatDuration(item.duration));
         Resources resources = this.context.getResources();
         if (!item.isCorrect()) {
            holder.status.setText(resources.getString(R.string.game_result_incorrect));
            statusView = holder.status;
            // Red for incorrect results, blue for correct ones.
            statusColor = Color.RED;
         } else {
            holder.status.setText(resources.getString(R.string.game_result_correct));
            statusView = holder.status;
            statusColor = Color.BLUE;
         }
      } else if (viewType == 2) {
         // Repeats the answer, duration and status steps of the image branch; only the
         // particle-count block differs.
         GameHistoryAdapter.SimilarityResultViewHolder holder = (GameHistoryAdapter.SimilarityResultViewHolder) viewHolder;
         GameHistoricSimilarity item = (GameHistoricSimilarity) this.items.get(position);
         // rowValues needs at least three entries: mass, protons and neutrons for X. Fewer throws
         // ArrayIndexOutOfBoundsException. Exactly six entries add the Y set and show its layout;
         // any other length hides it.
         String[] rowValues = item.rowValues;
         holder.massXText.setText(rowValues[0]);
         holder.protonXText.setText(rowValues[1]);
         holder.neutronXText.setText(rowValues[2]);
         // Only the color of the X symbol is set here; its text is not bound by this adapter.
         holder.symbolXText.setTextColor(item.symbolXColor);
         if (rowValues.length == 6) {
            holder.massYText.setText(rowValues[3]);
            holder.protonYText.setText(rowValues[4]);
            holder.neutronYText.setText(rowValues[5]);
            // GONE collapses the Y block's space. Both branches set visibility because holders
            // are reused across rows.
            holder.isotopeLayout.setVisibility(View.VISIBLE);
            // The Y symbol color is only set when the Y set is shown.
            holder.symbolYText.setTextColor(item.symbolYColor);
         } else {
            holder.isotopeLayout.setVisibility(View.GONE);
         }

         holder.idText.setText(String.valueOf(item.roundNumber));
         holder.question.setText(item.prompt);
         TextView answerView = holder.answer;
         SpannableStringBuilder answerText = new SpannableStringBuilder();
         SpannableString answerPart;
         // Same answer formatting as the image branch: plain when correct, struck through and
         // followed by the bracketed correct answer when wrong.
         if (item.isCorrect()) {
            answerPart = new SpannableString(item.userAnswer);
         } else {
            SpannableString wrongAnswer = new SpannableString(item.userAnswer);
            wrongAnswer.setSpan(new StrikethroughSpan(), 0, wrongAnswer.length(), 0);
            answerText.append(wrongAnswer);
            answerPart = new SpannableString(TextHelper.appendBoth(TextHelper.startBuilder("\n("), item.correctAnswer, ")"));
         }

         answerText.append(answerPart);
         answerView.setText(answerText);
         holder.duration.setText(AppUtils.formatDuration(item.duration));
         Resources resources = this.context.getResources();
         if (!item.isCorrect()) {
            holder.status.setText(resources.getString(R.string.game_result_incorrect));
            statusView = holder.status;
            statusColor = Color.RED;
         } else {
            holder.status.setText(resources.getString(R.string.game_result_correct));
            statusView = holder.status;
            statusColor = Color.BLUE;
         }
      } else {
         // Text rows have no image or particle counts; instead they show item.text in
         // item.textColor.
         GameHistoryAdapter.TextResultViewHolder holder = (GameHistoryAdapter.TextResultViewHolder) viewHolder;
         GameHistoricText item = (GameHistoricText) this.items.get(position);
         holder.idText.setText(String.valueOf(item.roundNumber));
         // String.valueOf turns a null text into "null".
         holder.text.setText(String.valueOf(item.text));
         // The color is set on every bind, so a recycled holder never keeps the text color of an
         // earlier row.
         holder.text.setTextColor(item.textColor);
         holder.question.setText(item.prompt);
         TextView answerView = holder.answer;
         SpannableStringBuilder answerText = new SpannableStringBuilder();
         SpannableString answerPart;
         if (item.isCorrect()) {
            answerPart = new SpannableString(item.userAnswer);
         } else {
            SpannableString wrongAnswer = new SpannableString(item.userAnswer);
            wrongAnswer.setSpan(new StrikethroughSpan(), 0, wrongAnswer.length(), 0);
            answerText.append(wrongAnswer);
            answerPart = new SpannableString(TextHelper.appendBoth(TextHelper.startBuilder("\n("), item.correctAnswer, ")"));
         }

         answerText.append(answerPart);
         answerView.setText(answerText);
         holder.duration.setText(AppUtils.formatDuration(item.duration));
         Resources resources = this.context.getResources();
         if (!item.isCorrect()) {
            holder.status.setText(resources.getString(R.string.game_result_incorrect));
            statusView = holder.status;
            statusColor = Color.RED;
         } else {
            holder.status.setText(resources.getString(R.string.game_result_correct));
            statusView = holder.status;
            statusColor = Color.BLUE;
         }
      }

      // Runs after every branch; both variables are definitely assigned because each branch sets
      // them on its correct and its incorrect path.
      statusView.setTextColor(statusColor);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType comes from getItemViewType: 1 inflates the image layout, 2 the similarity layout,
      // and 0 or any other value the text layout. Each layout is inflated with parent for its
      // layout params but not attached, because RecyclerView attaches the row itself.
      if (viewType == 1) {
         View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_game_result_image, parent, false);
         return new GameHistoryAdapter.ImageResultViewHolder(view);
      } else if (viewType == 2) {
         View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_game_result_similarity, parent, false);
         return new GameHistoryAdapter.SimilarityResultViewHolder(view);
      } else {
         View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_game_result_text, parent, false);
         return new GameHistoryAdapter.TextResultViewHolder(view);
      }
   }

   /**
    * Looks up the text row's views once, so later binds of a reused row do not search the view
    * tree again.
    */
   public static class TextResultViewHolder extends RecyclerView.ViewHolder {
      public final AppCompatTextView answer;
      public final AppCompatTextView duration;
      public final AppCompatTextView status;
      public final AppCompatTextView idText;
      public final AppCompatTextView question;
      public final AppCompatTextView text;

      public TextResultViewHolder(View view) {
         super(view);
         this.idText = view.findViewById(R.id.txv_id);
         this.text = view.findViewById(R.id.txv_text);
         this.question = view.findViewById(R.id.txv_question);
         this.answer = view.findViewById(R.id.txv_answer);
         this.duration = view.findViewById(R.id.txv_duration);
         this.status = view.findViewById(R.id.txv_status);
      }
   }

   /**
    * Holds the X set (mass, proton, neutron, symbol) and the Y set, plus isotopeLayout, the view
    * whose visibility onBindViewHolder switches with the length of rowValues.
    */
   public static class SimilarityResultViewHolder extends RecyclerView.ViewHolder {
      public final AppCompatTextView answer;
      public final AppCompatTextView duration;
      public final RelativeLayout isotopeLayout;
      public final AppCompatTextView question;
      public final TextView massXText;
      public final TextView massYText;
      public final TextView protonXText;
      public final TextView protonYText;
      public final TextView neutronXText;
      public final TextView neutronYText;
      public final AppCompatTextView status;
      public final AppCompatTextView symbolXText;
      public final AppCompatTextView symbolYText;
      public final AppCompatTextView idText;

      public SimilarityResultViewHolder(View view) {
         super(view);
         this.isotopeLayout = view.findViewById(R.id.rll_isotope_y);
         this.protonXText = view.findViewById(R.id.txv_proton_x);
         this.neutronXText = view.findViewById(R.id.txv_neutron_x);
         this.massXText = view.findViewById(R.id.txv_mass_x);
         this.protonYText = view.findViewById(R.id.txv_proton_y);
         this.neutronYText = view.findViewById(R.id.txv_neutron_y);
         this.massYText = view.findViewById(R.id.txv_mass_y);
         this.idText = view.findViewById(R.id.txv_id);
         this.question = view.findViewById(R.id.txv_question);
         this.answer = view.findViewById(R.id.txv_answer);
         this.duration = view.findViewById(R.id.txv_duration);
         this.status = view.findViewById(R.id.txv_status);
         this.symbolXText = view.findViewById(R.id.txv_symbol_x);
         this.symbolYText = view.findViewById(R.id.txv_symbol);
      }
   }

   /**
    * Views of an image row; the image is only updated when the item's imageId is non-zero.
    */
   public static class ImageResultViewHolder extends RecyclerView.ViewHolder {
      public final AppCompatTextView answer;
      public final AppCompatTextView duration;
      public final AppCompatImageView image;
      public final AppCompatTextView status;
      public final AppCompatTextView idText;
      public final AppCompatTextView question;

      public ImageResultViewHolder(View view) {
         super(view);
         this.idText = view.findViewById(R.id.txv_id);
         this.image = view.findViewById(R.id.imv_item_image);
         this.question = view.findViewById(R.id.txv_question);
         this.answer = view.findViewById(R.id.txv_answer);
         this.duration = view.findViewById(R.id.txv_duration);
         this.status = view.findViewById(R.id.txv_status);
      }
   }
}
