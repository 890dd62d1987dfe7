package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One multiple-choice round, kept as history and passed via Parcel.
 */
public class GameHistoricSimilarity implements Parcelable {

  public final int roundNumber;

  public final String prompt;

  public final String userAnswer;

  public final String correctAnswer;

  public final int symbolXColor;

  public final int symbolYColor;

  public final long duration;

  public final String[] rowValues;

  /**
   * Parameter order (rowValues second, colors last) differs from the field and parcel order.
   */
  public GameHistoricSimilarity(int roundNumber,
                      String[] rowValues,
                      String prompt,
                      String userAnswer,
                      String correctAnswer,
                      long duration,
                      int symbolXColor,
                      int symbolYColor
  ) {
    this.roundNumber = roundNumber;
    this.prompt = prompt;
    this.userAnswer = userAnswer;
    this.correctAnswer = correctAnswer;
    this.duration = duration;
    // Copies the array so later changes made by the caller do not reach this record. rowValues must
    // not be null, and the strings themselves are shared.
    this.rowValues = rowValues.clone();
    this.symbolXColor = symbolXColor;
    this.symbolYColor = symbolYColor;
  }

  public GameHistoricSimilarity(Parcel parcel)
  {
    this.roundNumber = parcel.readInt();
    this.prompt = parcel.readString();
    this.userAnswer = parcel.readString();
    this.correctAnswer = parcel.readString();
    this.duration = parcel.readLong();
    // createStringArray builds a new array, matching writeStringArray in writeToParcel.
    this.rowValues = parcel.createStringArray();
    this.symbolXColor = parcel.readInt();
    this.symbolYColor = parcel.readInt();
  }

  /**
   * Compares only the answer strings; symbolXColor and symbolYColor play no part. An empty answer
   * never counts as correct, and both answers must be non-null.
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
    dest.writeStringArray(this.rowValues);
    dest.writeInt(this.symbolXColor);
    dest.writeInt(this.symbolYColor);
  }

  public static final Parcelable.Creator<GameHistoricSimilarity> CREATOR = new Parcelable.Creator<GameHistoricSimilarity>() {
    @Override
    public GameHistoricSimilarity createFromParcel(Parcel in) {
      return new GameHistoricSimilarity(in);
    }

    @Override
    public GameHistoricSimilarity[] newArray(int size) {
      return new GameHistoricSimilarity[size];
    }
  };

}
