package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hydrocarbon of the learn list: id, organic function (ff), hydrocarbon group (of),
 * nomenclature (n), synonym (s), molecular formula (mf, HTML), molar mass (mm), CAS number (cas)
 * and its two drawables (image1, image2).
 */
public class OrganicCompound
    implements Parcelable {

  public int id;
  public String ff;
  public String of;
  public String n;
  public String s;
  public String mf;
  public float mm;
  public String cas;
  public int image1;
  public int image2;

  public OrganicCompound() {
  }

  /* package */ OrganicCompound(Parcel in) {

    // Reads in writeToParcel's order; the two methods must change together.
    this.id = in.readInt();
    this.ff = in.readString();
    this.of = in.readString();
    this.n = in.readString();
    this.s = in.readString();
    this.mf = in.readString();
    this.mm = in.readFloat();
    this.cas = in.readString();
    this.image1 = in.readInt();
    this.image2 = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeInt(this.id);
    dest.writeString(this.ff);
    dest.writeString(this.of);
    dest.writeString(this.n);
    dest.writeString(this.s);
    dest.writeString(this.mf);
    dest.writeFloat(this.mm);
    dest.writeString(this.cas);
    dest.writeInt(this.image1);
    dest.writeInt(this.image2);
  }

  public static final Creator<OrganicCompound> CREATOR = new Creator<OrganicCompound>() {
    @Override
    public OrganicCompound createFromParcel(Parcel in) {
      return new OrganicCompound(in);
    }

    @Override
    public OrganicCompound[] newArray(int size) {
      return new OrganicCompound[size];
    }
  };
}
