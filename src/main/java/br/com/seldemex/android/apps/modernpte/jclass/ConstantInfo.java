/*
 * Holds a fixed name/value string pair that can be passed through an Android Parcel: writeToParcel
 * writes name then value, and CREATOR rebuilds the pair through the private parcel constructor.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

public class ConstantInfo implements Parcelable {

  public final String name;

  public final String value;

  public ConstantInfo(String name, String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * Reached only through CREATOR. It must read name before value, because writeToParcel writes
   * them in that order and the reads are positional.
   */
  private ConstantInfo(Parcel parcel) {
    this.name = parcel.readString();
    this.value = parcel.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.name);
    parcel.writeString(this.value);
  }

  public static final Creator<ConstantInfo> CREATOR = new Creator<ConstantInfo>() {
    @Override
    public ConstantInfo createFromParcel(Parcel parcel) {
      return new ConstantInfo(parcel);
    }

    @Override
    public ConstantInfo[] newArray(int size) {
      return new ConstantInfo[size];
    }
  };

}
