package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Label paired with a drawable id. The parcel holds label then imageId, and the private
 * constructor reads them back in that order.
 */
public class ElementDetailsImage implements Parcelable {

  public final String label;

  public final int imageId;

  public ElementDetailsImage(String label, int imageId) {
    this.label = label;
    this.imageId = imageId;
  }

  private ElementDetailsImage(Parcel parcel) {
    this.label = parcel.readString();
    this.imageId = parcel.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.label);
    dest.writeInt(this.imageId);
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
