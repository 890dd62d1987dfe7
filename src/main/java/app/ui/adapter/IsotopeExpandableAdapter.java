/*
 * Backs an expandable list of isotopes in which each isotope is a group header with exactly one
 * child holding its details. getGroupView shows the symbol, atomic weight, half-life and a
 * radioactivity icon on the background color passed in. getChildView builds one styled text block
 * of six labeled rows through buildRow. Both views follow the convertView pattern: a new view is
 * inflated and its holder stored as the tag, and a recycled view yields its holder from the tag,
 * so each holder type must stay paired with its layout.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.TextHelper;
import androidx.core.content.ContextCompat;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.Isotope;

import java.util.List;

public class IsotopeExpandableAdapter extends BaseExpandableListAdapter {
   public final Context context;
   public final List<Isotope> isotopes;
   public final int color;

   public IsotopeExpandableAdapter(Context context, List<Isotope> isotopes, int color) {
      this.context = context;
      this.isotopes = isotopes;
      this.color = color;
   }

   // Bold black label line followed by the HTML value
   public final SpannableStringBuilder buildRow(String label, String value, boolean appendNewLine) {
      SpannableStringBuilder row = new SpannableStringBuilder();
      SpannableString labelText = new SpannableString(TextHelper.concat(label, "\n"));
      labelText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, labelText.length(), 0);
      labelText.setSpan(new StyleSpan(Typeface.BOLD), 0, labelText.length(), 0);
      row.append(labelText);
      row.append(Html.fromHtml(value));
      if (appendNewLine) {
         row.append('\n');
      }

      return row;
   }

   /**
    * Returns the isotope for the group; childPosition is ignored because each group has one child.
    */
   @Override
   public Object getChild(int groupPosition, int childPosition) {
      return this.isotopes.get(groupPosition);
   }

   @Override
   public long getChildId(int groupPosition, int childPosition) {
      // With one child per group, the only child ever asked for has position 0, so this returns 0.
      return childPosition;
   }

   @Override
   public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      Isotope isotope = this.isotopes.get(groupPosition);
      IsotopeExpandableAdapter.ChildViewHolder holder;
      // A null convertView means no recycled row is available, so one is inflated and its holder
      // is cached as the tag.
      if (convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_isotopes_child, parent, false);
         holder = new IsotopeExpandableAdapter.ChildViewHolder();
         holder.text = convertView.findViewById(R.id.txv_isotope_child_data);
         convertView.setTag(holder);
      } else {
         holder = (IsotopeExpandableAdapter.ChildViewHolder) convertView.getTag();
      }

      TextView textView = holder.text;
      Resources resources = this.context.getResources();
      SpannableStringBuilder builder = new SpannableStringBuilder();
      // Rows in order: protons, neutrons, atomic weight, half-life, decay mode and natural
      // abundance, each labeled from string resources.
      builder.append(this.buildRow(resources.getString(R.string.isotope_child_protons_number), String.valueOf(isotope.atomicNumber), true));
      String label = resources.getString(R.string.isotope_child_neutron_number);
      short neutronNumber = isotope.neutronNumber;
      String value;
      // A negative neutronNumber is shown as a minus sign instead of a number.
      if (neutronNumber < 0) {
         value = "−";
      } else {
         value = String.valueOf(neutronNumber);
      }

      builder.append(this.buildRow(label, value, true));
      label = resources.getString(R.string.isotope_child_atomic_weight);
      // An atomic mass of exactly 0.0 shows a plain hyphen; otherwise the formatted value, a space
      // and the atomic mass unit string are joined.
      if (isotope.atomicMass != 0.0F) {
         Context weightContext = this.context;
         value = isotope.formatValue() + " " + weightContext.getResources().getString(R.string.detail_atomic_mass_unid);
      } else {
         value = "-";
      }

      builder.append(this.buildRow(label, value, true));
      builder.append(this.buildRow(resources.getString(R.string.isotope_child_half_live), isotope.halfLife, true));
      builder.append(this.buildRow(resources.getString(R.string.isotope_child_decay_mode), isotope.decayMode, true));
      // Only this last row passes false, so no newline follows the natural abundance.
      builder.append(this.buildRow(resources.getString(R.string.isotope_child_natural_abundance), isotope.abundance, false));
      textView.setText(builder);
      return convertView;
   }

   @Override
   public int getChildrenCount(int groupPosition) {
      return 1;
   }

   @Override
   public Object getGroup(int groupPosition) {
      return this.isotopes.get(groupPosition);
   }

   @Override
   public int getGroupCount() {
      return this.isotopes.size();
   }

   @Override
   public long getGroupId(int groupPosition) {
      return groupPosition;
   }

   @Override
   public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      Isotope isotope = this.isotopes.get(groupPosition);
      IsotopeExpandableAdapter.GroupViewHolder holder;
      if (convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_isotopes_group, parent, false);
         holder = new IsotopeExpandableAdapter.GroupViewHolder();
         holder.container = convertView.findViewById(R.id.lnl_isotope_group);
         holder.symbol = convertView.findViewById(R.id.txv_isotope_symbol);
         holder.data = convertView.findViewById(R.id.txv_isotope_data);
         convertView.setTag(holder);
      } else {
         holder = (IsotopeExpandableAdapter.GroupViewHolder) convertView.getTag();
      }

      // Color, symbol, data text and icon are all set on every call, so a recycled header never
      // keeps values from another isotope.
      holder.container.setBackgroundColor(this.color);
      holder.symbol.setText(Html.fromHtml(isotope.symbol));
      TextView dataView = holder.data;
      StringBuilder builder = new StringBuilder();
      String atomicWeight;
      // The atomic weight string resource is formatted with formatValue(), or with "-" when the
      // mass is 0.0; only the non-zero case gets the unit string added through
      // TextHelper.appendResourceString.
      if (isotope.atomicMass != 0.0F) {
         atomicWeight = TextHelper.appendResourceString(this.context, R.string.detail_atomic_mass_unid,
               new StringBuilder()
               .append(this.context.getResources().getString(R.string.isotope_group_atomic_weight, isotope.formatValue())).append(" "));
      } else {
         atomicWeight = this.context.getResources().getString(R.string.isotope_group_atomic_weight, "-");
      }

      // The atomic weight and half-life lines are joined with "<br />", and the whole string goes
      // through Html.fromHtml, which turns that tag into a line break.
      dataView.setText(Html.fromHtml(builder.append(atomicWeight).append("<br />").append(this.context.getResources().getString(R.string.isotope_group_half_live, isotope.halfLife)).toString()));
      Context drawableContext;
      int drawableRes;
      if (isotope.radioactive) {
         drawableContext = this.context;
         drawableRes = R.drawable.img_radioactive_list_true;
      } else {
         drawableContext = this.context;
         drawableRes = R.drawable.img_radioactive_list_false;
      }

      // The radioactive flag picks the icon, placed at the right of the data text at its intrinsic
      // size.
      dataView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(drawableContext, drawableRes), null);
      return convertView;
   }

   @Override
   public boolean hasStableIds() {
      // Ids are the group and child positions, which stay fixed while the isotopes list is
      // unchanged.
      return true;
   }

   @Override
   public boolean isChildSelectable(int groupPosition, int childPosition) {
      // Child rows report as not selectable, so the list does not treat taps on the detail block
      // as child selections.
      return false;
   }

   public static class ChildViewHolder {
      public TextView text;

      public ChildViewHolder() {
      }
   }

   public static class GroupViewHolder {
      public LinearLayout container;
      public TextView symbol;
      public TextView data;

      public GroupViewHolder() {
      }
   }
}
