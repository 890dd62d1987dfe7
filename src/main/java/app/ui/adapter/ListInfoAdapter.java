/*
 * Shows a list of ListInfo entries, each as a row with an image, a title and an HTML-formatted
 * subtitle. onCreateViewHolder builds a row and a holder that caches its three views, and
 * onBindViewHolder fills them from the entry at that position.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.ListInfo;

import java.util.List;

public class ListInfoAdapter extends RecyclerView.Adapter {
   public final List<ListInfo> items;
   public final Context context;

   public ListInfoAdapter(Context context, List<ListInfo> items) {
      this.items = items;
      this.context = context;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ListInfoAdapter.ListInfoViewHolder holder = (ListInfoAdapter.ListInfoViewHolder) viewHolder;
      ListInfo info = this.items.get(position);
      // info.imageId must name an existing drawable.
      holder.image.setImageDrawable(AppCompatResources.getDrawable(this.context, info.imageId));
      // The title doubles as the image's content description for screen readers.
      holder.image.setContentDescription(info.title);
      holder.title.setText(info.title);
      // The subtitle is parsed as HTML, so tags in it such as bold or line breaks are rendered
      // rather than shown.
      holder.info.setText(Html.fromHtml(info.subtitle));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The holder expects imv_item_image, txv_item_title and txv_item_info in this layout.
      View view = TextHelper.inflateLayout(parent, R.layout.adapter_learn_list_info, parent, false);
      return new ListInfoAdapter.ListInfoViewHolder(view);
   }

   public static class ListInfoViewHolder extends RecyclerView.ViewHolder {
      public final ImageView image;
      public final TextView info;
      public final TextView title;

      public ListInfoViewHolder(View view) {
         super(view);
         this.image = view.findViewById(R.id.imv_item_image);
         this.title = view.findViewById(R.id.txv_item_title);
         this.info = view.findViewById(R.id.txv_item_info);
      }
   }
}
