/*
 * Hosts one formula calculator fragment, picked by the "arg_formula_id" intent extra as an index
 * into formulaFragments (0 to 13, default 0). A fragment is added only when the container is
 * empty, so after recreation the restored one stays. When a fragment reports several candidate
 * formulas through onFormulasSelected, a FormulaChoiceDialog lists them. The id chosen there comes
 * back through onChoiceSelected and is forwarded to the fragment in the container. The menu opens
 * a memory dialog, and the header image fades as the app bar collapses.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.FormulaSelect;

import app.formula.CharlesLawFragment;
import app.formula.CombinedGasFragment;
import app.formula.GasDensityFragment;
import app.formula.FormulaDensityFragment;
import app.formula.GayLussacFragment;
import app.formula.IdealGasFormulaFragment;
import app.formula.LatentHeatFormulaFragment;
import app.formula.MassConcentrationFragment;
import app.formula.MolarConcentrationFragment;
import app.formula.MolarMassFragment;
import app.formula.SensibleHeatFragment;
import app.formula.TemperatureFragment;
import app.formula.BoyleMariotteFragment;
import app.formula.AvogadroLawFragment;

import app.dialog.FormulaChoiceDialog;
import app.dialog.MemoryDialog;
import app.listener.FormulaSelectListener;
import app.listener.ValueChangedListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

/**
 * Activity to show the formula selected.
 */
public class FormulaActivity extends BaseActivity implements FormulaSelectListener, FormulaChoiceDialog.ChoiceListener {

    // MEMBERS

    // Display
    public ImageView headerImage;
    public AppBarLayout appBar;
    public CollapsingToolbarLayout collapsingToolbar;

    // PUBLIC MEMBERS

    public final Fragment[] formulaFragments = {new TemperatureFragment(), new FormulaDensityFragment(), new GasDensityFragment(),
            new MolarMassFragment(), new IdealGasFormulaFragment(), new BoyleMariotteFragment(), new GayLussacFragment(), new CharlesLawFragment(),
            new CombinedGasFragment(), new AvogadroLawFragment(), new SensibleHeatFragment(), new LatentHeatFormulaFragment(),
            new MassConcentrationFragment(), new MolarConcentrationFragment()
    };

    // PUBLIC METHODS

    @Override
    public void onFormulasSelected(ArrayList<FormulaSelect> choiceList) {
        FormulaChoiceDialog choiceDialog = new FormulaChoiceDialog();
        Bundle bundle = new Bundle();

        // The choices travel as parcelable dialog arguments under "arg_choice_dialog", which the
        // dialog keeps when it is recreated.
        bundle.putParcelableArrayList("arg_choice_dialog", choiceList);
        choiceDialog.setArguments(bundle);
        choiceDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_formula);

        // The id indexes formulaFragments directly, so it must lie between 0 and 13; a missing
        // intent or extra selects index 0.
        int formulaId = (getIntent() == null) ? 0 : getIntent().getIntExtra("arg_formula_id", 0);

        // Set header.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        headerImage = findViewById(R.id.imv_item_image);
        appBar = findViewById(R.id.appbar);
        appBar.addOnOffsetChangedListener(offsetChangedListener);
        collapsingToolbar = findViewById(R.id.collapsing);

        // Recover the existing fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);

        // Adding only into an empty container keeps a second formula fragment from stacking on the
        // restored one after a configuration change.
        if (fragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.container, formulaFragments[formulaId]);
            ft.commit();
        }

        initAds();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_formula_memory) {
            MemoryDialog memoryDialog = new MemoryDialog();
            memoryDialog.show(getSupportFragmentManager(), null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_formula_memory, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onChoiceSelected(int formulaId) {
        // The fragment in the container receives the chosen formula id and must implement
        // ValueChangedListener, or the cast below throws ClassCastException.
        Fragment valueChangedListener = getSupportFragmentManager().findFragmentById(R.id.container);

        if (valueChangedListener != null) {
            ((ValueChangedListener) valueChangedListener).onValueChanged(formulaId);
        }
    }

    // LISTENERS

    public final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // The header image fades from opaque when expanded to transparent when fully
            // collapsed, in proportion to the scroll offset.
            headerImage.setAlpha(1.0f - Math.abs(offset) / (float) appBarLayout.getTotalScrollRange());
        }
    };
}
