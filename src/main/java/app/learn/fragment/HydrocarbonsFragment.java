/*
 * Builds a two-level expandable list of hydrocarbon compounds from parallel resource arrays and
 * passes the tapped compound to the host activity. onAttach stores the context and requires it to
 * implement OnCompoundSelectedListener. onCreateView finds the ExpandableListView. onViewCreated
 * reads every compound, sorts each into one of nine lists by functional group, pairs list i with
 * title i and image i, and installs the adapter and listeners. A child tap saves its group and
 * child indexes in fields and plays a press animation, and only when that animation ends is the
 * compound looked up and sent to the listener.
 */
package app.learn.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.model.CompoundGroup;
import app.ui.adapter.CompoundsExpandableAdapter;
import app.util.AppUtils;
import app.util.TextHelper;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;
import br.com.seldemex.android.apps.modernpte.jclass.OrganicCompound;

import java.util.ArrayList;
import java.util.List;

public class HydrocarbonsFragment extends Fragment {

  /**
   * Set in onAttach, which runs before onActivityCreated and onViewCreated, so both can use it.
   */
  public Context context;
  public ExpandableListView expandableListView;
  /**
   * Assigned at the end of onViewCreated; animationListener indexes into it using the saved
   * selection.
   */
  public List<CompoundGroup> compoundGroups;
  public CompoundsExpandableAdapter adapter;
  /**
   * The attached context, cast once onAttach has checked that it implements the interface.
   */
  public OnCompoundSelectedListener listener;

  /**
   * Written by childClickListener at tap time and read by animationListener only when the press
   * animation ends, together with selectedChild.
   */
  public int selectedGroup;
  public int selectedChild;

  /**
   * Cria a View desse fragmento.
   *
   * @return View do fragmento
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Passing false leaves attaching to the fragment manager; attaching here as well would give
    // the returned view a parent twice.
    View v = inflater.inflate(R.layout.layout_expandable_list_view, container,
        false);
    expandableListView = v.findViewById(R.id.expandable);
    return v;
  }

  /**
   * The cast throws ClassCastException unless the host is a LearnActivity.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((LearnActivity) context)
        .setTitle(getResources().getString(R.string.learn_list_hydrocarbons));
  }

  /**
   * Inclui as informações nos objetos correspondentes.
   */
  @SuppressLint("UseCompatLoadingForDrawables")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Resources r = context.getResources();

    // Prepare images and titles from arrays
    TypedArray titles = r.obtainTypedArray(R.array.list_learn_organic_compounds_groups_titles);
    // The number of entries in titles sets the number of groups built below, and index i here
    // matches index i of hydrocarbonList.
    TypedArray images = r.obtainTypedArray(R.array.list_learn_organic_compounds_groups_images);

    // Create list to hold all hydrocarbon lists
    List<List<OrganicCompound>> hydrocarbonList = new ArrayList<>();

