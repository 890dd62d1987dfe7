/*
 * Extends ElementBasic with the full set of an element's detail values, mostly as strings, with
 * some floats, bytes, a short and ints. The no-argument constructor starts every field at "" or
 * zero, so none of them is null before the fields are filled in. writeToParcel writes the base
 * fields through super first and then its own fields in a fixed order. The protected parcel
 * constructor, reached through CREATOR, calls super(parcel) and then reads the same sequence back.
 * Both sides must stay aligned value for value and type for type.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;

public class Element extends ElementBasic {

  public String group;

  public String period;

  public String block;

  public String foreignNames;

  public String casNumber;

  public String nameOrigin;

  public String fullElectronConfiguration;

  public String molarVolume;

  public float soundSpeed;

  public String hardness;

  public String bulkModulus;

  public float shearModulus;

  public String youngModulus;

  public String poissonRatio;

  public String appearance;

  public String enthalpy;

  public String criticalPoint;

  public float thermalConductivity;

  public String heatCapacity;

  public String thermalExpansion;

  public float neelTemperature;

  public float curieTemperature;

  public float superconductivityPoint;

  public String radius;

  public float atomicVolume;

  public float crossSection;

  public String crystallography;

  public String electricalClass;

  public String electricalProperties;

  public String magneticClass;

  public String magneticSusceptibility;

  public float electronAffinity;

  /**
   * A byte, so the value must stay between -128 and 127; it goes through the parcel with writeByte
   * and readByte.
   */
  public byte valence;

  public String commonIonicStates;

  public String ionizationEnergies;

  public String rtecsNumber;

  public String nfpa704;

  public byte protonCount;

  public byte neutronCount;

  public String halfLife;

  /**
   * A short in memory but an int in the parcel; see writeToParcel and the parcel constructor.
   */
  public short discoveryYear;

  public String discoveryCountry;

  public String discoveryScientist;

  public String abundance;

  public String mainSource;

  public String usage;

  /**
   * This and the next two ints are the last three values in the parcel, and each is 0 after the
   * no-argument constructor.
   */
  public int crystallographyImage;

  public int nfpa704Image;

  public int lewisDotStructureImage;

  /**
   * Only this class's fields are set here. super() fills the ElementBasic fields with "", zeros
   * and radioactive false.
   */
  public Element()
  {
    // Must run first so the inherited fields have their defaults before the subclass fields are
    // set.
    super();
    this.foreignNames = "";
    this.nameOrigin = "";
    this.casNumber = "";
    this.group = "";
    this.period = "";
    this.block = "";
    this.fullElectronConfiguration = "";
    this.molarVolume = "";
    this.soundSpeed = 0.0f;
    this.hardness = "";
    this.bulkModulus = "";
    this.shearModulus = 0.0f;
    this.youngModulus = "";
    this.poissonRatio = "";
    this.appearance = "";
    this.enthalpy = "";
    this.criticalPoint = "";
    this.thermalConductivity = 0.0f;
    this.heatCapacity = "";
    this.thermalExpansion = "";
    this.neelTemperature = 0.0f;
    this.curieTemperature = 0.0f;
    this.superconductivityPoint = 0.0f;
    this.radius = "";
    this.atomicVolume = 0.0f;
    this.crossSection = 0.0f;
    this.crystallography = "";
    this.electronAffinity = 0.0f;
    this.valence = (byte) 0x0;
    this.commonIonicStates = "";
    this.ionizationEnergies = "";
    this.electricalClass = "";
    this.electricalProperties = "";
    this.magneticClass = "";
    this.magneticSusceptibility = "";
    this.rtecsNumber = "";
    this.nfpa704 = "";
    this.protonCount = (byte) 0x0;
    this.neutronCount = (byte) 0x0;
    this.halfLife = "";
    this.discoveryYear = (short) 0;
    this.discoveryCountry = "";
    this.discoveryScientist = "";
    this.abundance = "";
    this.mainSource = "";
    this.usage = "";
    this.crystallographyImage = 0;
    this.nfpa704Image = 0;
    this.lewisDotStructureImage = 0;
  }

  /**
   * Reads in the exact order writeToParcel writes, which is not the field declaration order. For
   * example, abundance comes before discoveryYear here. A new field must be added at the same
   * position on both sides.
   */
  protected Element(Parcel parcel)
  {
    // Consumes the 20 base values that ElementBasic.writeToParcel puts first, from atomicNumber
    // through atomicStructureImage, so the read position then sits on foreignNames.
    super(parcel);
    // foreignNames is read before group, period and block, although those fields are declared
    // first, because writeToParcel writes foreignNames first.
    this.foreignNames = parcel.readString();
    this.casNumber = parcel.readString();
    this.nameOrigin = parcel.readString();
    this.group = parcel.readString();
    this.period = parcel.readString();
    this.block = parcel.readString();
    this.fullElectronConfiguration = parcel.readString();
    this.molarVolume = parcel.readString();
    // The read type must match the write type. Reading a string where a float was written shifts
    // every later value and leaves all of them wrong.
    this.soundSpeed = parcel.readFloat();
    this.hardness = parcel.readString();
    this.bulkModulus = parcel.readString();
    this.shearModulus = parcel.readFloat();
    this.youngModulus = parcel.readString();
    this.poissonRatio = parcel.readString();
    this.appearance = parcel.readString();
    this.enthalpy = parcel.readString();
    this.criticalPoint = parcel.readString();
    this.thermalConductivity = parcel.readFloat();
    this.heatCapacity = parcel.readString();
    this.thermalExpansion = parcel.readString();
    this.neelTemperature = parcel.readFloat();
    this.curieTemperature = parcel.readFloat();
    this.superconductivityPoint = parcel.readFloat();
    this.radius = parcel.readString();
    this.atomicVolume = parcel.readFloat();
    this.crossSection = parcel.readFloat();
    this.crystallography = parcel.readString();
    this.electricalClass = parcel.readString();
    this.electricalProperties = parcel.readString();
    this.magneticClass = parcel.readString();
    this.magneticSusceptibility = parcel.readString();
    this.electronAffinity = parcel.readFloat();
    // valence, protonCount and neutronCount each go through readByte to match the writeByte calls
    // in writeToParcel.
    this.valence = parcel.readByte();
    this.commonIonicStates = parcel.readString();
    this.ionizationEnergies = parcel.readString();
    this.rtecsNumber = parcel.readString();
    this.nfpa704 = parcel.readString();
    this.protonCount = parcel.readByte();
    this.neutronCount = parcel.readByte();
    this.halfLife = parcel.readString();
    this.abundance = parcel.readString();
    // discoveryYear is written with writeInt, so narrowing it back to short loses nothing for any
    // stored value.
    this.discoveryYear = (short) parcel.readInt();
    this.discoveryCountry = parcel.readString();
    this.discoveryScientist = parcel.readString();
    this.mainSource = parcel.readString();
    this.usage = parcel.readString();
    // These three ints end the record. Anything written after them by a future change must be read
    // after them too.
    this.crystallographyImage = parcel.readInt();
    this.nfpa704Image = parcel.readInt();
    this.lewisDotStructureImage = parcel.readInt();
  }

  /**
   * Returns 0 because none of the fields is a file descriptor or another special object that needs
   * a content flag.
   */
  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Writes the base fields first, which the parcel constructor relies on when it calls
    // super(parcel) before its own reads.
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.foreignNames);
    parcel.writeString(this.casNumber);
    parcel.writeString(this.nameOrigin);
    parcel.writeString(this.group);
    parcel.writeString(this.period);
    parcel.writeString(this.block);
    parcel.writeString(this.fullElectronConfiguration);
    parcel.writeString(this.molarVolume);
    parcel.writeFloat(this.soundSpeed);
    parcel.writeString(this.hardness);
    parcel.writeString(this.bulkModulus);
    parcel.writeFloat(this.shearModulus);
    parcel.writeString(this.youngModulus);
    parcel.writeString(this.poissonRatio);
    parcel.writeString(this.appearance);
    parcel.writeString(this.enthalpy);
    parcel.writeString(this.criticalPoint);
    parcel.writeFloat(this.thermalConductivity);
    parcel.writeString(this.heatCapacity);
    parcel.writeString(this.thermalExpansion);
    parcel.writeFloat(this.neelTemperature);
    parcel.writeFloat(this.curieTemperature);
    parcel.writeFloat(this.superconductivityPoint);
    parcel.writeString(this.radius);
    parcel.writeFloat(this.atomicVolume);
    parcel.writeFloat(this.crossSection);
    parcel.writeString(this.crystallography);
    parcel.writeString(this.electricalClass);
    parcel.writeString(this.electricalProperties);
    parcel.writeString(this.magneticClass);
    parcel.writeString(this.magneticSusceptibility);
    parcel.writeFloat(this.electronAffinity);
    parcel.writeByte(this.valence);
    parcel.writeString(this.commonIonicStates);
    parcel.writeString(this.ionizationEnergies);
    parcel.writeString(this.rtecsNumber);
    parcel.writeString(this.nfpa704);
    parcel.writeByte(this.protonCount);
    parcel.writeByte(this.neutronCount);
    parcel.writeString(this.halfLife);
    // abundance is written before discoveryYear, unlike the field declaration order, and the
    // reader follows the same sequence.
    parcel.writeString(this.abundance);
    // The short widens to int here. The reader narrows it back with a (short) cast, so a year such
    // as 1669 returns unchanged.
    parcel.writeInt(this.discoveryYear);
    parcel.writeString(this.discoveryCountry);
    parcel.writeString(this.discoveryScientist);
    parcel.writeString(this.mainSource);
    parcel.writeString(this.usage);
    parcel.writeInt(this.crystallographyImage);
    parcel.writeInt(this.nfpa704Image);
    parcel.writeInt(this.lewisDotStructureImage);
  }

  /**
   * Declaring CREATOR here hides ElementBasic.CREATOR. The base creator's createFromParcel builds
   * only an ElementBasic and would read just the base fields.
   */
  public static final Creator<Element> CREATOR = new Creator<Element>() {
    @Override
    public Element createFromParcel(Parcel source) {
      return new Element(source);
    }

    @Override
    public Element[] newArray(int size) {
      // Gives Parcel a correctly typed Element array when it reads arrays of these objects.
      return new Element[size];
    }
  };

}
