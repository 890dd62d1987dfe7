/*
 * Shows one learning topic, chosen by the integer index in the launch intent's "arg_learn_id"
 * extra. The index picks an entry of the static fragments array, and the fragment factory
 * instantiates that entry's class into the container on first creation. The activity also listens
 * to the hydrocarbon fragment and shows a selected compound in a dialog, while the toolbar's up
 * arrow behaves as Back.
 */
package br.com.seldemex.android.apps.modernpte.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.jclass.OrganicCompound;

import app.dialog.OrganicCompoundDialog;
import app.learn.fragment.AtomicSimilarityFragment;
import app.learn.fragment.ChemicalBondsFragment;
import app.learn.fragment.ChemistryConceptsFragment;
import app.learn.fragment.CloudChamberFragment;
import app.learn.fragment.ElectronicDistributionFragment;
import app.learn.fragment.EmissionsFragment;
import app.learn.fragment.GlasswareFragment;
import app.learn.fragment.GreekLetterFragment;
import app.learn.fragment.Nfpa704Fragment;
import app.learn.fragment.NuclearDecayListFragment;
import app.learn.fragment.NuclearFissionFragment;
import app.learn.fragment.NuclearFusionFragment;
import app.learn.fragment.OrganicConceptsListFragment;
import app.learn.fragment.HydrocarbonsFragment;
import app.learn.fragment.PhScaleFragment;
import app.learn.fragment.PaulingDiagramFragment;
import app.learn.fragment.PenetrationRadiationFragment;
import app.learn.fragment.PhysicalStatesFragment;
import app.learn.fragment.PictogramFragment;
import app.learn.fragment.SubparticlesFragment;
import app.learn.fragment.TemperatureScalesFragment;

public class LearnActivity extends BaseActivity implements HydrocarbonsFragment.OnCompoundSelectedListener {

    /**
     * The array order is the index mapping. MainActivity sends the clicked list position as the
     * index, so this order must match the learn list. The instances are created once, when the
     * class loads; each launch adds a new instance of the class at its index.
     */
    public static final Fragment[] fragments = new Fragment[]{
            new ChemistryConceptsFragment(),
            new OrganicConceptsListFragment(),
            new HydrocarbonsFragment(),
            new PaulingDiagramFragment(),
            new ElectronicDistributionFragment(),
            new AtomicSimilarityFragment(),
            new ChemicalBondsFragment(),
            new PhScaleFragment(),
            new GlasswareFragment(),
            new GreekLetterFragment(),
            new TemperatureScalesFragment(),
            new PhysicalStatesFragment(),
            new SubparticlesFragment(),
            new PictogramFragment(),
            new Nfpa704Fragment(),
            new NuclearFusionFragment(),
            new NuclearFissionFragment(),
            new NuclearDecayListFragment(),
            new EmissionsFragment(),
            new PenetrationRadiationFragment(),
            new CloudChamberFragment()
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        // Without an intent or extra the first topic, index 0, is shown. The index must lie in 0
        // to 20, the array's 21 positions, or the lookup below throws.
        int learnMode = 0;
        Intent intent = getIntent();
        if (intent != null) {
            learnMode = getIntent().getIntExtra("arg_learn_id", 0);
        }

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Fragment container
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        // A restored activity already has its fragment back from the manager, so a new one is
        // added only on first creation.
        if (fragment == null) {
            FragmentTransaction transactionFragment = fragmentManager.beginTransaction();
            // Only the class name of the array entry is used, and the factory builds a fresh
            // instance by reflection, so each topic fragment class needs a public no-argument
            // constructor.
            transactionFragment.replace(R.id.container, fragmentManager.getFragmentFactory()
                    .instantiate(getClassLoader(), fragments[learnMode].getClass().getName()));
            transactionFragment.commit();
        }

        // AdMob
        initAds();
    }

    /**
     * Called with the compound chosen in HydrocarbonsFragment. Each selection opens a new untagged
     * dialog, and the compound travels as a Parcelable argument, which the fragment keeps across
     * recreation.
     */
    @Override
    public void onCompoundSelected(OrganicCompound compound) {
        OrganicCompoundDialog dialog = new OrganicCompoundDialog();
        Bundle args = new Bundle();
        args.putParcelable("arg_dialog_organic_compound", compound);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow calls onBackPressed, so it leaves this screen the same way as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
