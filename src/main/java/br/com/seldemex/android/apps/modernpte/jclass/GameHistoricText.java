package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One typed-answer round with its hint and score, kept as history.
 */
public class GameHistoricText implements Parcelable {

  public final int roundNumber;

  public final String prompt;

  public final String userAnswer;

  public final String correctAnswer;

  public final long timestamp;

  public final String hint;

  public final int score;

  /**
   * hint and score come before prompt here, unlike the field and parcel order. Adjacent String
   * parameters can be swapped without any compile error.
   */
  public GameHistoricText(int roundNumber,
                      String hint,
                      int score,
                      String prompt,
                      String userAnswer,
                      String correctAnswer,
                      long timestamp
  ) {
    this.roundNumber = roundNumber;
    this.prompt = prompt;
    this.userAnswer = userAnswer;
    this.correctAnswer = correctAnswer;
    this.timestamp = timestamp;
    this.hint = hint;
    this.score = score;
  }

  public GameHistoricText(Parcel parcel)
  {
    this.roundNumber = parcel.readInt();
    this.prompt = parcel.readString();
    this.userAnswer = parcel.readString();
    this.correctAnswer = parcel.readString();
    this.timestamp = parcel.readLong();
    this.hint = parcel.readString();
    this.score = parcel.readInt();
  }

  /**
   * Exact, case-sensitive match. An empty answer on either side is never correct, and both answers
   * must be non-null.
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
    // Order must match GameHistoricText(Parcel).
    dest.writeInt(this.roundNumber);
    dest.writeString(this.prompt);
    dest.writeString(this.userAnswer);
    dest.writeString(this.correctAnswer);
    dest.writeLong(this.timestamp);
    dest.writeString(this.hint);
    dest.writeInt(this.score);
  }

  public static final Parcelable.Creator<GameHistoricText> CREATOR = new Parcelable.Creator<GameHistoricText>() {
    @Override
    public GameHistoricText createFromParcel(Parcel in) {
      return new GameHistoricText(in);
    }

    @Override
    public GameHistoricText[] newArray(int size) {
      return new GameHistoricText[size];
    }
  };

}
