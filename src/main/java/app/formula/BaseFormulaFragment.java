/*
 * Shared base for formula screens: it formats numeric answers for display, pushes each answer onto
 * a fixed-size history kept in SharedPreferences, copies results to the clipboard with a toast,
 * and plays a button-press animation. It also offers small helpers for input checks, spinners,
 * error texts and the soft keyboard. The context field is set in onAttach, so the methods that
 * read it need the fragment to be attached first.
 */
package app.formula;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.element.data.SettingsPrefs;
import app.ui.adapter.SpinnerAdapter;

import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;

import java.math.BigDecimal;
import java.util.Locale;

public class BaseFormulaFragment extends Fragment {

    /**
     * Null until onAttach runs; formatAndSaveAnswer, getErrorMessage, createSpinnerAdapter and
     * getTieMaxLength read it.
     */
    public Context context;

    public String formatAndSaveAnswer(String title, String answerSymbol, final double result) {
        String ans;
        double resultRound = Math.floor(result);
        // Whole numbers under 100000 in magnitude print with no decimals, e.g. 42.0 gives "42".
        // Anything else gets seven significant digits: 1234567.0 is too large, so %.7G gives
        // "1234567", and 0.5 gives "0.5000000", which is stripped to "0.5".
        if (result == resultRound && Math.abs(result) < 100000) {
            ans = String.format(Locale.US, "%.0f", result);
        } else {
            ans = String.format(Locale.US, "%.7G", result);
            if (!ans.toUpperCase().contains("E")) {
                ans = new BigDecimal(ans).stripTrailingZeros().toPlainString();
            } else {
                // When %G switches to scientific form, the text is split at the E. For example,
                // 1.5e-8 gives "1.500000E-08": the mantissa strips to "1.5" and the exponent "-08"
                // parses to -8.
                final int eAt = ans.toUpperCase().indexOf("E");
                String mantissa = ans.substring(0, eAt);
                final String exponent = ans.substring(eAt + 1, ans.length());

                mantissa = new BigDecimal(mantissa).stripTrailingZeros().toPlainString();
                final BigDecimal exp = new BigDecimal(exponent);

                // The superscript is HTML markup, so it shows as a power of ten only where the
                // returned text is rendered as HTML.
                final String powSymbol = "<sup><small>%s</small></sup>";

                // mantissa, separator sign, then the power of ten as a superscript
                ans = String.format(
                        Locale.getDefault(),
                        "%s" + "\u2022" + "10" + powSymbol,
                        mantissa, exp.toString());
            }
        }

        String s = context.getResources().getString(R.string.formula_answer, title, ans);
        // The stored entry adds the symbol and then the raw double after a '|', so the exact value
        // is kept next to the rounded text.
        String savedAnswer = s + " [ " + answerSymbol + " ]|" + result;

        // save in preferences
        SettingsPrefs settingsPrefs = new SettingsPrefs(context);
        String[] allValues = settingsPrefs.getMemoryValues();
        // Moves every entry one slot toward the end and drops the last one. Walking from the end
        // copies each value before it is overwritten. This assumes getMemoryValues returns at
        // least memoryKeys.length items.
        for (int i = settingsPrefs.memoryKeys.length - 1; i > 0; i--) {
            allValues[i] = allValues[i - 1];
        }
        allValues[0] = savedAnswer;

        SharedPreferences.Editor editor = settingsPrefs.prefs.edit();
        for (int i = 0; i < settingsPrefs.memoryKeys.length; i++) {
            editor.putString(settingsPrefs.memoryKeys[i], allValues[i]);
        }
        // apply writes in the background. The caller gets s, without the symbol and raw-value
        // suffix.
        editor.apply();

        return s;
    }

    /**
     * Only shows a toast. Returning true consumes the long press.
     */
    public final View.OnLongClickListener copyLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            AppUtils.showToast(
                    context,
                    getResources().getString(R.string.system_copy)
            );

