/*
 * Shows the credits screen as an AlertDialog built from a layout, with a single button that closes
 * it. onAttach keeps the host context, and onCreateDialog later casts it to MainActivity to
 * inflate the layout, so the dialog must be hosted by that activity. onCreateView inflates the
 * same layout only to record a container view and returns null, so the fragment adds no view
 * beyond the dialog.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.MainActivity;

@SuppressLint("PrivateResource")
public class CreditsDialog extends DialogFragment {

    public Context context;
    public ViewGroup container;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The context is the one stored in onAttach; R.style.DialogStyle themes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        @SuppressLint("InflateParams")
        View layout = ((MainActivity) context).getLayoutInflater().inflate(R.layout.dialog_credits, container, false);
        builder.setView(layout);
        // The only button, and all it does is close through cancelListener.
        builder.setPositiveButton(getResources().getString(R.string.system_back), cancelListener);
        return builder.create();
    }

    /**
     * Uses cancel rather than dismiss, so any cancel callback on the dialog also runs before it
     * closes.
     */
    public final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so that onCreateDialog can build and inflate through the host activity.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.dialog_credits, container, false);
        // Returns null because the dialog content comes from onCreateDialog; this inflation exists
        // only to keep the scroll container reference.
        this.container = layout.findViewById(R.id.scv_dialog);
        return null;
    }

}
