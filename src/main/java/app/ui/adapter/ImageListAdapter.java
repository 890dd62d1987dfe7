/*
 * Binds a list of ListInfo items to RecyclerView rows that each show a drawable and a title, and
 * reports row taps through an optional ItemClickListener. Each row is inflated from one layout,
 * and onBindViewHolder reads the item at its position from the list passed to the constructor. The
 * holder's click handler reads the adapter's listener field when the tap happens, so
 * setOnClickListener works whether it is called before or after rows are bound.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.ListInfo;
import app.listener.ItemClickListener;
import app.util.TextHelper;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListViewHolder> {

    public final Context context;
    public final List<ListInfo> items;
    /**
     * Null until setOnClickListener is called, and taps are ignored while it stays null.
     */
    public ItemClickListener listener;

    public ImageListAdapter(Context context, List<ListInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A non-static inner class, so onClick can reach the enclosing adapter's listener field.
     */
    public class ImageListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final AppCompatImageView imageView;
        public final TextView titleView;

        public ImageListViewHolder(@NonNull View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imv_item_image);
            this.titleView = view.findViewById(R.id.txv_item_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a layout is pending. The third argument is always 0 here.
            if (listener != null) listener.onItemClick(view, getAdapterPosition(), 0);
        }

    }

    public void setOnClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = TextHelper.inflateLayout(parent, R.layout.adapter_viewpager_list, parent, false);
        return new ImageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListViewHolder holder, int position) {
        ListInfo item = items.get(position);
        // item.imageId is a drawable resource id. AppCompatResources lets vector drawables
        // load on older API levels, and an unknown id throws Resources.NotFoundException.
        holder.imageView.setImageDrawable(AppCompatResources.getDrawable(context, item.imageId));
        // Reusing the title as the content description lets screen readers announce the image by
        // the same text the row shows.
        holder.imageView.setContentDescription(item.title);
        holder.titleView.setText(item.title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
