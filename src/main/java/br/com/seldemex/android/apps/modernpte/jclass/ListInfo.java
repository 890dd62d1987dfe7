package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable list row holding an image id plus title and subtitle strings.
 */
public class ListInfo
    implements Parcelable {

  public final int imageId;
  public final String title;
  public final String subtitle;

  public ListInfo(int imageId, String title, String subtitle) {

    this.imageId = imageId;
    this.title = title;
    this.subtitle = subtitle;
  }

  /* package */ ListInfo(Parcel in) {

    // Reads in writeToParcel's order (imageId, title, subtitle); the two methods must change
    // together.
    this.imageId = in.readInt();
    this.title = in.readString();
    this.subtitle = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeInt(this.imageId);
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
  }

  public static final Creator<ListInfo> CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel in) {
      return new ListInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new ListInfo[size];
    }
  };
}
