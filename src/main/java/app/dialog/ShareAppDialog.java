/*
 * Offers to share the app in an AlertDialog built from a fixed layout with two buttons. onAttach
 * requires the hosting context to implement ShareAppListener and stores it. The positive button
 * calls onShareApp and then dismisses the dialog. The negative button cancels it. onCreateDialog
 * reads the context saved in onAttach, so attachment must come first.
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

public class ShareAppDialog extends DialogFragment {

  public Context context;

  public ShareAppListener listener;

  public ViewGroup container;

  public interface ShareAppListener {
    void onShareApp();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // A host without the interface makes attachment throw RuntimeException, so listener is set
    // whenever the dialog is built.
    if (context instanceof ShareAppListener) {
      listener = (ShareAppListener) context;
    } else {
      throw new RuntimeException(context + " Must implement OnShareAppDialogListener()!");
    }

    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_share_app, container, false);
    this.container = view.findViewById(R.id.scv_dialog);

    return null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

    // Requires the host to be a MainActivity; any other context throws ClassCastException.
    LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.dialog_share_app, container, false);

    builder.setView(dialogView);
    builder.setPositiveButton(getResources().getString(R.string.system_share), shareClickListener);
    builder.setNegativeButton(getResources().getString(R.string.system_maybe_later), laterClickListener);

    return builder.create();
  }

  public final DialogInterface.OnClickListener shareClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      listener.onShareApp();
      // Dismisses rather than cancels, so unlike the later button this path does not trigger the
      // fragment's onCancel.
      dialog.dismiss();
    }
  };

  public final DialogInterface.OnClickListener laterClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
    }
  };

}
