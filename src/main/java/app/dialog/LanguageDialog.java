/*
 * Offers a single-choice list of languages and, on OK, saves the chosen locale code and tells the
 * host to apply it. The saved locale is first mapped to a list index to preselect a row. Tapping a
 * row maps its index back to a code held in selectedLocale, and OK saves that code only if a row
 * was tapped while the dialog was showing. The host must implement LanguageListener, or onAttach
 * throws.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.element.data.SettingsPrefs;
import app.util.TextHelper;

import br.com.seldemex.android.apps.modernpte.R;

public class LanguageDialog extends DialogFragment {

    public Context context;
    public LanguageListener listener;
    /**
     * Stays empty until a row is tapped; okListener reads an empty value as "no choice made".
     */
    public String selectedLocale = "";
    /**
     * Index of the preselected row, derived from the saved locale.
     */
    public int selectedIndex = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The context is the one stored in onAttach.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        // Obtendo atual localização do jogo em SharedPreferences.
        switch (new SettingsPrefs(context).getLocale()) {
            case "sys":
            default:
                selectedIndex = 0;
                break;
            case "en":
                selectedIndex = 1;
                break;
            case "es":
                selectedIndex = 2;
                break;
            case "pt":
                selectedIndex = 3;
                break;
            case "fr":
                selectedIndex = 4;
                break;
            case "it":
                selectedIndex = 5;
                break;
        }
        // Criando AlertDialog com lista de escolha única.
        builder.setSingleChoiceItems(R.array.language_title_list, selectedIndex, selectionListener);
        builder.setPositiveButton(getResources().getString(R.string.system_ok), okListener);
        builder.setNegativeButton(getResources().getString(R.string.system_cancel), cancelListener);
        // Retornando dialog.
        return builder.create();
    }

    public final DialogInterface.OnClickListener selectionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Conferindo opção selecionada.
            switch (which) {
                case 1:
                    selectedLocale = "en";
                    break;
                case 2:
                    selectedLocale = "es";
                    break;
                case 3:
                    selectedLocale = "pt";
                    break;
                case 4:
                    selectedLocale = "fr";
                    break;
                case 5:
                    selectedLocale = "it";
                    break;
                case 0:
                default:
                    selectedLocale = "sys";
                    break;
            }
        }
    };

    public final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Conferindo se escolheu um localização válida.
            if (!selectedLocale.isEmpty()) {
                // Salvando em SharedPreferences o valor escolhido.
                SettingsPrefs settings = new SettingsPrefs(context);
                SharedPreferences.Editor editor = settings.prefs.edit();
                // The same key that SettingsPrefs.getLocale reads.
                editor.putString("settings_locale", selectedLocale);
                editor.apply();
                // Runs after apply, so a host that reads SettingsPrefs sees the new code right
                // away.
                listener.onLanguageChanged();
            }
            // Always closes, whether or not anything was saved.
            dialog.dismiss();

        }
    };

    public final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancel leaves the preferences untouched.
            dialog.cancel();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof LanguageListener) {
            listener = (LanguageListener) context;
        } else {
            // Fails fast because okListener calls listener without any null check.
            throw new RuntimeException(TextHelper.appendContext(context, new StringBuilder(), " Must implement OnLanguageDialogListener()!"));
        }
        this.context = context;
    }

    public interface LanguageListener {
        public void onLanguageChanged();
    }

}
