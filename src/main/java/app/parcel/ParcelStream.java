package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes data in a {@link Parcel}.
 */
public class ParcelStream extends ParcelStreamBase {
    /**
     * Underlying {@link Parcel}.
     */
    public final Parcel parcel;

    /**
     * Starting position.
     */
    public
    final int startPosition;

    /**
     * Final stream position (a position after the last byte).
     */
    public
    final int endPosition;

    /**
     * Current read position.
     */
    public int readPosition = 0;

    /**
     * Data offsets in the {@link Parcel} for fields.
     */
    public final SparseIntArray fieldOffsets = new SparseIntArray();

    /**
     * Current field ID.
     */
    public int currentFieldId = -1;

    /**
     * Pending (not closed) field ID.
     */
    public int pendingFieldId = -1;

    /**
     * Text prefix, extended for nested streams.
     */
    public
    final String prefix;

    public
    ParcelStream(Parcel parcel) {
        // The stream covers the parcel from its current position to the end of its data.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public
    ParcelStream(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String,
            Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public
    void closeField() {
        // Negative means no field is open. pendingFieldId is not cleared here, so a second call
        // rewrites the same field's length using the later position.
        if (pendingFieldId >= 0) {
            int fieldStartPosition = fieldOffsets.get(pendingFieldId);
            int pos = parcel.dataPosition();
            // The length counts from the length slot itself, so it includes the 8-byte header.
            // Example: opened at 100, 12 data bytes, now at 120, so the length is 20.
            int fieldLength = pos - fieldStartPosition;
            parcel.setDataPosition(fieldStartPosition);
            parcel.writeInt(fieldLength);
            // Restores the write position so writing continues after the field.
            parcel.setDataPosition(pos);
        }
    }

    /**
     * Creates a nested stream starting at the current position.
     */
    @Override
    public
    ParcelStreamBase copy() {
        // Until seekField has advanced readPosition, the nested stream ends where this one ends.
        // After that it ends at the next field's header. It shares the three maps with this
        // stream.
        return new ParcelStream(parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition,
                prefix + "  ", readCache, writeCache, parcelizerCache);
    }

    @Override
    public
    boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public
    byte[] readByteArray() {
        // A negative length stands for null, matching the -1 written by writeByteArray.
        int length = parcel.readInt();
        if (length < 0)
            return null;
        byte[] temp = new byte[length];
        parcel.readByteArray(temp);
        return temp;
    }

    @Override
    public
    CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public
    boolean seekField(int fieldId) {
        // Each step reads a header at readPosition and leaves the parcel at that field's data. It
        // then moves readPosition to the next header by adding the stored length.
        while (readPosition < endPosition) {
            // Returns without moving the parcel, so a field already matched is not read again from
            // its start.
            if (currentFieldId == fieldId)
                return true;
            // Fields are expected in the order of the string form of their IDs.
            if (String.valueOf(currentFieldId).compareTo(String.valueOf(fieldId)) > 0)
                return false;
            
            parcel.setDataPosition(readPosition);
            int fieldLength = parcel.readInt();
            currentFieldId = parcel.readInt();
            readPosition += fieldLength;
        }
        
        // Covers the last header read before reaching endPosition.
        return currentFieldId == fieldId;
    }

    @Override
    public
    int readInt() {
        return parcel.readInt();
    }

    @Override
    public
    <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public
    String readString() {
        return parcel.readString();
    }

    @Override
    public
    void writeBoolean(boolean value) {
        // Any non-zero int reads back as true.
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public
    void writeByteArray(byte[] value) {
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else
            parcel.writeInt(-1);
    }

    @Override
    public
    void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public
    void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public
    void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public
    void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public
    void openField(int fieldId) {
        // Opening a field closes the previous one, so fields within one stream never nest.
        closeField();
        pendingFieldId = fieldId;
        // Records the offset of the length slot, which closeField later overwrites.
        fieldOffsets.put(fieldId, parcel.dataPosition());
        // Placeholder for the field length, filled in by closeField().
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
