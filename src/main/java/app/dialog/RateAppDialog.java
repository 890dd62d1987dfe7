/*
 * Asks the user to rate the app in an AlertDialog built from a fixed layout with two buttons. The
 * hosting context must implement RateAppListener, which onAttach checks. That listener receives
 * onRateApp when the positive button is tapped, and the dialog is then cancelled. The negative
 * button only cancels. onAttach must run before onCreateDialog, which reads the stored context.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.MainActivity;

public class RateAppDialog extends DialogFragment {

  public RateAppListener listener;

  public Context context;

  public ViewGroup container;

  public interface RateAppListener {
    void onRateApp();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Fails fast with RuntimeException when the host lacks the interface, so listener is never
    // null once onAttach returns.
    if (context instanceof RateAppListener) {
      listener = (RateAppListener) context;
    } else {
      throw new RuntimeException(context + " Must implement OnRateAppDialogListener()!");
    }

    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
    this.container = view.findViewById(R.id.scv_dialog);

    return null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

    // Requires the host to be a MainActivity; any other context throws ClassCastException.
    LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.dialog_rate_app, container, false);

    builder.setView(dialogView);
    builder.setPositiveButton(getResources().getString(R.string.system_rate_it), rateClickListener);
    builder.setNegativeButton(getResources().getString(R.string.system_maybe_later), laterClickListener);

    return builder.create();
  }

  public final DialogInterface.OnClickListener rateClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // The callback runs before cancel, so the host acts while the dialog is still showing.
      listener.onRateApp();
      dialog.cancel();
    }
  };

  public final DialogInterface.OnClickListener laterClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
    }
  };

}
