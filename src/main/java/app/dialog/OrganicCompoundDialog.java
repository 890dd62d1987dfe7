/*
 * Shows one organic compound's details in an AlertDialog. The compound comes from the fragment
 * arguments, and its fields fill the text views of an inflated layout. The molar mass is printed
 * with three decimals in the default locale, so 18.01528 shows as 18.015 (or 18,015) followed by
 * the unit string. Tapping the swap control starts a press animation, and the end of that
 * animation toggles the picture between two image resources. onAttach must run first, since
 * onCreateDialog builds and inflates from the stored context.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import app.util.AppUtils;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.LearnActivity;
import br.com.seldemex.android.apps.modernpte.jclass.OrganicCompound;

import java.util.Locale;

public class OrganicCompoundDialog extends DialogFragment {

  public Context context;

  public OrganicCompound compound;

  public ViewGroup container;
  public AppCompatImageView image;
  public AppCompatImageView swapImage;
  /**
   * False while imageResId is shown, true while swappedImageResId is.
   */
  public boolean imageSwapped;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_organic_compound, container, false);
    this.container = view.findViewById(R.id.scv_dialog);

    return null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();
    // Callers must supply the compound under this key; without arguments the field is not set, and
    // the image lookup below dereferences it.
    if (args != null) {
      compound = args.getParcelable("arg_dialog_organic_compound");
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

    // The host must be a LearnActivity; any other context throws ClassCastException here.
    LayoutInflater inflater = ((LearnActivity) context).getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.dialog_organic_compound, container, false);

    image = dialogView.findViewById(R.id.imv_image);
    image.setImageResource(compound.imageResId);

    swapImage = dialogView.findViewById(R.id.tgb_image_swap);
    // Each new dialog starts on the default image set just above, which keeps the flag in step
    // with it.
    imageSwapped = false;
    swapImage.setOnClickListener(swapClickListener);

    ((TextView) dialogView.findViewById(R.id.txv_nomenclature)).setText(compound.nomenclature);
    ((TextView) dialogView.findViewById(R.id.txv_synonym)).setText(compound.synonym);

    ((TextView) dialogView.findViewById(R.id.txv_functional_group)).setText(compound.functionalGroup);
    ((TextView) dialogView.findViewById(R.id.txv_chemical_classification)).setText(compound.chemicalClassification);
    ((TextView) dialogView.findViewById(R.id.txv_molecular_formula)).setText(Html.fromHtml(compound.molecularFormula));
    ((TextView) dialogView.findViewById(R.id.txv_molar_mass)).setText(String.format(Locale.getDefault(), "%.3f", compound.molarMass) + " " +
        context.getResources().getString(R.string.learn_organic_compounds_molar_mass_unit));
    ((TextView) dialogView.findViewById(R.id.txv_cas_register)).setText(compound.casRegister);

    // Custom content view
    builder.setView(dialogView);
    builder.setPositiveButton(getResources().getString(R.string.system_back), closeListener);

    return builder.create();
  }

  /**
   * Passes animationListener to the press animation; the swap itself happens in its
   * onAnimationEnd, not here.
   */
  public final View.OnClickListener swapClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      AppUtils.animatePress(swapImage, animationListener);
    }
  };

  public final AnimatorListenerAdapter animationListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationEnd(Animator animator) {
      // Toggle between the compound's two images once the swap animation ends
      if (imageSwapped ^= true) {
        image.setImageResource(compound.swappedImageResId);
      } else {
        image.setImageResource(compound.imageResId);
      }
    }
  };

  public final DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Cancelling rather than dismissing also fires the fragment's onCancel before the dialog
      // closes.
      dialog.cancel();
    }
  };

}
