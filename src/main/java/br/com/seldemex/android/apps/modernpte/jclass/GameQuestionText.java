package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text question sent through a Parcel; answerIndex is never checked against the bounds of choices.
 */
public class GameQuestionText
    implements Parcelable {

  public final String question;
  public final int answerIndex;
  public final String explanation;
  public final String source;
  public final String[] choices;

  /* package */ GameQuestionText(Parcel in) {

    // Read order must match writeToParcel field for field, ending with the choices array.
    this.question = in.readString();
    this.answerIndex = in.readInt();
    this.explanation = in.readString();
    this.source = in.readString();
    this.choices = in.createStringArray();
  }

  public GameQuestionText(String question, int answerIndex, String explanation, String source, String[] choices) {

    this.question = question;
    this.answerIndex = answerIndex;
    this.explanation = explanation;
    this.source = source;
    // Only choices is cloned. A null choices array throws a NullPointerException.
    this.choices = choices.clone();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(this.question);
    dest.writeInt(this.answerIndex);
    dest.writeString(this.explanation);
    dest.writeString(this.source);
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
