/*
 * Labelled double value that can be passed through a Parcel; the Parcel constructor reads label
 * then value, matching the order in writeToParcel.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

public class MemoryCalc
    implements Parcelable {

  public final String label;
  public final double value;

  /* package */ MemoryCalc(Parcel in) {

    this.label = in.readString();
    this.value = in.readDouble();
  }

  public MemoryCalc(String label, double value) {

    this.label = label;
    this.value = value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(this.label);
    // writeDouble keeps the full 64-bit value, so the rebuilt value equals the original exactly,
    // NaN and infinities included.
    dest.writeDouble(this.value);
  }

  public static final Creator<MemoryCalc> CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel in) {
      return new MemoryCalc(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new MemoryCalc[size];
    }
  };
}
