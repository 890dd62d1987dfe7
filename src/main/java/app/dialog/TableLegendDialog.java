package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.b.c.j.a_2;
import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.TableActivity;

/**
 * Shows the table legend with a single back button.
 */
public class TableLegendDialog extends b.l.a.b_2 {

  public Context context;

  public ViewGroup container;

  @Override
  public void J(Context context) {
    super.J(context);
    this.context = context;
  }

  @Override
  public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_table_legend, container, false);
    this.container = view.findViewById(R.id.scv_dialog);

    return null;
  }

  @Override
  public Dialog A0(Bundle savedInstanceState) {
    a_2 builder = new a_2(context, R.style.DialogStyle);

    // The host must be a TableActivity, or this cast throws.
    LayoutInflater inflater = ((TableActivity) context).getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.dialog_table_legend, container, false);

    builder.d(dialogView);
    // The only button cancels the dialog; there is no positive action.
    builder.b(w().getString(R.string.system_back), closeClickListener);

    return builder.a();
  }

  public final DialogInterface.OnClickListener closeClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
    }
  };

}
