/*
 * Draws the 118-element periodic table with two series cells, a large card for the selected
 * element and an info text with its physical data. The lifecycle callbacks build it in order:
 * onAttach keeps the host as listener and context, onCreate loads the element list, onCreateView
 * collects the cells by tag, onViewCreated restores the selection, and onActivityCreated fills the
 * cells and the card. Tapping a cell selects that element, refreshes the card and info text, and
 * stores its number in preferences. A second tap on the same cell, or a tap on the card, opens the
 * details through the listener once the zoom animation ends. The host must be a TableActivity,
 * because the fragment casts its context to reach the toolbar and the fragment manager.
 */
package br.com.seldemex.android.apps.modernpte.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.dialog.TableLegendDialog;
import app.element.data.ElementRepository;
import app.element.data.SettingsPrefs;
import app.listener.IndexSelectedListener;
import app.util.TextHelper;

import androidx.appcompat.content.res.AppCompatResources;
import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.TableActivity;
import br.com.seldemex.android.apps.modernpte.jclass.ElementBasic;

import java.util.ArrayList;
import java.util.List;

public class TableFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Indexed by atomic number minus one: onViewCreated reads elements.get(n - 1) for element n,
     * and the loops read 118 entries.
     */
    public List<ElementBasic> elements;

    public FrameLayout elementFrame;
    public AppCompatImageView radioactiveIcon, atomicStructureIcon;
    public TextView atomicNumberView, symbolView, nameView, weightView, layoutView, itemInfoView,
            lanthanidesView, actinidesView;
    /**
     * Runs parallel to elements, so position i holds the cell tagged element_(i+1).
     */
    public List<TextView> elementViews;

    /**
     * Both series cells share the series animation, which has no listener. The element and card
     * animations each get their own listener in onViewCreated.
     */
    public Animation seriesZoomAnimation, elementZoomAnimation, frameZoomAnimation;

    public ElementBasic selectedElement;
    /**
     * selectedNumber is the atomic number of the shown element. textSizeFactor is a pixel offset
     * added to text sizes.
     */
    public int selectedNumber = 1, textSizeFactor = 0;

    public Context context;
    public SettingsPrefs preferences;
    public IndexSelectedListener elementSelectedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept only when the host implements the listener. Any other host makes
        // attaching fail with a RuntimeException.
        if (context instanceof IndexSelectedListener) {
            elementSelectedListener = (IndexSelectedListener) context;
            this.context = context;
        } else {
            throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(),
                    " Deve implementar OnClickFormulaFragment()!"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded here, before any view exists, so onViewCreated and onActivityCreated can index
        // into the list. It uses the context stored in onAttach.
        elements = new ElementRepository(context).loadBasicElements();

        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_legend, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_table, container, false);

        elementFrame = rootView.findViewById(R.id.frm_element_table);
        radioactiveIcon = rootView.findViewById(R.id.imv_radioactive);
        atomicStructureIcon = rootView.findViewById(R.id.imv_atomic_structure);
        atomicNumberView = rootView.findViewById(R.id.txv_atomic_number);
        symbolView = rootView.findViewById(R.id.txv_symbol);
        nameView = rootView.findViewById(R.id.txv_name);
        weightView = rootView.findViewById(R.id.txv_weight_mass);
        layoutView = rootView.findViewById(R.id.txv_layout);
        itemInfoView = rootView.findViewById(R.id.txv_item_info);
        lanthanidesView = rootView.findViewById(R.id.txv_lanthanides_series);
        actinidesView = rootView.findViewById(R.id.txv_actinides_series);

        elementViews = new ArrayList<>();

        // The layout must contain one view for each tag from element_1 to element_118, added in
        // that order.
        for (int i = 1; i <= 118; i++) {
            elementViews.add(rootView.findViewWithTag("element_" + i));
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

        // preferences
        preferences = new SettingsPrefs(context);

        // load animation
        seriesZoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        elementZoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        frameZoomAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);

        // listeners that open the element details when the zoom ends
        elementZoomAnimation.setAnimationListener(elementAnimationListener);
        frameZoomAnimation.setAnimationListener(frameAnimationListener);

        // Restores the element saved by onSaveInstanceState. A fresh start instead resumes from the last element
        // stored in preferences.
        if (savedInstanceState != null) {
            // If no element was saved under the key, selectedNumber keeps its current value.
            selectedElement = savedInstanceState.getParcelable("save_element_basic");
            if (selectedElement != null) {
                selectedNumber = selectedElement.atomicNumber;
            }
        } else {
            // falls back to the first element on an invalid or unreadable value
            int number;
            try {
                // Out-of-range values fall back to 1, for example 0 or 119. A value stored under
                // this key with another type makes getInt throw, and the catch also falls back to
                // 1.
                number = preferences.prefs.getInt("key_table_last_element_of_table", 1);
                if (number < 1 || number > 118) {
                    number = 1;
                }
            } catch (Exception e) {
                number = 1;
            }
            selectedNumber = number;

            // Converts the number to a list index, for example 26 maps to elements.get(25).
            selectedElement = elements.get(selectedNumber - 1);
        }

        // The card listens for taps, and onClick starts its zoom animation, which opens the
        // details when it ends.
        elementFrame.setOnClickListener(this);
    }

    public final Animation.AnimationListener elementAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // a second tap on the same element opens its details
            if (lastAnimatedNumber == selectedNumber) {

                elementSelectedListener.onIndexSelected(selectedNumber);
            }

            lastAnimatedNumber = selectedNumber;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Starts at 0, which no atomic number equals, so the first tap after creation never opens the
     * details.
     */
    public int lastAnimatedNumber = 0;

    public final Animation.AnimationListener frameAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Unlike the cell animation, this opens the details every time the card's zoom ends.
            elementSelectedListener.onIndexSelected(selectedNumber);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Read back under the same key in onViewCreated.
        outState.putParcelable("save_element_basic", selectedElement);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Resources resources = getResources();

        // text size offset added to the table texts
        textSizeFactor = context.getResources().getInteger(R.integer.CellsTableTextSizeFactor);

        // dados dos elementos
        for (int i = 1; i <= 118; i++) {

            // Each cell text is built from the element's number, name, symbol and phase, plus the
            // size offset.
            elementViews.get(i - 1).setText(AppUtils.tableCellText(
                    context,
                    String.valueOf(elements.get(i - 1).atomicNumber),
                    elements.get(i - 1).name,
                    elements.get(i - 1).symbol,
                    elements.get(i - 1).phase,
                    textSizeFactor));
            elementViews.get(i - 1).setOnClickListener(this);
        }

        // series
        lanthanidesView.setText(AppUtils.tableCellText(
                context,
                resources.getString(R.string.table_lanthanides_series_number),
                resources.getString(R.string.table_lanthanides_series_name),
                resources.getString(R.string.table_lanthanides_series_symbol),
                resources.getString(R.string.table_legend_solid_state),
                textSizeFactor));
        lanthanidesView.setOnClickListener(this);

        // series
        actinidesView.setText(AppUtils.tableCellText(
                context,
                resources.getString(R.string.table_actinides_series_number),
                resources.getString(R.string.table_actinides_series_name),
                resources.getString(R.string.table_actinides_series_symbol),
                resources.getString(R.string.table_legend_solid_state),
                textSizeFactor));
        actinidesView.setOnClickListener(this);

        // update information
        showElementInfo(selectedElement);

        // Each label's current pixel size is read back and raised by the offset in pixels, for
        // example 24px with factor 4 becomes 28px.
        atomicNumberView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                atomicNumberView.getTextSize() + (float) textSizeFactor
        );

        symbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                symbolView.getTextSize() + (float) textSizeFactor
        );

        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                nameView.getTextSize() + (float) textSizeFactor
        );
        weightView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                weightView.getTextSize() + (float) textSizeFactor
        );

        layoutView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                layoutView.getTextSize() + (float) textSizeFactor
        );

        // Fills the card after the label sizes have been adjusted.
        updateElementView(selectedElement);
    }

    /**
     * Builds one styled text: a padded, bold, underlined black title, then melting point, boiling
     * point, density and electronegativity. Each entry has a bold heading line followed by its
     * value.
     */
    public final void showElementInfo(ElementBasic element) {
        Resources resources = getResources();

        SpannableStringBuilder spn = new SpannableStringBuilder();
        // The title ends with a newline, and each detail line starts with another one, so a blank
        // line separates the title from the first entry.
        CharSequence title = TextHelper.startBuilder("        ")
                .append(resources.getString(R.string.table_information))
                .append("        \n")
                .toString();
        SpannableString subTitleT2 = new SpannableString(title);
        subTitleT2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), 0);
        subTitleT2.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);
        subTitleT2.setSpan(new UnderlineSpan(), 0, title.length(), 0);
        spn.append(subTitleT2);

        spn.append(createDetailLine(
                resources.getString(R.string.detail_melting_point),
                element.formatTemperature(context, element.meltingPoint)));

        spn.append(createDetailLine(
                resources.getString(R.string.detail_boiling_point),
                element.formatTemperature(context, element.boilingPoint)));

        // Density is built inline instead of through createDetailLine, because its value goes
        // through Html.fromHtml instead of plain gray text.
        String title1 = resources.getString(R.string.detail_density_absoluta);
        String info1 = element.density;
        SpannableStringBuilder spn1 = new SpannableStringBuilder();

        title = TextHelper.concat3("\n", title1, ":\n");
        subTitleT2 = new SpannableString(title);
        subTitleT2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), 0);
        subTitleT2.setSpan(new StyleSpan(Typeface.BOLD), 0, subTitleT2.length(), 0);
        spn1.append(subTitleT2);
        // Parsed as HTML so markup in the density text is rendered instead of shown literally.
        spn1.append(Html.fromHtml(info1));
        spn.append(spn1);

        spn.append(createDetailLine(
                resources.getString(R.string.detail_electronegativity),
                element.formatElectronegativity(context)));

        itemInfoView.setText(spn);
    }

    @Override
    public void onClick(View v) {

        Toast elementToast = null;

        // Dispatches on the view id. The two series cells show a short toast with their number,
        // symbol and name. The card starts its zoom. Any other view is looked up among the element
        // cells.
        if (v.getId() == R.id.txv_lanthanides_series) {

            lanthanidesView.startAnimation(seriesZoomAnimation);

            Resources resources = getResources();
            String text = resources.getString(R.string.table_lanthanides_series_number) + "\n" + resources.getString(R.string.table_lanthanides_series_symbol) + "\n" + resources.getString(R.string.table_lanthanides_series);

            elementToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            elementToast.show();

        } else if (v.getId() == R.id.txv_actinides_series) {

            actinidesView.startAnimation(seriesZoomAnimation);

            Resources resources = getResources();
            String text = resources.getString(R.string.table_actinides_series_number) + "\n" + resources.getString(R.string.table_actinides_series_symbol) + "\n" + resources.getString(R.string.table_actinides_series);

            elementToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            elementToast.show();

        } else if (v.getId() == R.id.frm_element_table) {

            elementFrame.startAnimation(frameZoomAnimation);
        } else {

            // Linear search over the 118 cells. The first match returns, and a view that matches
            // no cell changes nothing.
            for (int i = 0; i < 118; i++) {

                // Tags are compared by reference. v is the very view given this listener in onActivityCreated, so
                // its tag is the same object as the stored one.
                if (v.getTag() == elementViews.get(i).getTag()) {

                    elementViews.get(i).startAnimation(elementZoomAnimation);

                    // Updated before the animation ends, so elementAnimationListener compares
                    // against this number.
                    selectedNumber = elements.get(i).atomicNumber;
                    selectedElement = elements.get(i);

                    // update information
                    updateElementView(selectedElement);
                    showElementInfo(selectedElement);

                    // Stored asynchronously by apply. onViewCreated reads this value back on a
                    // fresh start.
                    SharedPreferences.Editor editor = preferences.prefs.edit();
                    editor.putInt("key_table_last_element_of_table", selectedNumber);
                    editor.apply();

                    return;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_legend) {
            final TableLegendDialog fragmentFilters = new TableLegendDialog();
            // Shows the legend dialog through the host activity's fragment manager, with no tag.
            fragmentFilters.show(((TableActivity) context).getSupportFragmentManager(), null);

            return true;
        }
        // Other items return false, so they are left to other handlers.
        return false;
    }

    public final void updateElementView(ElementBasic element) {

        // Compared against localized resource strings, so the classification must use the same
        // language as the resources.
        String elementType = element.classification;
        int colorStyle, textColor;

        /* define background(_color) se do elemento e decide a cor
        da linha do fragmento de uma determinada celula do elemento */
        Resources resources = context.getResources();
        // The classification must equal one of these resource strings exactly. Any value that
        // matches none of them gets the actinide background.
        if (elementType.equals(resources.getString(R.string.table_legend_metal))) {
            colorStyle = R.drawable.big_square_metals;
        } else if (elementType.equals(resources.getString(R.string.table_legend_alkali))) {
            colorStyle = R.drawable.big_square_alkali;
        } else if (elementType.equals(resources.getString(R.string.table_legend_earth))) {
            colorStyle = R.drawable.big_square_alkali_earth;
        } else if (elementType.equals(resources.getString(R.string.table_legend_representative))) {
            colorStyle = R.drawable.big_square_representative;
        } else if (elementType.equals(resources.getString(R.string.table_legend_metalloid))) {
            colorStyle = R.drawable.big_square_metalloids;
        } else if (elementType.equals(resources.getString(R.string.table_legend_nonmetal))) {
            colorStyle = R.drawable.big_square_nonmetals;
        } else if (elementType.equals(resources.getString(R.string.table_legend_halogen))) {
            colorStyle = R.drawable.big_square_halogens;
        } else if (elementType.equals(resources.getString(R.string.table_legend_noble_gas))) {
            colorStyle = R.drawable.big_square_noble_gases;
        } else if (elementType.equals(resources.getString(R.string.table_legend_lanthanide))) {
            colorStyle = R.drawable.big_square_lanthanides;
        } else {
            colorStyle = R.drawable.big_square_actinides;
        }

        // text color
        textColor = AppUtils.getPhaseColor(context, element.phase);

        // update information
        elementFrame.setBackgroundResource(colorStyle);
        atomicNumberView.setText(String.valueOf(element.atomicNumber));
        symbolView.setText(element.symbol);
        symbolView.setTextColor(textColor);
        nameView.setText(element.name);
        weightView.setText(element.formatAtomicMass(context));
        layoutView.setText(element.formatShellsLines());
        // atomicStructureImage is used as a drawable resource id.
        atomicStructureIcon.setImageDrawable(AppCompatResources.getDrawable(
                context, element.atomicStructureImage));
        // INVISIBLE hides the icon but keeps its space in the layout.
        radioactiveIcon.setVisibility(element.radioactive ? View.VISIBLE : View.INVISIBLE);

        // Sets the subtitle from selectedElement instead of the parameter. Both callers pass
        // selectedElement, so the two agree.
        Toolbar toolbar = ((TableActivity) context).toolbar;
        ((TableActivity) context).setSupportActionBar(toolbar);
        toolbar.setSubtitle(selectedElement.name);
    }

    /**
     * Returns a heading line of "\n" + name + ":\n" in bold black, followed by the value in dark
     * gray. Example: "\nBoiling point:\n" then the formatted temperature.
     */
    public final SpannableStringBuilder createDetailLine(String name, String value) {
        SpannableStringBuilder spn = new SpannableStringBuilder();
        CharSequence title = TextHelper.concat3("\n", name, ":\n");
        SpannableString subTitleT2 = new SpannableString(title);
        subTitleT2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.length(), 0);
        subTitleT2.setSpan(new StyleSpan(Typeface.BOLD), 0, subTitleT2.length(), 0);
        spn.append(subTitleT2);
        SpannableString subTitleT3 = new SpannableString(value);
        // value.length() is read here, so value must not be null.
        subTitleT3.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, value.length(), 0);
        spn.append(subTitleT3);

        return spn;
    }
}
