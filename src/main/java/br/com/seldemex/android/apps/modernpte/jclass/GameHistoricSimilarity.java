package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One multiple-choice round, kept as history and passed via Parcel.
 */
public class GameHistoricSimilarity implements Parcelable {

  public final int roundNumber;

  public final String imageName;

  public final String userAnswer;

  public final String correctAnswer;

  public final int selectedIndex;

  public final int correctIndex;

  public final long timestamp;

  public final String[] choices;

  /**
   * Parameter order (choices second, indices last) differs from the field and parcel order.
   */
  public GameHistoricSimilarity(int roundNumber,
                      String[] choices,
                      String imageName,
                      String userAnswer,
                      String correctAnswer,
                      long timestamp,
                      int selectedIndex,
                      int correctIndex
  ) {
    this.roundNumber = roundNumber;
    this.imageName = imageName;
    this.userAnswer = userAnswer;
    this.correctAnswer = correctAnswer;
    this.timestamp = timestamp;
    // Copies the array so later changes made by the caller do not reach this record. choices must
    // not be null, and the strings themselves are shared.
    this.choices = choices.clone();
    this.selectedIndex = selectedIndex;
    this.correctIndex = correctIndex;
  }

  public GameHistoricSimilarity(Parcel parcel)
  {
    this.roundNumber = parcel.readInt();
    this.imageName = parcel.readString();
    this.userAnswer = parcel.readString();
    this.correctAnswer = parcel.readString();
    this.timestamp = parcel.readLong();
    // createStringArray builds a new array, matching writeStringArray in writeToParcel.
    this.choices = parcel.createStringArray();
    this.selectedIndex = parcel.readInt();
    this.correctIndex = parcel.readInt();
  }

  /**
   * Compares only the answer strings; selectedIndex and correctIndex play no part. An empty answer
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
    dest.writeString(this.imageName);
    dest.writeString(this.userAnswer);
    dest.writeString(this.correctAnswer);
    dest.writeLong(this.timestamp);
    dest.writeStringArray(this.choices);
    dest.writeInt(this.selectedIndex);
    dest.writeInt(this.correctIndex);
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
