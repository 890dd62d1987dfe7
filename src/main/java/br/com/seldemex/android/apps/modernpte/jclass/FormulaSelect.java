package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Image/label pair that can be passed in a Parcel. The image id is written before the label
 * string, and the private constructor reads them in that order.
 */
public class FormulaSelect implements Parcelable {

  public final int imageId;

  public final String label;

  public FormulaSelect(int imageId, String label) {
    this.imageId = imageId;
    this.label = label;
  }

  private FormulaSelect(Parcel parcel) {
    this.imageId = parcel.readInt();
    this.label = parcel.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.imageId);
    dest.writeString(this.label);
  }

  public static final Parcelable.Creator<FormulaSelect> CREATOR =
      new Parcelable.Creator<FormulaSelect>() {
        @Override
        public FormulaSelect createFromParcel(Parcel source) {
          return new FormulaSelect(source);
        }

        @Override
        public FormulaSelect[] newArray(int size) {
          return new FormulaSelect[size];
        }
      };

}
