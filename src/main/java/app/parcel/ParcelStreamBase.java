/*
 * Declares, without implementing, a stream that reads and writes booleans, ints, strings, byte
 * arrays, char sequences and Parcelables under integer field ids. It also holds three caches,
 * keyed by string, of reflected Method and Class objects that the caller supplies.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A stream of numbered fields. Subclasses keep the data; the three maps are shared with nested
 * streams.
 */
public abstract class ParcelStreamBase {
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    /**
     * The three maps are stored by reference, so streams built with the same maps share each
     * other's cache entries.
     */
    public ParcelStreamBase(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    public abstract void closeField();

    public abstract ParcelStreamBase copy();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract boolean seekField(int fieldId);

    public abstract int readInt();

    /**
     * The caller's target type picks T, and nothing in this signature checks it against the stored
     * object.
     */
    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable parcelable);

    public abstract void writeString(String value);

    public abstract void openField(int fieldId);
}
