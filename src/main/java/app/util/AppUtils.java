package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import br.com.seldemex.android.apps.modernpte.R;

import java.text.Normalizer;
import java.util.Locale;
import java.util.Random;

/**
 * The app's static helpers: resources, toasts, view animations, element colours and game values.
 */
public final class AppUtils {

    private static final Random RANDOM = new Random();

    /** Classification legends, in the order of the colour tables below. */
    private static final int[] LEGENDS = {
            R.string.table_legend_metal, R.string.table_legend_alkali, R.string.table_legend_earth,
            R.string.table_legend_representative, R.string.table_legend_metalloid,
            R.string.table_legend_nonmetal, R.string.table_legend_halogen,
            R.string.table_legend_noble_gas, R.string.table_legend_lanthanide,
            R.string.table_legend_actinide};

    private static final int[] COLORS_START = {
            R.color.salmon_metal_start, R.color.yellow_alkali_start, R.color.orange_alkali_earth_start,
            R.color.yellow_representative_metal_start, R.color.pink_metalloid_start,
            R.color.blue_nonmetal_start, R.color.blue_halogen_start, R.color.green_noble_gas_start,
            R.color.purple_lanthanide_start, R.color.purple_actinide_start};

    private static final int[] COLORS_END = {
            R.color.salmon_metal_end, R.color.yellow_alkali_end, R.color.orange_alkali_earth_end,
            R.color.yellow_representative_metal_end, R.color.pink_metalloid_end,
            R.color.blue_nonmetal_end, R.color.blue_halogen_end, R.color.green_noble_gas_end,
            R.color.purple_lanthanide_end, R.color.purple_actinide_end};

    private AppUtils() {
    }

    public static String[] getStringArray(Context context, int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Press animation: a short shrink and grow back, then the listener. */
    public static void animatePress(View view, Animator.AnimatorListener listener) {
        play(listener, ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.9f, 1f));
    }

    /** Right answer: the view grows and comes back, then the listener. */
    public static void animateRightAnswer(View view, Animator.AnimatorListener listener) {
        play(listener, ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.25f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.25f, 1f));
    }

    /** Wrong answer: the view shakes, then the listener. */
    public static void animateWrongAnswer(View view, Animator.AnimatorListener listener) {
        play(listener, ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -25f, 25f, -15f, 15f, 0f));
    }

    /** End of a game: the view fades in, then the listener. */
    public static void animateFinished(View view, Animator.AnimatorListener listener) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        play(listener, ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
    }

    /** Question out: the view fades out, then the listener. */
    public static void animateQuestionOut(View view, Animator.AnimatorListener listener) {
        play(listener, ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
    }

    /** Question in: the view fades back in, then the listener. */
    public static void animateQuestionIn(View view, Animator.AnimatorListener listener) {
        play(listener, ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
    }

    private static void play(Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(250);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    private static int legendIndex(Context context, String classification) {
        Resources res = context.getResources();
        for (int i = 0; i < LEGENDS.length; i++) {
            if (res.getString(LEGENDS[i]).equals(classification)) {
                return i;
            }
        }
        return -1;
    }

    /** Colour value of a classification. */
    public static int getClassificationColor(Context context, String classification) {
        int index = legendIndex(context, classification);
        return ContextCompat.getColor(context, index < 0 ? R.color.gray_unknown_start : COLORS_START[index]);
    }

    /** Colour resource of a classification's darker shade. */
    public static int getClassificationDarkColorRes(Context context, String classification) {
        int index = legendIndex(context, classification);
        return index < 0 ? R.color.gray_unknown_end : COLORS_END[index];
    }

    /** Colour value of a symbol by its physical state. */
    public static int getPhaseColor(Context context, String phase) {
        Resources res = context.getResources();
        if (res.getString(R.string.table_legend_solid_state).equals(phase)) {
            return Color.BLACK;
        } else if (res.getString(R.string.table_legend_liquid_state).equals(phase)) {
            return Color.WHITE;
        } else if (res.getString(R.string.table_legend_gas_state).equals(phase)) {
            return Color.RED;
        }
        return Color.GRAY;
    }

    /** Text of a table cell: number, symbol coloured by state, and name. */
    public static CharSequence tableCellText(Context context, String number, String name, String symbol, String phase,
                                 int textSizeFactor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, number + "\n", new AbsoluteSizeSpan(8 + textSizeFactor, true));
        append(builder, symbol + "\n", new AbsoluteSizeSpan(14 + textSizeFactor, true),
                new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(getPhaseColor(context, phase)));
        append(builder, name, new AbsoluteSizeSpan(6 + textSizeFactor, true));
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, Object... spans) {
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Sort key: accents removed, case folded. */
    public static String sortKey(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** One of ten colour values. */
    public static int getPaletteColor(Context context, int index) {
        return ContextCompat.getColor(context, COLORS_END[index % COLORS_END.length]);
    }

    /** Random number from min to max, both included. */
    public static int randomBetween(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** A duration in milliseconds as seconds with one decimal, with minutes from one minute on. */
    public static String formatDuration(long millis) {
        long tenths = millis / 100;
        long minutes = tenths / 600;
        double seconds = (tenths % 600) / 10.0;
        if (minutes > 0) {
            return String.format(Locale.US, "%d:%04.1f", minutes, seconds);
        }
        return String.format(Locale.US, "%.1f s", seconds);
    }
}
