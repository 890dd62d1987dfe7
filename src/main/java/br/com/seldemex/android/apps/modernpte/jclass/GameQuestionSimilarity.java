package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Question record sent through a Parcel; correctIndex is stored as given and never checked against
 * options.
 */
public class GameQuestionSimilarity
    implements Parcelable {

  public final String[] answers;
  public final String prompt;
  public final String hint;
  public final String[] options;
  public final int correctIndex;
  public final int score;

  /* package */ GameQuestionSimilarity(Parcel in) {

    // The order must mirror writeToParcel: answers, prompt, hint, options, correctIndex, score.
    this.answers = in.createStringArray();
    this.prompt = in.readString();
    this.hint = in.readString();
    this.options = in.createStringArray();
    this.correctIndex = in.readInt();
    this.score = in.readInt();
  }

  public GameQuestionSimilarity(String[] answers, String prompt, String hint, String[] options, int correctIndex,
      int score) {

    // Both arrays are cloned so the caller's arrays stay independent. Passing null for either one
    // throws.
    this.answers = answers.clone();
    this.prompt = prompt;
    this.hint = hint;
    this.options = options.clone();
    this.correctIndex = correctIndex;
    this.score = score;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeStringArray(this.answers);
    dest.writeString(this.prompt);
    dest.writeString(this.hint);
    dest.writeStringArray(this.options);
    dest.writeInt(this.correctIndex);
    dest.writeInt(this.score);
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
