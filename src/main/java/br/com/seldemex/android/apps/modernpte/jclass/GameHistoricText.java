/*
 * Holds one finished round of a text-based game as fixed values: round number, prompt, the user's
 * answer, the correct answer, duration, a text string and its color. writeToParcel and the public
 * parcel constructor move these values in field order, and CREATOR uses that constructor to
 * rebuild the record.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answered text round with its shown text and its color, kept as history.
 */
public class GameHistoricText implements Parcelable {

  public final int roundNumber;

  public final String prompt;

  public final String userAnswer;

  public final String correctAnswer;

  public final long duration;

  public final String text;

  public final int textColor;

  /**
   * text and textColor come before prompt here, unlike the field and parcel order. Adjacent String
   * parameters can be swapped without any compile error.
   */
  public GameHistoricText(int roundNumber,
                      String text,
                      int textColor,
                      String prompt,
                      String userAnswer,
                      String correctAnswer,
                      long duration
  ) {
    // Each field is assigned by name, so the parameter order can differ from the parcel order
    // without shifting values between fields.
    this.roundNumber = roundNumber;
    this.prompt = prompt;
    this.userAnswer = userAnswer;
    this.correctAnswer = correctAnswer;
    this.duration = duration;
    this.text = text;
    this.textColor = textColor;
  }

  /**
   * Reads positionally in exactly the order writeToParcel writes, so a new field must be added at
   * the same place on both sides.
   */
  public GameHistoricText(Parcel parcel)
  {
    this.roundNumber = parcel.readInt();
    this.prompt = parcel.readString();
    this.userAnswer = parcel.readString();
    this.correctAnswer = parcel.readString();
    // readLong must line up with writeLong for duration, or the text and textColor values that
    // follow would be read from the wrong bytes.
    this.duration = parcel.readLong();
    this.text = parcel.readString();
    this.textColor = parcel.readInt();
  }

  /**
   * Correct only when both answers are non-empty and equal. For example, "Na" against "Na" gives
   * true, and "" against "" gives false. Both answers must be non-null.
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
    // text and textColor come last, after duration, matching the parcel constructor.
    dest.writeString(this.text);
    dest.writeInt(this.textColor);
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
