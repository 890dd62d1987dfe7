/*
 * Shows one chemical element at a time in a swipeable pager, under a collapsing header that holds
 * the element's number, symbol, shell layout, mass and radioactivity mark and is recoloured by its
 * classification and phase. The element id is 1-based and comes from saved state or the launching
 * intent, while the pager position is that id minus one. Each page selection calls showElement
 * with position plus one, so the header follows the pager. A floating button switches the pager
 * adapter between two modes (adapterSelectId 0 or 1) and keeps the current position. The current
 * position and mode are saved across recreation.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.ElementBasic;

import app.ui.adapter.ElementPagerAdapter;
import app.ui.listener.DefaultPageTransformer;

import app.util.AppUtils;

import app.util.TextHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

/**
 * Activity to show details of a chemical element.
 */
public class ElementDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    // STATIC MEMBERS

    public static final int defaultIndex = 0;

    // MEMBERS

    // Display
    public FrameLayout headerLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView atomicNumberView;
    public TextView symbolView;
    public TextView layoutView;
    public TextView atomicWeightView;
    public AppCompatImageView radioactivityIcon;
    public LinearLayout adLayout2;
    public FloatingActionButton isotopesButton;
    public CoordinatorLayout coordinatorLayout;

    // Data
    public int elementId;
    /**
     * Mode handed to ElementPagerAdapter: defaultIndex (0) selects one set of pages and 1 the
     * other; the button icon is chosen from it here and in the click listener.
     */
    public int adapterSelectId;

    public ViewPager2 pager;

    // PUBLIC METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_element_details);

        // Get data parameters.
        if (savedInstanceState != null) {
            // The saved id was written as pager position plus one, so it is already 1-based; 1 is
            // used when the key is missing.
            elementId = savedInstanceState.getInt("save_element_id", 1);
            adapterSelectId = savedInstanceState.getInt("save_adapter_select_id", defaultIndex);
        } else {
            if (getIntent() != null) {
                // A missing extra falls back to 1, which the pager shows at position 0.
                elementId = getIntent().getIntExtra("arg_element_id", 1);
            } else {
                elementId = 1;
            }
            adapterSelectId = defaultIndex;
        }

        // Set header.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(this);
        // Faded in onOffsetChanged as the app bar collapses.
        headerLayout = findViewById(R.id.frm_element_header);
        collapsingToolbar = findViewById(R.id.collapsing);

        // Set element item views
        atomicNumberView = findViewById(R.id.txv_atomic_number);
        symbolView = findViewById(R.id.txv_symbol);
        layoutView = findViewById(R.id.txv_layout);
        atomicWeightView = findViewById(R.id.txv_atomic_weight);
        radioactivityIcon = findViewById(R.id.imv_radioactivity);
        adLayout2 = findViewById(R.id.adLayout);
        isotopesButton = findViewById(R.id.fab_isotopes);
        // Field initializers run when the object is constructed, so isotopesClickListener and
        // pageChangeCallback are already set when onCreate uses them.
        isotopesButton.setOnClickListener(isotopesClickListener);
        coordinatorLayout = findViewById(R.id.coordinator);

        // Mode 0 shows the isotope icon and mode 1 the atom icon, the same pairing the click
        // listener applies when it toggles.
        if (adapterSelectId == defaultIndex)
            isotopesButton.setImageResource(R.drawable.ic_isotope_white_56dp);
        else
            isotopesButton.setImageResource(R.drawable.ic_atomo_white_56px);

        // Set the adapter.
        final ElementPagerAdapter pagerAdapter = new ElementPagerAdapter(getSupportFragmentManager(), getLifecycle(), adapterSelectId);

        pager = findViewById(R.id.pager);
        // Registered before the adapter is set and the start page chosen, so the page selection
        // that follows reaches showElement and fills the header.
        pager.registerOnPageChangeCallback(pageChangeCallback);

        // The pager adapter, which provides the pages to the view pager widget.
        pager.setAdapter(pagerAdapter);
        pager.setPageTransformer(new DefaultPageTransformer());

        // Set view pager to open selected element.
        if (elementId > 0 && elementId <= 118)
            pager.setCurrentItem(elementId - 1, false);
        else
            pager.setCurrentItem(0, false);

        // The first element is shown directly.
        if (elementId == 1) {
            // Id 1 maps to position 0, the page the pager starts on, so the header is filled
            // directly here instead of relying on the page callback.
            showElement(elementId);
        }

        initAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the callback added in onCreate so the pager stops calling showElement once the
        // activity is destroyed.
        pager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset runs from 0 when expanded to minus the total scroll range when collapsed;
        // with a range of 300 and an offset of -150 the header alpha is 1 - 150/300 = 0.5.
        headerLayout.setAlpha(1.0f - Math.abs(offset) / (float) appBarLayout.getTotalScrollRange());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar Up arrow behaves exactly like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the pager position rather than the elementId field, since swiping changes the
        // shown element without updating elementId; position 5 is saved as id 6.
        outState.putInt("save_element_id", pager.getCurrentItem() + 1);
        outState.putInt("save_adapter_select_id", adapterSelectId);
    }

    // ELEMENT VIEW

    /**
     * Reads the selected element from the resource arrays and shows its details.
     */
    public final void showElement(int elementId) {
        // Every column array is read at index elementId - 1, so the id must be 1 or more and
        // within the arrays' length. Each array is recycled once its value is copied into an
        // ElementBasic.
        Resources r = getResources();

        TypedArray atomicNumberArray = r.obtainTypedArray(R.array.db_element_col_atomic_number);
        TypedArray nameArray = r.obtainTypedArray(R.array.db_element_col_name);
        TypedArray symbolArray = r.obtainTypedArray(R.array.db_element_col_symbol);
        TypedArray classificationArray = r.obtainTypedArray(R.array.db_element_col_classification);

        TypedArray layoutKArray = r.obtainTypedArray(R.array.db_element_col_layout_k);
        TypedArray layoutLArray = r.obtainTypedArray(R.array.db_element_col_layout_l);
        TypedArray layoutMArray = r.obtainTypedArray(R.array.db_element_col_layout_m);
        TypedArray layoutNArray = r.obtainTypedArray(R.array.db_element_col_layout_n);
        TypedArray layoutOArray = r.obtainTypedArray(R.array.db_element_col_layout_o);
        TypedArray layoutPArray = r.obtainTypedArray(R.array.db_element_col_layout_p);
        TypedArray layoutQArray = r.obtainTypedArray(R.array.db_element_col_layout_q);

        TypedArray electronDistributionArray = r.obtainTypedArray(R.array.db_element_col_elect_distrib_cerne);
        TypedArray phaseArray = r.obtainTypedArray(R.array.db_element_col_phase);
        TypedArray atomicWeightArray = r.obtainTypedArray(R.array.db_element_col_atomic_weight);
        TypedArray densityArray = r.obtainTypedArray(R.array.db_element_col_density);

        TypedArray meltingPointArray = r.obtainTypedArray(R.array.db_element_col_melting_point);
        TypedArray boilingPointArray = r.obtainTypedArray(R.array.db_element_col_boiling_point);
        TypedArray electronegativityArray = r.obtainTypedArray(R.array.db_element_col_electronegativity);
        TypedArray radioactivityArray = r.obtainTypedArray(R.array.db_element_col_security_radioactivity);
        TypedArray atomicStructureArray = r.obtainTypedArray(R.array.db_element_col_image_id_atomic_structure);

        final ElementBasic element = new ElementBasic();

        // getInt gives 0 when the entry has no value; the getString reads below give no such
        // default.
        element.atomicNumber = atomicNumberArray.getInt(elementId - 1, 0);
        element.name = nameArray.getString(elementId - 1);
        element.symbol = symbolArray.getString(elementId - 1);
        element.classification = classificationArray.getString(elementId - 1);

        // Shells
        element.shellK = (byte) layoutKArray.getInt(elementId - 1, 0);
        // Each shell count is narrowed to a byte, and an empty entry reads as 0.
        element.shellL = (byte) layoutLArray.getInt(elementId - 1, 0);
        element.shellM = (byte) layoutMArray.getInt(elementId - 1, 0);
        element.shellN = (byte) layoutNArray.getInt(elementId - 1, 0);
        element.shellO = (byte) layoutOArray.getInt(elementId - 1, 0);
        element.shellP = (byte) layoutPArray.getInt(elementId - 1, 0);
        element.shellQ = (byte) layoutQArray.getInt(elementId - 1, 0);

        element.electronConfiguration = electronDistributionArray.getString(elementId - 1);
        element.phase = phaseArray.getString(elementId - 1);
        // Atomic mass, melting point, boiling point and electronegativity all fall back to 0 when
        // an entry is empty.
        element.atomicMass = atomicWeightArray.getFloat(elementId - 1, 0);
        element.density = densityArray.getString(elementId - 1);

        element.meltingPoint = meltingPointArray.getFloat(elementId - 1, 0);
        element.boilingPoint = boilingPointArray.getFloat(elementId - 1, 0);
        element.electronegativity = electronegativityArray.getFloat(elementId - 1, 0);
        // An entry with no value counts as not radioactive.
        element.radioactive = radioactivityArray.getBoolean(elementId - 1, false);
        // Resource id of the atomic structure image, 0 when the entry holds none.
        element.atomicStructureImage = atomicStructureArray.getResourceId(elementId - 1, 0);

        // TypedArrays must be recycled once read; the twenty arrays are passed five per call.
        TextHelper.recycleAll(atomicNumberArray, nameArray, symbolArray, classificationArray, layoutKArray);
        TextHelper.recycleAll(layoutLArray, layoutMArray, layoutNArray, layoutOArray, layoutPArray);
        TextHelper.recycleAll(layoutQArray, electronDistributionArray, phaseArray, atomicWeightArray, densityArray);
        TextHelper.recycleAll(meltingPointArray, boilingPointArray, electronegativityArray, radioactivityArray, atomicStructureArray);

        // Set data
        int headerColor = AppUtils.getClassificationColor(this, element.classification);
        // This is a colour resource id, resolved with ContextCompat.getColor below, while
        // headerColor is already a colour value.
        int headerColorDark = AppUtils.getClassificationDarkColorRes(this, element.classification);
        final int textColor = AppUtils.getPhaseColor(this, element.phase);
        String classification = element.classification;
        int backgroundResId;

        Resources res = getResources();
        // The classification text is matched against the legend strings, so the array entries must
        // equal them exactly; any value that matches none gets the actinide background.
        if (classification.equals(res.getString(R.string.table_legend_metal)))
            backgroundResId = R.drawable.collapsing_metal;
        else if (classification.equals(res.getString(R.string.table_legend_alkali)))
            backgroundResId = R.drawable.collapsing_alkali;
        else if (classification.equals(res.getString(R.string.table_legend_earth)))
            backgroundResId = R.drawable.collapsing_alkali_earth;
        else if (classification.equals(res.getString(R.string.table_legend_representative)))
            backgroundResId = R.drawable.collapsing_representative;
        else if (classification.equals(res.getString(R.string.table_legend_metalloid)))
            backgroundResId = R.drawable.collapsing_metalloid;
        else if (classification.equals(res.getString(R.string.table_legend_nonmetal)))
            backgroundResId = R.drawable.collapsing_nonmetal;
        else if (classification.equals(res.getString(R.string.table_legend_halogen)))
            backgroundResId = R.drawable.collapsing_halogen;
        else if (classification.equals(res.getString(R.string.table_legend_noble_gas)))
            backgroundResId = R.drawable.collapsing_noble_gas;
        else if (classification.equals(res.getString(R.string.table_legend_lanthanide)))
            backgroundResId = R.drawable.collapsing_lanthanide;
        else
            backgroundResId = R.drawable.collapsing_actinide;

        // The same dark classification resource, resolved again to tint the floating button.
        int fabColorLight = ContextCompat.getColor(this, AppUtils.getClassificationDarkColorRes(this, element.classification));

        // setStatusBarColor needs API 21; older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = ContextCompat.getColor(getBaseContext(), headerColorDark);
            Window window = getWindow();
            // The window must draw the system bar backgrounds and must not have a translucent
            // status bar for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
        }

        collapsingToolbar.setTitle(element.name);
        collapsingToolbar.setBackgroundColor(headerColor);
        collapsingToolbar.setContentScrimColor(headerColor);
        collapsingToolbar.setStatusBarScrimColor(headerColor);
        headerLayout.setBackgroundResource(backgroundResId);

        atomicNumberView.setText(String.valueOf(element.atomicNumber));
        symbolView.setText(element.symbol);
        symbolView.setTextColor(textColor);
        layoutView.setText(element.formatShellsLines());
        atomicWeightView.setText(element.formatAtomicMass(this));
        // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not shift
        // between elements.
        int visibleRadioactivity = (element.radioactive) ? View.VISIBLE : View.INVISIBLE;
        radioactivityIcon.setVisibility(visibleRadioactivity);
        adLayout2.setBackgroundColor(ContextCompat.getColor(this, headerColorDark));
        isotopesButton.setBackgroundTintList(ColorStateList.valueOf(fabColorLight));
    }

    // LISTENERS

    public final View.OnClickListener isotopesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles the mode between 0 and 1, swaps the icon and shows a short snackbar naming
            // the new mode, then rebuilds the pager with a fresh adapter.
            if (adapterSelectId == defaultIndex) {
                adapterSelectId = 1;
                isotopesButton.setImageResource(R.drawable.ic_atomo_white_56px);
                Snackbar.make(coordinatorLayout, coordinatorLayout.getResources().getText(R.string.detail_message_element_isotopes), Snackbar.LENGTH_SHORT).show();
            } else {
                adapterSelectId = defaultIndex;
                isotopesButton.setImageResource(R.drawable.ic_isotope_white_56dp);
                Snackbar.make(coordinatorLayout, coordinatorLayout.getResources().getText(R.string.detail_message_element_details), Snackbar.LENGTH_SHORT).show();
            }

            final ElementPagerAdapter pagerAdapter = new ElementPagerAdapter(getSupportFragmentManager(), getLifecycle(), adapterSelectId);

            // The position is read before the adapter is detached, then restored without animation
            // on the new adapter.
            int currentPosition = pager.getCurrentItem();
            pager.setAdapter(null);
            pager.setAdapter(pagerAdapter);

            if (elementId > 0 && elementId <= 118) {
                pager.setCurrentItem(currentPosition, false);
            } else {
                pager.setCurrentItem(0, false);
            }

            pagerAdapter.notifyDataSetChanged();
        }
    };

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Converts the 0-based page position into the 1-based id that showElement expects, so
            // position 0 shows element 1.
            showElement(position + 1);
        }
    };
}
