/*
 * A parcelable value object for one organic compound: the list screens fill its public fields, and
 * the framework copies it between components through writeToParcel and the Parcel constructor.
 * Those two methods move the ten fields in one fixed order, so a field added to one must be added
 * to the other at the same position. Both drawable ids are plain ints, so only resource ids travel
 * in the parcel, not images.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One hydrocarbon of the learn list: id, chemical classification, hydrocarbon group, nomenclature,
 * synonym, molecular formula (HTML), molar mass, CAS number and its two drawables.
 */
public class OrganicCompound
    implements Parcelable {

  public int id;
  public String chemicalClassification;
  public String functionalGroup;
  public String nomenclature;
  public String synonym;
  public String molecularFormula;
  public float molarMass;
  public String casRegister;
  public int imageResId;
  public int swappedImageResId;

  /**
   * The no-argument constructor leaves every field at its default (0, 0f or null) so callers can
   * create an instance and then set the fields one at a time.
   */
  public OrganicCompound() {
  }

  /* package */ OrganicCompound(Parcel in) {

    // Reads in writeToParcel's order; the two methods must change together.
    this.id = in.readInt();
    this.chemicalClassification = in.readString();
    this.functionalGroup = in.readString();
    this.nomenclature = in.readString();
    this.synonym = in.readString();
    this.molecularFormula = in.readString();
    this.molarMass = in.readFloat();
    this.casRegister = in.readString();
    this.imageResId = in.readInt();
    this.swappedImageResId = in.readInt();
  }

  /**
   * Zero declares that no field is a file descriptor or other special object needing extra
   * handling in the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeInt(this.id);
    dest.writeString(this.chemicalClassification);
    dest.writeString(this.functionalGroup);
    dest.writeString(this.nomenclature);
    dest.writeString(this.synonym);
    dest.writeString(this.molecularFormula);
    // Written with writeFloat to match the readFloat in the constructor; writing it with any other
    // type would shift every later read.
    dest.writeFloat(this.molarMass);
    dest.writeString(this.casRegister);
    dest.writeInt(this.imageResId);
    dest.writeInt(this.swappedImageResId);
  }

  /**
   * Android looks up this public static CREATOR field by name to rebuild instances, so it must
   * keep this name and modifiers.
   */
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
