package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answered round, kept as history and passed via Parcel.
 */
public class GameHistoricImage implements Parcelable {

  public final int roundNumber;

  public final String imageName;

  public final String userAnswer;

  public final String correctAnswer;

  public final long timestamp;

  public final int score;


  /**
   * Parameter order (roundNumber, score, imageName, ...) differs from the field and parcel order,
   * so callers must pass score second.
   */
  public GameHistoricImage(int roundNumber,
                      int score,
                      String imageName,
                      String userAnswer,
                      String correctAnswer,
                      long timestamp
  ) {
    this.roundNumber = roundNumber;
    this.imageName = imageName;
    this.userAnswer = userAnswer;
    this.correctAnswer = correctAnswer;
    this.timestamp = timestamp;
    this.score = score;
  }

  public GameHistoricImage(Parcel parcel)
  {
    this.roundNumber = parcel.readInt();
    this.imageName = parcel.readString();
    this.userAnswer = parcel.readString();
    this.correctAnswer = parcel.readString();
    this.timestamp = parcel.readLong();
    this.score = parcel.readInt();
  }

  /**
   * Exact, case-sensitive match. An empty answer on either side never counts as correct, even when
   * both are empty. Both answers must be non-null.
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
    // Same order as the Parcel constructor reads.
    dest.writeInt(this.roundNumber);
    dest.writeString(this.imageName);
    dest.writeString(this.userAnswer);
    dest.writeString(this.correctAnswer);
    dest.writeLong(this.timestamp);
    dest.writeInt(this.score);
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
