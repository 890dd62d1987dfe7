package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable value object sent through a Parcel; the fields are final, so an instance never changes
 * after it is built.
 */
public class GameQuestionImage
    implements Parcelable {

  public final int imageNumber;
  public final String imageUrl;
  public final String imageCaption;
  public final String[] imageTags;

  /* package */ GameQuestionImage(Parcel in) {

    // Reads must follow writeToParcel's order exactly; reordering either side shifts every later
    // field.
    this.imageNumber = in.readInt();
    this.imageUrl = in.readString();
    this.imageCaption = in.readString();
    this.imageTags = in.createStringArray();
  }

  public GameQuestionImage(int imageNumber, String imageUrl, String imageCaption, String[] imageTags) {

    this.imageNumber = imageNumber;
    this.imageUrl = imageUrl;
    this.imageCaption = imageCaption;
    // Copies the tags so later edits to the caller's array don't reach this object. A null array
    // throws here.
    this.imageTags = imageTags.clone();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeInt(this.imageNumber);
    dest.writeString(this.imageUrl);
    dest.writeString(this.imageCaption);
    dest.writeStringArray(this.imageTags);
  }

  public static final Creator<GameQuestionImage> CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel in) {
      return new GameQuestionImage(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new GameQuestionImage[size];
    }
  };
}
