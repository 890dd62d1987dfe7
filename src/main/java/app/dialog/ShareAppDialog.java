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
import br.com.seldemex.android.apps.modernpte.activities.MainActivity;

/**
 * Asks the user to share the app; the host activity does the sharing through ShareAppListener.
 */
public class ShareAppDialog extends b.l.a.b_2 {

  public Context context;

  public ShareAppListener listener;

  public ViewGroup container;

  public interface ShareAppListener {
    void onShareApp();
  }

  @Override
  public void J(Context context) {
    super.J(context);

    // Fails here if the host lacks the interface, instead of at the first button press.
    if (context instanceof ShareAppListener) {
      listener = (ShareAppListener) context;
    } else {
      throw new RuntimeException(context + " Must implement OnShareAppDialogListener()!");
    }

    this.context = context;
  }

  @Override
  public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_share_app, container, false);
    this.container = view.findViewById(R.id.scv_dialog);

    return null;
  }

  @Override
  public Dialog A0(Bundle savedInstanceState) {
    a_2 builder = new a_2(context, R.style.DialogStyle);

    // The host must be a MainActivity, or this cast throws.
    LayoutInflater inflater = ((MainActivity) context).getLayoutInflater();
    View dialogView = inflater.inflate(R.layout.dialog_share_app, container, false);

    builder.d(dialogView);
    builder.c(w().getString(R.string.system_share), shareClickListener);
    builder.b(w().getString(R.string.system_maybe_later), laterClickListener);

    return builder.a();
  }

  public final DialogInterface.OnClickListener shareClickListener = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      listener.onShareApp();
      // Uses dismiss rather than cancel, so no cancel listener fires after sharing, unlike the
      // later button.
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
