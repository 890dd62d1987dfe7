/*
 * Shows a static table legend layout in an AlertDialog whose only button, Back, cancels it. The
 * context stored in onAttach supplies the dialog theme and, cast to TableActivity, the layout
 * inflater. So onAttach must precede onCreateDialog, and the host must be a TableActivity.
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
import br.com.seldemex.android.apps.modernpte.activities.TableActivity;

public class TableLegendDialog extends DialogFragment {

  public Context context;

  public ViewGroup container;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_table_legend, container, false);
    this.container = view.findViewById(R.id.scv_dialog);

    return null;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);

    LayoutInflater inflater = ((TableActivity) context).getLayoutInflater();
    // attachToRoot is false: the layout goes to the builder, not into container.
    View dialogView = inflater.inflate(R.layout.dialog_table_legend, container, false);

    builder.setView(dialogView);
    // Back sits on the negative slot; tapping it cancels, which also triggers the fragment's
    // onCancel before dismissal.
    builder.setNegativeButton(getResources().getString(R.string.system_back), closeClickListener);

    return builder.create();
  }

  public final DialogInterface.OnClickListener closeClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
    }
  };

}
