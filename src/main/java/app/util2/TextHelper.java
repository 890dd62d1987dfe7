package app.util2;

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
     * Returns the exception rather than throwing it, so the caller decides whether to throw.
     */
    public static RemoteException logAndCreateRemoteException(String message, Throwable e) {
        Log.e("Ads", message, e);
        return new RemoteException();
    }

    public static StringBuilder startBuilder(final String PART01) {
        return new StringBuilder().append(PART01);
    }

    public static StringBuilder buildFourParts(int size, final String PART01, final String PART02, final String PART03,
                                         final String PART04) {
        final StringBuilder BUILDER = new StringBuilder(size).append(PART01).append(PART02);

        return BUILDER.append(PART03).append(PART04);
    }

    public static StringBuilder concatBuilder(final String PART01, final String PART02) {
        return new StringBuilder().append(PART01).append(PART02);
    }

    /**
     * String.valueOf turns a null PART into "null", so lengthOffset(null, 2) gives 6.
     */
    public static int lengthOffset(final String PART, int offset) {
        return String.valueOf(PART).length() + offset;
    }

    public static String concatWithFragment(final String PART01, final Fragment PART02, final String PART03) {
        // PART02 goes in through its toString(), and any null part becomes the text "null".
        return PART01 + PART02 + PART03;
    }

    public static String concat(final String PART01, final String PART02) {
        return PART01 + PART02;
    }

    public static String concat3(final String PART01, final String PART02, final String PART03) {
        return PART01 + PART02 + PART03;
    }

    /**
     * The append helpers mutate the caller's builder and return its whole contents, not just the
     * added parts.
     */
    public static String appendBoth(StringBuilder builder, String part1, String part2) {
        builder.append(part1);
        builder.append(part2);
        return builder.toString();
    }

    public static String appendPositionDescription(final XmlPullParser PARSER, StringBuilder builder, String part) {
        builder.append(PARSER.getPositionDescription());
        builder.append(part);
        return builder.toString();
    }

    public static String appendViewText(final RecyclerView REDUCED_HOLDER, StringBuilder builder) {
        builder.append(" ").append(REDUCED_HOLDER).append(", adapter:").append(REDUCED_HOLDER.getAdapter())
                .append(", layout:").append(REDUCED_HOLDER.getLayoutManager()).append(", context:").append(REDUCED_HOLDER.getContext());
        return builder.toString();
    }

    public static String appendContext(final Context CONTEXT, StringBuilder builder, String part) {
        builder.append(CONTEXT.toString());
        builder.append(part);
        return builder.toString();
    }

    public static String appendResourceString(final Context CONTEXT, int resId, StringBuilder builder) {
        builder.append(CONTEXT.getResources().getString(resId));
        return builder.toString();
    }

    /**
     * size only sets the initial capacity and the builder grows past it; a negative size throws
     * NegativeArraySizeException.
     */
    public static String formatStrings(int size, final String PART01, final String PART02) {
        return new StringBuilder(size).append(PART01).append(PART02).toString();
    }

    public static String formatThreeStrings(int size, final String PART01, final String PART02, final String PART03) {
        return new StringBuilder(size).append(PART01).append(PART02).append(PART03).toString();
    }

    public static String formatTwoInts(int size, final String PART01, final int PART02, final String PART03,
                                        final int PART04) {
        return new StringBuilder(size).append(PART01).append(PART02).append(PART03).append(PART04).toString();
    }

    public static String formatWithInt(int size, final String PART01, final int PART02) {
        return new StringBuilder(size).append(PART01).append(PART02).toString();
    }

    /**
     * DATA is recycled after the binder is read, so the caller must not use that parcel
     * afterwards.
     */
    public static IBinder readInterface(final Parcel DATA) {
        IBinder remoteServiceObj = DATA.readStrongBinder();
        DATA.recycle();
        return remoteServiceObj;
    }

    /**
     * toString() drops any existing spans before the text is parsed again as HTML.
     */
    public static void reformatHtmlText(final TextView TEXT_VIEW) {
        TEXT_VIEW.setText(Html.fromHtml(TEXT_VIEW.getText().toString()));
    }

    /**
     * A null array throws and leaves the arrays after it unrecycled.
     */
    public static void recycleAll(final TypedArray TYPED_ARRAY, final TypedArray TYPED_ARR_EXPL,
                            final TypedArray TYPED_ARR_URL, final TypedArray TYPED_ARR_LOC,
                            final TypedArray TYPED_ARR_REF) {
        TYPED_ARRAY.recycle();
        TYPED_ARR_EXPL.recycle();
        TYPED_ARR_URL.recycle();
        TYPED_ARR_LOC.recycle();
        TYPED_ARR_REF.recycle();
    }

    public static void setHtmlHint(final Resources RESOURCES, final int RESOURCE_ID, TextInputLayout layout) {
        layout.setHint(Html.fromHtml(RESOURCES.getString(RESOURCE_ID)));
    }

    /**
     * With SHOULD_ATTACHTO_ROOT true the returned view is PARENT, not the inflated layout.
     */
    public static View inflateLayout(final ViewGroup viewGroup, final int LAYOUT_RESOURCE, final ViewGroup PARENT,
                               final boolean SHOULD_ATTACHTO_ROOT) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return inflater.inflate(LAYOUT_RESOURCE, PARENT, SHOULD_ATTACHTO_ROOT);
    }

    public static void setHtmlText(final Resources RESOURCES, final int RESOURCE_ID, TextView textView) {
        textView.setText(Html.fromHtml(RESOURCES.getString(RESOURCE_ID)));
    }
}
