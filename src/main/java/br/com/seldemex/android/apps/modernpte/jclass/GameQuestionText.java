/*
 * Passes a text question through a Parcel. writeToParcel writes the five fields in a fixed order,
 * and CREATOR hands the Parcel to the package-private constructor, which reads them back in that
 * order.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text question sent through a Parcel: the shown text and its color, the prompt, the answer and
 * the choices.
 */
public class GameQuestionText
    implements Parcelable {

  public final String text;
  public final int textColor;
  public final String prompt;
  public final String answer;
  public final String[] choices;

  /* package */ GameQuestionText(Parcel in) {

    this.text = in.readString();
    // textColor sits between two strings, so this read must stay in the same slot as the writeInt
    // in writeToParcel.
    this.textColor = in.readInt();
    this.prompt = in.readString();
    this.answer = in.readString();
    this.choices = in.createStringArray();
  }

  public GameQuestionText(String text, int textColor, String prompt, String answer, String[] choices) {

    this.text = text;
    this.textColor = textColor;
    this.prompt = prompt;
    this.answer = answer;
    // Only choices is cloned; the strings are immutable, so the array is the one part the caller
    // could still change afterwards.
    this.choices = choices.clone();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(this.text);
    dest.writeInt(this.textColor);
    dest.writeString(this.prompt);
    dest.writeString(this.answer);
    dest.writeStringArray(this.choices);
  }

  public static final Creator<GameQuestionText> CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel in) {
      return new GameQuestionText(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new GameQuestionText[size];
    }
  };
}
