package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image URL paired with an int position. The parcel holds url then position, and the private
 * constructor reads them back in that order.
 */
public class ElementDetailsImage implements Parcelable {

  public final String url;

  public final int position;

  public ElementDetailsImage(String url, int position) {
    this.url = url;
    this.position = position;
  }

  private ElementDetailsImage(Parcel parcel) {
    this.url = parcel.readString();
    this.position = parcel.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.url);
    dest.writeInt(this.position);
  }

  public static final Parcelable.Creator<ElementDetailsImage> CREATOR = new Parcelable.Creator<ElementDetailsImage>() {
    @Override
    public ElementDetailsImage createFromParcel(Parcel source) {
      return new ElementDetailsImage(source);
    }

    @Override
    public ElementDetailsImage[] newArray(int size) {
      return new ElementDetailsImage[size];
    }
  };

}
