/*
 * Carries one similarity question as a Parcelable. The public constructor copies both arrays,
 * writeToParcel flattens the six fields, and CREATOR rebuilds them through the package-private
 * Parcel constructor.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Similarity question sent through a Parcel: the row values, the prompt, the answer, the options
 * and the colors of the two symbols.
 */
public class GameQuestionSimilarity
    implements Parcelable {

  public final String[] rowValues;
  public final String prompt;
  public final String answer;
  public final String[] options;
  public final int symbolXColor;
  public final int symbolYColor;

  /* package */ GameQuestionSimilarity(Parcel in) {

    // The order must mirror writeToParcel: rowValues, prompt, answer, options, symbolXColor, symbolYColor.
    this.rowValues = in.createStringArray();
    this.prompt = in.readString();
    this.answer = in.readString();
    this.options = in.createStringArray();
    this.symbolXColor = in.readInt();
    this.symbolYColor = in.readInt();
  }

  public GameQuestionSimilarity(String[] rowValues, String prompt, String answer, String[] options, int symbolXColor,
      int symbolYColor) {

    // Both arrays are cloned so the caller's later changes cannot alter this question; null arrays
    // throw NullPointerException here.
    this.rowValues = rowValues.clone();
    this.prompt = prompt;
    this.answer = answer;
    this.options = options.clone();
    this.symbolXColor = symbolXColor;
    this.symbolYColor = symbolYColor;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    // writeStringArray stores the length before the elements, so createStringArray can rebuild an
    // array of the same size.
    dest.writeStringArray(this.rowValues);
    dest.writeString(this.prompt);
    dest.writeString(this.answer);
    dest.writeStringArray(this.options);
    // Colors go last, X before Y; swapping these two lines alone would swap the colors on reading.
    dest.writeInt(this.symbolXColor);
    dest.writeInt(this.symbolYColor);
  }

  public static final Creator<GameQuestionSimilarity> CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel in) {
      return new GameQuestionSimilarity(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new GameQuestionSimilarity[size];
    }
  };
}
