/*
 * Edits three game settings: questions per round (10, 20 or 30), sound, and vibration. Each change
 * is written to SharedPreferences as soon as its control changes, so the back button only closes.
 * onCreateDialog loads the current values from SettingsPrefs into the controls before attaching
 * listeners. Each listener then stores the new value and shows a toast. The settings field is
 * created in onCreateDialog and used by both listeners, so the listeners depend on the dialog
 * having been built first.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import app.element.data.SettingsPrefs;
import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;
import br.com.seldemex.android.apps.modernpte.activities.MainActivity;

@SuppressLint("PrivateResource")
public class GameSettingsDialog extends DialogFragment {

    public Context context;
    public ViewGroup container;
    public SettingsPrefs settings;
    public RadioGroup questionsGroup;
    public SwitchCompat soundSwitch;
    public SwitchCompat vibratorSwitch;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The context is the one stored in onAttach; it is cast to MainActivity below to get its
        // inflater.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        @SuppressLint("InflateParams")
        View layout = ((MainActivity) context).getLayoutInflater().inflate(R.layout.dialog_game_settings, container, false);
        // Criando elementos.
        questionsGroup = layout.findViewById(R.id.rdg_questions);
        soundSwitch = layout.findViewById(R.id.swt_sound);
        vibratorSwitch = layout.findViewById(R.id.swt_vibrator);
        // Kept in a field because both listeners below write through it.
        settings = new SettingsPrefs(context);
        // Conferindo questões em preferências.
        switch (settings.getQuestionCount()) {
            // getQuestionCount falls back to 20 for any other value, so one of these cases always
            // matches and a radio button always starts checked.
            case 10:
                questionsGroup.check(R.id.rdb_questions_10);
                break;
            case 20:
                questionsGroup.check(R.id.rdb_questions_20);
                break;
            case 30:
                questionsGroup.check(R.id.rdb_questions_30);
                break;
        }
        soundSwitch.setChecked(settings.isSoundEnabled());
        vibratorSwitch.setChecked(settings.isVibratorEnabled());
        // Listeners are attached only after the initial check and setChecked calls, so restoring
        // the saved state neither rewrites preferences nor shows toasts.
        questionsGroup.setOnCheckedChangeListener(questionsChangeListener);
        soundSwitch.setOnCheckedChangeListener(switchChangeListener);
        vibratorSwitch.setOnCheckedChangeListener(switchChangeListener);
        // Montando AlertDialog.
        builder.setView(layout);
        builder.setNegativeButton(getResources().getString(R.string.system_back), backListener);
        return builder.create();
    }

    /**
     * Maps the checked radio button to a count and stores it through setQuestionCount. An id that
     * matches none of the three, such as -1 after the group is cleared, changes nothing.
     */
    public final RadioGroup.OnCheckedChangeListener questionsChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Conferindo selecionado.
            if (checkedId == R.id.rdb_questions_10) {
                // For example, choosing the 10 button stores 10 under "settings_questions" and
                // then shows the matching toast.
                settings.setQuestionCount(10);
                AppUtils.showToast(context, getResources().getString(R.string.game_settings_questions_10_toast_selected));
            } else if (checkedId == R.id.rdb_questions_20) {
                settings.setQuestionCount(20);
                AppUtils.showToast(context, getResources().getString(R.string.game_settings_questions_20_toast_selected));
            } else if (checkedId == R.id.rdb_questions_30) {
                settings.setQuestionCount(30);
                AppUtils.showToast(context, getResources().getString(R.string.game_settings_questions_30_toast_selected));
            }
        }
    };

    /**
     * One listener serves both switches and tells them apart by view id. It writes
     * "settings_sound" and "settings_vibrator" directly through settings.prefs, the same keys that
     * isSoundEnabled and isVibratorEnabled read.
     */
    public final CompoundButton.OnCheckedChangeListener switchChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Conferindo ID do elemento.
            if (buttonView.getId() == R.id.swt_sound) {
                // Criando editor de preferêcias e definindo novo valor.
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putBoolean("settings_sound", isChecked);
                // apply writes to disk in the background, but later reads through the same
                // preferences see the new value at once.
                editor.apply();
                // The toast reflects the new state; for example, turning sound off shows the "off"
                // string.
                String toastText = isChecked ?
                        getResources().getString(R.string.game_settings_switch_sound_toast_on) :
                        getResources().getString(R.string.game_settings_switch_sound_toast_off);
                AppUtils.showToast(context, toastText);
            } else if (buttonView.getId() == R.id.swt_vibrator) {
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putBoolean("settings_vibrator", isChecked);
                editor.apply();
                String toastText = isChecked ?
                        getResources().getString(R.string.game_settings_switch_vibrator_toast_on) :
                        getResources().getString(R.string.game_settings_switch_vibrator_toast_off);
                AppUtils.showToast(context, toastText);
            }
        }
    };

    /**
     * Closes with cancel; there is nothing to save here because every change was already written.
     */
    public final DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_game_settings, container, false);
        // Returns null so the dialog from onCreateDialog is the only UI; this inflation only
        // provides the container reference.
        this.container = layout.findViewById(R.id.scv_dialog);
        return null;
    }

}
