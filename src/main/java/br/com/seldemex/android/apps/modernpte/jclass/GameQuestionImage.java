/*
 * Question built around an image resource id, with prompt, answer and choice strings, that can be
 * passed through a Parcel and rebuilt by CREATOR.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

public class GameQuestionImage
    implements Parcelable {

  public final int imageId;
  public final String prompt;
  public final String answer;
  public final String[] choices;

  /* package */ GameQuestionImage(Parcel in) {

    // Reads the fields in the exact order writeToParcel writes them: imageId, prompt, answer,
    // choices. Changing one side alone misreads the Parcel.
    this.imageId = in.readInt();
    this.prompt = in.readString();
    this.answer = in.readString();
    this.choices = in.createStringArray();
  }

  public GameQuestionImage(int imageId, String prompt, String answer, String[] choices) {

    this.imageId = imageId;
    this.prompt = prompt;
    this.answer = answer;
    // Copies the array so later edits by the caller do not change this question; a null choices
    // array throws NullPointerException here.
    this.choices = choices.clone();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeInt(this.imageId);
    dest.writeString(this.prompt);
    dest.writeString(this.answer);
    dest.writeStringArray(this.choices);
  }

  public static final Creator<GameQuestionImage> CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel in) {
      return new GameQuestionImage(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new GameQuestionImage[size];
    }
  };
}
