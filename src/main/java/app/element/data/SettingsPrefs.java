/*
 * Wraps the app's private SharedPreferences file and reads stored settings with validation: each
 * getter returns a default when the key is missing, holds another type, or has a value outside the
 * allowed set. The question count is limited to 10, 20 or 30 with a default of 20. The locale is
 * limited to five codes or "sys", sound and vibration default to on, and each of the ten memory
 * slots defaults to "-|0.0". Dialogs also write some keys directly through prefs, so those key
 * strings must stay in step with the getters.
 */
package app.element.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {

    public final SharedPreferences prefs;
    /**
     * Ten slots; getMemoryValues returns one entry per key, in this order.
     */
    public final String[] memoryKeys = {
            "settings_memory_value_00",
            "settings_memory_value_01",
            "settings_memory_value_02",
            "settings_memory_value_03",
            "settings_memory_value_04",
            "settings_memory_value_05",
            "settings_memory_value_06",
            "settings_memory_value_07",
            "settings_memory_value_08",
            "settings_memory_value_09"
    };

    public SettingsPrefs(Context context) {
        // All settings share this one named file, opened in MODE_PRIVATE.
        prefs = context.getSharedPreferences("sharedprefs_modern_pte", Context.MODE_PRIVATE);
    }

    public final String[] getMemoryValues() {
        String[] values = new String[memoryKeys.length];
        // Looping para todos os valores salvos.
        for (int i = 0; i < memoryKeys.length; i++) {
            try {
                // Obtendo e add valor à memória.
                values[i] = prefs.getString(memoryKeys[i], "-|0.0");
            } catch (ClassCastException | NumberFormatException | NullPointerException e) {
                // getString throws ClassCastException when the key holds a non-string value, and
                // in that case the slot falls back to the default entry.
                values[i] = "-|0.0";
            }
        }
        return values;
    }

    public String getLocale() {
        String locale;
        try {
            // Obtendo e salvando valor atual das preferências;
            locale = prefs.getString("settings_locale", "sys");
            // Olhando locale;
            switch (locale) {
                case "en":
                case "es":
                case "pt":
                case "fr":
                case "it":
                    break;
                default:
                    // Salvando valor padrão.
                    locale = "sys";
                    break;
            }
        } catch (ClassCastException e) {
            locale = "sys";
        }
        return locale;
    }

    public int getQuestionCount() {
        int questions;
        try {
            // A stored value outside the allowed set, such as 25, comes back as 20.
            questions = prefs.getInt("settings_questions", 20);
            // Olhando número de perguntas.
            switch (questions) {
                case 10:
                case 20:
                case 30:
                    break;
                default:
                    questions = 20;
                    break;
            }
        } catch (ClassCastException e) {
            questions = 20;
        }
        return questions;
    }

    public boolean isSoundEnabled() {
        boolean sound;
        try {
            // A value of another type under this key throws ClassCastException and falls back to
            // true.
            sound = prefs.getBoolean("settings_sound", true);
        } catch (ClassCastException e) {
            sound = true;
        }
        return sound;
    }

    public boolean isVibratorEnabled() {
        boolean vibrator;
        try {
            vibrator = prefs.getBoolean("settings_vibrator", true);
        } catch (ClassCastException e) {
            vibrator = true;
        }
        return vibrator;
    }

    public void setQuestionCount(int questionCount) {
        // Conferindo número de perguntas.
        switch (questionCount) {
            case 10:
            case 20:
            case 30:
                // Inserindo valor em preferências.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("settings_questions", questionCount);
                editor.apply();
                break;
        }
    }
}
