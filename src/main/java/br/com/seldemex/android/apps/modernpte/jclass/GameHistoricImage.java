/*
 * Records one answered game round with an image: round number, prompt, user answer, correct
 * answer, duration and an int image id. The record is written to a Parcel and read back in field
 * order, and isCorrect decides the result by comparing the two answers.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

public class GameHistoricImage implements Parcelable {

  public final int roundNumber;

  public final String prompt;

  public final String userAnswer;

  public final String correctAnswer;

  public final long duration;

  public final int imageId;


  /**
   * Parameter order (roundNumber, imageId, prompt, ...) differs from the field and parcel order,
   * so callers must pass imageId second.
   */
  public GameHistoricImage(int roundNumber,
                      int imageId,
                      String prompt,
                      String userAnswer,
                      String correctAnswer,
                      long duration
  ) {
    // Assigning by name lets the constructor's parameter order differ from the field order without
    // mixing up values.
    this.roundNumber = roundNumber;
    this.prompt = prompt;
    this.userAnswer = userAnswer;
    this.correctAnswer = correctAnswer;
    this.duration = duration;
    this.imageId = imageId;
  }

  /**
   * Public, unlike the private parcel constructors in the other classes, but it still expects data
   * laid out by writeToParcel.
   */
  public GameHistoricImage(Parcel parcel)
  {
    this.roundNumber = parcel.readInt();
    this.prompt = parcel.readString();
    this.userAnswer = parcel.readString();
    this.correctAnswer = parcel.readString();
    // duration is the one long in the record, so readLong must match writeLong in position.
    this.duration = parcel.readLong();
    this.imageId = parcel.readInt();
  }

  /**
   * An empty answer never counts as correct. For example, "" against "" gives false even though
   * the strings are equal, while "Fe" against "Fe" gives true. Both answers must be non-null, or
   * equals throws.
   */
  public boolean isCorrect() {
    return !userAnswer.equals("") && !correctAnswer.equals("") && userAnswer.equals(correctAnswer);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.roundNumber);
    dest.writeString(this.prompt);
    dest.writeString(this.userAnswer);
    dest.writeString(this.correctAnswer);
    dest.writeLong(this.duration);
    dest.writeInt(this.imageId);
  }

  public static final Parcelable.Creator<GameHistoricImage> CREATOR = new Parcelable.Creator<GameHistoricImage>() {
    @Override
    public GameHistoricImage createFromParcel(Parcel in) {
      return new GameHistoricImage(in);
    }

    @Override
    public GameHistoricImage[] newArray(int size) {
      return new GameHistoricImage[size];
    }
  };

}
