/*
 * Asks the user to confirm quitting the game. Exit notifies the host through QuitListener and then
 * closes the dialog; Continue only closes it. The host must implement QuitListener, or onAttach
 * throws.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.TextHelper;

import br.com.seldemex.android.apps.modernpte.R;

public class QuitDialog extends DialogFragment {

    public QuitListener quitListener;
    public Context context;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The context is the one stored in onAttach.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        String title = getResources().getString(R.string.system_quit_game);
        builder.setTitle(title);
        builder.setPositiveButton(getResources().getString(R.string.system_exit), exitListener);
        builder.setNegativeButton(getResources().getString(R.string.system_continue), continueListener);
        return builder.create();
    }

    public final DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The host is told before the dialog is cancelled.
            quitListener.onQuitConfirmed();
            dialog.cancel();
        }
    };

    public final DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Uses dismiss rather than cancel, so no cancel callback runs and the game simply goes
            // on.
            dialog.dismiss();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof QuitListener) {
            quitListener = (QuitListener) context;
        } else {
            // Fails fast because exitListener calls quitListener without any null check.
            throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(), " Must implement OnGameQuitDialogListener()!"));
        }
        this.context = context;
    }

    /**
     * Implemented by the host activity to carry out the quit.
     */
    public interface QuitListener {
        void onQuitConfirmed();
    }
}
