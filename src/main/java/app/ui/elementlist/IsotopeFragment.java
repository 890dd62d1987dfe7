/*
 * Shows the isotopes of one element in an expandable list tinted with the element's category
 * color. onCreate derives the element id from the arguments and loads the Element, and
 * onCreateView inflates the ExpandableListView. onViewCreated scans eight parallel isotope arrays
 * for the rows whose proton number equals the element's atomic number. It then hands those rows
 * and the color to an IsotopeExpandableAdapter.
 */
package app.ui.elementlist;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.Element;
import br.com.seldemex.android.apps.modernpte.jclass.Isotope;

import app.element.data.ElementRepository;
import app.ui.adapter.IsotopeExpandableAdapter;

import java.util.ArrayList;

public class IsotopeFragment extends Fragment {

    private ExpandableListView mListView;
    private Context mContext;
    /**
     * Element loaded in onCreate; its classification selects the tint and its atomic number
     * filters the isotope rows.
     */
    private Element mElement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays 1 when no arguments are given; otherwise the zero-based argument is shifted by
        // one, so argument 0 gives id 1 and a missing key gives 2.
        int elementId = 1;
        if (getArguments() != null) {
            elementId = getArguments().getInt("arg_element_id", 1);
            ++elementId; // starting at index 1
        }

        // Uses the context stored by onAttach, which runs before onCreate.
        ElementRepository elementRepository = new ElementRepository(mContext);
        mElement = elementRepository.loadElement(elementId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isotope, container, false);
        mListView = view.findViewById(R.id.exl_isotopes_list);

        return view;
    }

    /**
     * The isotope legend color is the same as the element's.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Set the primary color for the isotope table based on the Element legend
        final int colorPrimary = ContextCompat.getColor(mContext, getPrimaryColor(mElement.classification, mContext.getResources()));

        // Get info from string-array xml
        final byte atomicNumber = (byte) mElement.atomicNumber;
        // Eight parallel arrays hold one isotope per index: index i gives the proton count,
        // neutron count, symbol, mass, half-life, decay, radioactive flag and abundance of the
        // same isotope.
        Resources res = mContext.getResources();
        TypedArray protonNumber = res.obtainTypedArray(R.array.tb_isotopes_proton_number);
        TypedArray neutronNumber = res.obtainTypedArray(R.array.tb_isotopes_neutron_number);
        TypedArray symbol = res.obtainTypedArray(R.array.tb_isotopes_symbol);
        TypedArray atomicWeight = res.obtainTypedArray(R.array.tb_isotopes_atomic_weight);
        TypedArray halfLive = res.obtainTypedArray(R.array.tb_isotopes_half_live);
        TypedArray decay = res.obtainTypedArray(R.array.tb_isotopes_decay);
        TypedArray radioactiveElement = res.obtainTypedArray(R.array.tb_isotopes_radioactive);
        TypedArray abundance = res.obtainTypedArray(R.array.tb_isotopes_abundance);

        ArrayList<Isotope> isotopeList = new ArrayList<>();
        // The proton array sets the length and must be sorted ascending: matching rows are
        // collected and the scan stops at the first larger proton number, so for atomic number 6
        // it never reads the rows of 7 or above.
        for (int listIndex = 0; listIndex < protonNumber.length(); ++listIndex) {
            // A missing entry reads as 0.
            byte protonValue = (byte) protonNumber.getInt(listIndex, 0);

            if (protonValue == atomicNumber) {
                Isotope isotope = new Isotope();
                isotope.atomicNumber = (byte) protonNumber.getInt(listIndex, 0);
                isotope.neutronNumber = (short) neutronNumber.getInt(listIndex, 0);
                isotope.symbol = symbol.getString(listIndex);
                isotope.atomicMass = atomicWeight.getFloat(listIndex, 0);
                isotope.halfLife = halfLive.getString(listIndex);
                isotope.decayMode = decay.getString(listIndex);
                // A missing radioactive flag reads as false, just as a missing mass reads as 0.
                isotope.radioactive = radioactiveElement.getBoolean(listIndex, false);
                isotope.abundance = abundance.getString(listIndex);
                isotopeList.add(isotope);
            } else if (protonValue > atomicNumber) {
                break;
            }
        }

        // Recycle all
        protonNumber.recycle();
        neutronNumber.recycle();
        symbol.recycle();
        atomicWeight.recycle();
        halfLive.recycle();
        decay.recycle();
        radioactiveElement.recycle();
        abundance.recycle();

        // The adapter receives the resolved color value, not the resource id.
        IsotopeExpandableAdapter isotopeAdapter = new IsotopeExpandableAdapter(mContext, isotopeList, colorPrimary);
        mListView.setAdapter(isotopeAdapter);

        // Change original expand/collapse group indicator
        Drawable indicatorDrawable = AppCompatResources.getDrawable(mContext, R.drawable.select_expand);
        mListView.setGroupIndicator(indicatorDrawable);
    }

    /**
     * Returns the color resource that matches the given element legend.
     */
    private static int getPrimaryColor(String legend, Resources res) {
        // Matching is against the localized legend strings, so the classification must carry
        // exactly the text of one of these resources; e.g. a legend equal to table_legend_halogen
        // gives blue_halogen_start.
        if (legend.equals(res.getString(R.string.table_legend_metal))) {
            return R.color.salmon_metal_start;
        } else if (legend.equals(res.getString(R.string.table_legend_alkali))) {
            return R.color.yellow_alkali_start;
        } else if (legend.equals(res.getString(R.string.table_legend_earth))) {
            return R.color.orange_alkali_earth_start;
        } else if (legend.equals(res.getString(R.string.table_legend_representative))) {
            return R.color.yellow_representative_metal_start;
        } else if (legend.equals(res.getString(R.string.table_legend_metalloid))) {
            return R.color.pink_metalloid_start;
        } else if (legend.equals(res.getString(R.string.table_legend_nonmetal))) {
            return R.color.blue_nonmetal_start;
        } else if (legend.equals(res.getString(R.string.table_legend_halogen))) {
            return R.color.blue_halogen_start;
        } else if (legend.equals(res.getString(R.string.table_legend_noble_gas))) {
            return R.color.green_noble_gas_start;
        } else if (legend.equals(res.getString(R.string.table_legend_lanthanide))) {
            return R.color.purple_lanthanide_start;
        } else if (legend.equals(res.getString(R.string.table_legend_actinide))) {
            return R.color.purple_actinide_start;
        }
        // A classification matching none of the ten legends falls back to the gray color.
        return R.color.gray_unknown_end;
    }
}
