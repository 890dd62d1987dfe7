/*
 * Carries a fixed title string and an int color through an Android Parcel, and CREATOR rebuilds
 * the pair by calling the private parcel constructor.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title text paired with its color. The parcel holds text then color, and both sides must
 * keep that order.
 */
public class ElementDetailsTitle implements Parcelable {

  public final String text;

  public final int color;

  public ElementDetailsTitle(String text, int color) {
    this.text = text;
    this.color = color;
  }

  private ElementDetailsTitle(Parcel parcel) {
    this.text = parcel.readString();
    this.color = parcel.readInt();
  }

  @Override
  public int describeContents() {
    // Returns 0 because neither field is a file descriptor that would need a content flag.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.text);
    dest.writeInt(this.color);
  }

  /**
   * Android finds this public static CREATOR field to turn a parcel back into an
   * ElementDetailsTitle. Without it, the object could not be read back from a parcel.
   */
  public static final Parcelable.Creator<ElementDetailsTitle> CREATOR = new Parcelable.Creator<ElementDetailsTitle>() {
    @Override
    public ElementDetailsTitle createFromParcel(Parcel source) {
      return new ElementDetailsTitle(source);
    }

    @Override
    public ElementDetailsTitle[] newArray(int size) {
      return new ElementDetailsTitle[size];
    }
  };

}
