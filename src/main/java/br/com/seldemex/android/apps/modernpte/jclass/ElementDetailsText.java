package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Label/value pair with a text color. It travels through a Parcel as label, value, color,
 * and the private constructor must read them in that same order.
 */
public class ElementDetailsText implements Parcelable {

  public final String label;

  public final String value;

  public final int color;

  public ElementDetailsText(String label, String value, int color) {
    this.label = label;
    this.value = value;
    this.color = color;
  }

  /**
   * Swapping the two string reads raises no error; it only swaps label and value.
   */
  private ElementDetailsText(Parcel parcel) {
    this.label = parcel.readString();
    this.value = parcel.readString();
    this.color = parcel.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.label);
    dest.writeString(this.value);
    dest.writeInt(this.color);
  }

  public static final Parcelable.Creator<ElementDetailsText> CREATOR = new Parcelable.Creator<ElementDetailsText>() {
    @Override
    public ElementDetailsText createFromParcel(Parcel source) {
      return new ElementDetailsText(source);
    }

    @Override
    public ElementDetailsText[] newArray(int size) {
      return new ElementDetailsText[size];
    }
  };

}
