/*
 * Static helpers that build strings and apply text or layout resources to views. Most of them join
 * their parts in order with StringBuilder or +, and a null part becomes "null". The size argument
 * only presizes the builder's capacity and does not limit the output, though a negative size
 * throws NegativeArraySizeException. The remaining helpers log an error, read and recycle a
 * parcel, recycle five TypedArrays, inflate a layout, or render text as HTML. No helper keeps
 * state between calls.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.xmlpull.v1.XmlPullParser;

public class TextHelper {

    /**
     * Logs message and e as an error under the tag "Ads" and returns an empty RemoteException
     * instead of throwing it, so the caller must throw it; e is not attached as its cause.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable e) {
        Log.e("Ads", message, e);
        return new RemoteException();
    }

    public static StringBuilder startBuilder(final String part1) {
        return new StringBuilder().append(part1);
    }

    /**
     * Returns the builder itself so the caller can keep appending. Size 8 with "a", "b", "c" and
     * "d" gives a builder holding "abcd".
     */
    public static StringBuilder buildFourParts(int size, final String part1, final String part2, final String part3,
                                         final String part4) {
        final StringBuilder builder = new StringBuilder(size).append(part1).append(part2);

        return builder.append(part3).append(part4);
    }

    public static StringBuilder concatBuilder(final String part1, final String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    /**
     * String.valueOf turns a null part into "null", so lengthOffset(null, 2) gives 6.
     */
    public static int lengthOffset(final String part, int offset) {
        return String.valueOf(part).length() + offset;
    }

    public static String concatWithFragment(final String part1, final Fragment part2, final String part3) {
        // part2 goes in through its toString(), and any null part becomes the text "null".
        return part1 + part2 + part3;
    }

    public static String concat(final String part1, final String part2) {
        return part1 + part2;
    }

    public static String concat3(final String part1, final String part2, final String part3) {
        return part1 + part2 + part3;
    }

    /**
     * Mutates the caller's builder and returns its whole contents, including anything appended
     * before this call; the same holds for the append helpers below.
     */
    public static String appendBoth(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }

    /**
     * The parser's position description goes first and part after it, and both stay in the
     * builder.
     */
    public static String appendPositionDescription(final XmlPullParser parser, StringBuilder builder, String part) {
        builder.append(parser.getPositionDescription());
        builder.append(part);
        return builder.toString();
    }

    /**
     * The view, adapter, layout manager and context are appended via toString with labels, and a
     * null adapter or layout manager prints as "null".
     */
    public static String appendViewText(final RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return builder.toString();
    }

    public static String appendContext(final Context context, StringBuilder builder, String part) {
        builder.append(context.toString());
        builder.append(part);
        return builder.toString();
    }

    /**
     * A missing resId throws Resources.NotFoundException before anything is appended.
     */
    public static String appendResourceString(final Context context, int resId, StringBuilder builder) {
        builder.append(context.getResources().getString(resId));
        return builder.toString();
    }

    public static String formatStrings(int size, final String part1, final String part2) {
        return new StringBuilder(size).append(part1).append(part2).toString();
    }

    public static String formatThreeStrings(int size, final String part1, final String part2, final String part3) {
        return new StringBuilder(size).append(part1).append(part2).append(part3).toString();
    }

    /**
     * The ints are appended in decimal, so ("x=", 1, ",y=", 2) gives "x=1,y=2".
     */
    public static String formatTwoInts(int size, final String part1, final int part2, final String part3,
                                        final int part4) {
        return new StringBuilder(size).append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String formatWithInt(int size, final String part1, final int part2) {
        return new StringBuilder(size).append(part1).append(part2).toString();
    }

    /**
     * data is recycled after the binder is read, so the caller must not use that parcel
     * afterwards.
     */
    public static IBinder readInterface(final Parcel data) {
        // The binder must be read before recycle, because the parcel's contents are released once
        // it is recycled.
        IBinder remoteServiceObj = data.readStrongBinder();
        data.recycle();
        return remoteServiceObj;
    }

    public static void reformatHtmlText(final TextView textView) {
        // toString drops any existing spans before re-parsing, so text that is already styled
        // loses that styling, and any literal < or & in it is read as markup.
        textView.setText(Html.fromHtml(textView.getText().toString()));
    }

    public static void recycleAll(final TypedArray array1, final TypedArray array2,
                            final TypedArray array3, final TypedArray array4,
                            final TypedArray array5) {
        // Each array is returned to its pool and must not be read afterwards. A null argument
        // throws NullPointerException at that point, and the arrays after it are not recycled.
        array1.recycle();
        array2.recycle();
        array3.recycle();
        array4.recycle();
        array5.recycle();
    }

    public static void setHtmlHint(final Resources resources, final int resourceId, TextInputLayout layout) {
        // The resource string is parsed as HTML, so tags in it style the hint.
        layout.setHint(Html.fromHtml(resources.getString(resourceId)));
    }

    /**
     * With attachToRoot true the returned view is parent, not the inflated layout.
     */
    public static View inflateLayout(final ViewGroup viewGroup, final int layoutResource, final ViewGroup parent,
                               final boolean attachToRoot) {
        // The inflater uses viewGroup's context, which need not be parent's context. With
        // attachToRoot false, parent only supplies layout params and the inflated root is
        // returned.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return inflater.inflate(layoutResource, parent, attachToRoot);
    }

    public static void setHtmlText(final Resources resources, final int resourceId, TextView textView) {
        // Same as setHtmlHint, but the parsed resource text goes into a TextView.
        textView.setText(Html.fromHtml(resources.getString(resourceId)));
    }
}
