/*
 * Supplies an expandable list from a list of CompoundGroup objects: each group is a header row and
 * its entries are the child rows under it. Group and child views are inflated once and then
 * reused. Each one keeps a holder in its tag, so the image and text views it looked up are not
 * searched for again.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.seldemex.android.apps.modernpte.R;

import app.model.CompoundGroup;

import java.util.List;

public class CompoundsExpandableAdapter
    extends BaseExpandableListAdapter {

  //region fields

  public final Context context;
  /**
   * Held by reference and not copied, so changes the caller makes to this list show up in the
   * counts and rows returned here.
   */
  public final List<CompoundGroup> groups;

  //endregion

  public CompoundsExpandableAdapter(Context context, List<CompoundGroup> groups) {

    this.context = context;
    this.groups = groups;
  }

  @Override
  public int getGroupCount() {
    return this.groups.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // An out-of-range groupPosition makes List.get throw IndexOutOfBoundsException, and a group
    // with no entries yields zero children.
    return this.groups.get(groupPosition).entries.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return this.groups.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {

    List<CompoundGroup.CompoundEntry> entries = this.groups.get(groupPosition).entries;
    return entries.get(childPosition);
  }

  @Override
  public long getGroupId(int groupPosition) {

    // The return value must be unique (if hasStableIds() returns true)
    return groupPosition;
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {

    // The return value must be unique (if hasStableIds() returns true)
    return childPosition;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

    CompoundGroup group = this.groups.get(groupPosition);
    GroupViewHolder holder;

    // With no recycled view, the group layout is inflated without attaching it to parent, since
    // the list attaches it itself, and its two views are cached in a new holder.
    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      view = inflater.inflate(R.layout.adapter_learn_org_compounds_expandable_group, parent, false);
      holder = new GroupViewHolder();

      holder.image = view.findViewById(R.id.imv_image);
      holder.title = view.findViewById(R.id.txv_title);

      view.setTag(holder);
    } else {
      // already created, get reference from view
      holder = (GroupViewHolder) view.getTag();
    }

    // group.id is used as a drawable resource id. The raw title, markup included, becomes the
    // content description, while the shown title is rendered from HTML by Html.fromHtml.
    holder.image.setImageResource(group.id);
    holder.image.setContentDescription(group.title);
    holder.title.setText(Html.fromHtml(group.title));

    return view;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

    CompoundGroup.CompoundEntry entry = this.groups.get(groupPosition).entries.get(childPosition);
    ChildViewHolder holder;

    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(this.context);
      view = inflater.inflate(R.layout.adapter_learn_org_compounds_expandable_child, parent, false);
      holder = new ChildViewHolder();

      holder.image = view.findViewById(R.id.imv_image);
      holder.title = view.findViewById(R.id.txv_title);

      view.setTag(holder);
    } else {
      // already created, get reference from view
      holder = (ChildViewHolder) view.getTag();
    }

    // Same binding as the group row, but the picture comes from the compound's imageResId and the
    // label and description from its nomenclature.
    holder.image.setImageResource(entry.compound.imageResId);
    holder.image.setContentDescription(entry.compound.nomenclature);
    holder.title.setText(Html.fromHtml(entry.compound.nomenclature));

    return view;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Every child reports selectable, so child click callbacks fire for all rows.
    return true;
  }

  /**
   * Caches the views found in a group row so that a reused row skips findViewById.
   */
  public static class GroupViewHolder {

    public AppCompatImageView image;
    public TextView title;
  }

  public static class ChildViewHolder {

    public AppCompatImageView image;
    public TextView title;
  }
}