            return true;
        }
    };

    /**
     * Plays five steps in order: grow to 110%, tilt to 5°, swing to -5°, return to 0°, shrink back
     * to 100%. The set's 150 ms duration applies to each step, so the motion lasts about 750 ms
     * after a 250 ms delay.
     */
    public void animateButtonPress(final View view) {
        AnimatorSet ans = new AnimatorSet();
        AnimatorSet ans1 = new AnimatorSet();
        AnimatorSet ans2 = new AnimatorSet();

        ans1.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f));
        ans1.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator rotateAns1 = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 5f);
        rotateAns1.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator rotateAns2 = ObjectAnimator.ofFloat(view, View.ROTATION, 5f, -5f);
        rotateAns2.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator rotateAns3 = ObjectAnimator.ofFloat(view, View.ROTATION, -5f, 0f);
        rotateAns3.setInterpolator(new AccelerateDecelerateInterpolator());

        ans2.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1.1f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.1f, 1f));
        ans2.setInterpolator(new DecelerateInterpolator());

        ans.playSequentially(ans1, rotateAns1, rotateAns2, rotateAns3, ans2);
        ans.setDuration(150);
        ans.setStartDelay(250);
        ans.start();
    }

    public static void copyCalculatorResult(Context context, TextView answerView, Double result) {
        // A null view, or a view whose text is "-" (no answer), gives the failure toast instead of
        // copying.
        if (answerView != null && !answerView.getText().equals("-")) {
            copyNumberToClipboard(context, result);
        } else {
            AppUtils.showToast(
                    context,
                    context.getResources().getString(R.string.error_clipboard_copy_fail)
            );
        }
    }

    public static void copyNumberToClipboard(Context context, Double result) {
        String msg;
        if (result != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            String text = context.getResources().getString(R.string.clipboard_manager_calc_copy);
            String shownText;
            double resultRound = Math.floor(result);
            // Same rule as in formatAndSaveAnswer, but without stripping trailing zeros, so the
            // toast can read "0.5000000".
            if (result == resultRound && Math.abs(result) < 100000) {
                shownText = String.format(Locale.US, "%.0f", result);
            } else {
                shownText = String.format(Locale.US, "%.7G", result);
            }

            // The clipboard gets the full plain decimal rather than the rounded text, e.g. 1.5E-8
            // becomes "0.000000015".
            String textToCopy = new BigDecimal(result.toString()).toPlainString();
            ClipData clip = ClipData.newPlainText(text, textToCopy);
            // With no clipboard service, the method returns without showing any toast.
            if (clipboard == null) return;
            clipboard.setPrimaryClip(clip);

            msg = context.getResources().getString(R.string.error_clipboard_copy_successful, shownText);
        } else {
            msg = context.getResources().getString(R.string.error_clipboard_copy_fail);
        }
        AppUtils.showToast(context, msg);
    }

    /**
     * With one field, the result is true only if it is filled. With several fields, it is true
     * when at most one is empty. An empty argument list also yields true, because the counter
     * stays 0.
     */
    public boolean hasAtMostOneEmptyField(EditText... editTexts) {
        if (editTexts.length == 1) {
            return !editTexts[0].getText().toString().isEmpty();
        } else {
            int counter = 0;
            for (EditText et : editTexts) {
                if (et.getText().toString().isEmpty()) {
                    counter += 1;
                }
            }
            return counter <= 1;
        }
    }

    public SpinnerAdapter createSpinnerAdapter(int idArrayValues) {
        String[] mArray = getResources().getStringArray(idArrayValues);
        return new SpinnerAdapter(context, mArray, 0);
    }

    /**
     * Code 1 maps to the invalid-input text and code 2 to the digit-overflow text; any other code
     * returns an empty string.
     */
    public String getErrorMessage(int opt) {
        switch (opt) {
            case 1:
                return context.getResources().getString(R.string.error_invalid);
            case 2:
                return context.getResources().getString(R.string.error_digits_overflow);
            default:
                break;
        }
        return "";
    }

    public String getSelectedItemText(Spinner spinner) {
        // The cast assumes the adapter holds String items.
        return (String) spinner.getItemAtPosition(spinner.getSelectedItemPosition());
    }

    public int getTieMaxLength() {
        return context.getResources().getInteger(R.integer.TieMaxLength);
    }

    public void hideKeyboard(Context ctx, View view) {
        // A null context or view does nothing.
        if (ctx == null || view == null) return;

        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(Context ctx, View view) {
        if (ctx != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, 0);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept so the helpers above can reach resources and system services.
        this.context = context;
    }

}