    // Prepare arrays for compound details
    TypedArray ids = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_id);
    // These arrays are parallel: index i of each describes the same compound, and the loop below
    // is bounded only by ids.length().
    TypedArray organicFunctions = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_organic_function);
    TypedArray functionalGroups = r.obtainTypedArray(R.array.list_learn_organic_compound_subgroup_functional_group);
    TypedArray nomenclatures = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_nomenclature);
    TypedArray synonyms = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_synonym);
    TypedArray molecularFormulas = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_molecular_formula);
    TypedArray molarMasses = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_molar_mass);
    TypedArray casRegisters = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_cas_register);
    TypedArray images1 = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_image_1);
    TypedArray images2 = r.obtainTypedArray(R.array.list_learn_organic_compounds_subgroups_image_2);

    // Lists to hold compounds for each category
    List<OrganicCompound> alkaneC = new ArrayList<>();
    List<OrganicCompound> alkeneC = new ArrayList<>();
    List<OrganicCompound> alkyneC = new ArrayList<>();
    List<OrganicCompound> alkadieneC = new ArrayList<>();
    List<OrganicCompound> cycloalkaneC = new ArrayList<>();
    List<OrganicCompound> cycloalkeneC = new ArrayList<>();
    List<OrganicCompound> cycloalkyneC = new ArrayList<>();
    List<OrganicCompound> cyclodieneC = new ArrayList<>();
    List<OrganicCompound> aromaticCompoundC = new ArrayList<>();

    // Populate compound lists
    for (int i = 0; i < ids.length(); i++) {
      OrganicCompound organicC = new OrganicCompound();
      // Missing or non-numeric entries fall back to the defaults: 0 for the id and resource IDs,
      // 0.0f for the molar mass.
      organicC.id = ids.getInt(i, 0);
      organicC.chemicalClassification = organicFunctions.getString(i);
      organicC.functionalGroup = functionalGroups.getString(i);
      organicC.nomenclature = nomenclatures.getString(i);
      organicC.synonym = synonyms.getString(i);
      organicC.molecularFormula = molecularFormulas.getString(i);
      organicC.molarMass = molarMasses.getFloat(i, 0.0f);
      organicC.casRegister = casRegisters.getString(i);
      organicC.imageResId = images1.getResourceId(i, 0);
      organicC.swappedImageResId = images2.getResourceId(i, 0);

      // A compound goes to the list whose string resource equals its group exactly. A compound
      // matching none of the nine is left out of every group.
      if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_alkane))) {
        alkaneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_alkene))) {
        alkeneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_alkyne))) {
        alkyneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_alkadiene))) {
        alkadieneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_cycloalkane))) {
        cycloalkaneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_cycloalkene))) {
        cycloalkeneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_cycloalkyne))) {
        cycloalkyneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_cyclodiene))) {
        cyclodieneC.add(organicC);
      } else if (organicC.functionalGroup
          .equals(r.getString(R.string.learn_organic_compounds_group_hc_aromatic))) {
        aromaticCompoundC.add(organicC);
      }
    }

    // Add compound lists to main hydrocarbon list
    hydrocarbonList.add(alkaneC);
    hydrocarbonList.add(alkeneC);
    hydrocarbonList.add(alkyneC);
    hydrocarbonList.add(alkadieneC);
    hydrocarbonList.add(cycloalkaneC);
    hydrocarbonList.add(cycloalkeneC);
    hydrocarbonList.add(cycloalkyneC);
    hydrocarbonList.add(cyclodieneC);
    hydrocarbonList.add(aromaticCompoundC);

    // Create compound groups
    List<CompoundGroup> hdcGroup = new ArrayList<>();
    // Group i takes hydrocarbonList.get(i), so more than nine titles makes get(i) throw
    // IndexOutOfBoundsException, and fewer leaves the trailing lists unshown.
    for (int i = 0; i < titles.length(); i++) {
      CompoundGroup compoundGroup =
          new CompoundGroup(titles.getString(i), images.getResourceId(i, 0));
      ArrayList<CompoundGroup.CompoundEntry> compounds = new ArrayList<>();
      // Entries keep the order the compounds were read in, so child position c maps to index c of
      // that group's list.
      for (int c = 0; c < hydrocarbonList.get(i).size(); c++) {
        CompoundGroup.CompoundEntry compoundEntry =
                new CompoundGroup.CompoundEntry(hydrocarbonList.get(i).get(c));
        compounds.add(compoundEntry);
      }
      compoundGroup.entries = compounds;
      hdcGroup.add(compoundGroup);
    }

    // Recycle arrays
    titles.recycle();
    images.recycle();
    ids.recycle();
    nomenclatures.recycle();
    synonyms.recycle();
    organicFunctions.recycle();
    functionalGroups.recycle();
    molecularFormulas.recycle();
    casRegisters.recycle();
    molarMasses.recycle();
    images1.recycle();
    images2.recycle();

    // Initialize adapter and ExpandableListView
    this.compoundGroups = hdcGroup;
    adapter = new CompoundsExpandableAdapter(context, compoundGroups);
    expandableListView.setAdapter(adapter);
    // The suppressed lint warning concerns this Resources.getDrawable call.
    expandableListView.setGroupIndicator(
            getResources().getDrawable(R.drawable.expandable_select));
    expandableListView.setOnGroupExpandListener(groupExpandListener);
    expandableListView.setOnChildClickListener(childClickListener);
    expandableListView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
  }

  /**
   * Collapses every group except the one just expanded, so at most one is open. Expanding group 2
   * of nine calls collapseGroup for 0, 1 and 3 through 8.
   */
  public final ExpandableListView.OnGroupExpandListener groupExpandListener = groupPosition -> {
    for (int i = 0; i < adapter.getGroupCount(); i++)
      if (i != groupPosition)
        expandableListView.collapseGroup(i);
  };

  /**
   * The row view must be a LinearLayout, and only its first child gets the press animation.
   * Returning true marks the click as handled.
   */
  public final ExpandableListView.OnChildClickListener childClickListener = (parent, v, groupPosition, childPosition, id) -> {
    LinearLayout linearLayout = (LinearLayout) v;
    View view = linearLayout.getChildAt(0);
    selectedGroup = groupPosition;
    selectedChild = childPosition;
    AppUtils.animatePress(view, this.animationListener);

    return true;
  };

  /**
   * Uses selectedGroup and selectedChild as they stand when the animation ends, not when it
   * started, and then calls the listener set in onAttach.
   */
  public final AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationEnd(Animator animation) {
      OrganicCompound organicCompound = compoundGroups.get(selectedGroup)
              .entries
              .get(selectedChild)
              .compound;
      listener.onCompoundSelected(organicCompound);
    }
  };

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    // Any host that doesn't implement the interface fails at attach time with a RuntimeException,
    // whose message TextHelper.appendContext builds around the context.
    if (context instanceof OnCompoundSelectedListener) {
      listener = (OnCompoundSelectedListener) context;
    } else {
      throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(),
          " Deve implementar OnClickOrganicCompoundFragment()!"));
    }
    this.context = context;
  }

  /**
   * The host activity implements this to receive the compound behind a tapped child row.
   */
  public interface OnCompoundSelectedListener {
    void onCompoundSelected(OrganicCompound organicCompound);
  }
}
