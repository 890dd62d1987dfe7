package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;

/**
 * Full element record that adds detail fields to ElementBasic. A parcel holds the ElementBasic
 * fields first and these after them, so both constructors and writeToParcel must stay in step.
 */
public class Element extends ElementBasic {

  public String period;

  public String group;

  public String category;

  public String symbol2;

  public String discoveredBy;

  public String namedBy;

  public String phase;

  public String densityText;

  public float density;

  public String meltingPoint2;

  public String boilingPoint2;

  public float specificHeat;

  public String electronShells;

  public String electronConfiguration2;

  public String oxidationStates;

  public String electronegativity2;

  public String atomicRadius;

  public float ionizationEnergy;

  public String ionizationEnergyText;

  public String summary;

  public float molarVolume;

  public float vanDerWaalsRadius;

  public float covalentRadius;

  public String crystalStructure;

  public float thermalConductivity;

  public float electricalResistivity;

  public String magneticOrdering;

  public String spectralLines;

  public String isotopes;

  public String appearance;

  public String uses;

  public float heatOfFusion;

  public byte valence;

  public String image;

  public String imageCredit;

  public String wikiLink;

  public String description;

  public byte protonCount;

  public byte neutronCount;

  public String halfLife;

  public short massNumber;

  public String decayMode;

  public String nucleus;

  public String alternateName;

  public String source;

  public String notes;

  public int sortOrder;

  public int colorIndex;

  public int flags;

  /**
   * Strings start empty and numbers start at zero, so no field of a freshly built Element is null.
   */
  public Element()
  {
    super();
    this.symbol2 = "";
    this.namedBy = "";
    this.discoveredBy = "";
    this.period = "";
    this.group = "";
    this.category = "";
    this.phase = "";
    this.densityText = "";
    this.density = 0.0f;
    this.meltingPoint2 = "";
    this.boilingPoint2 = "";
    this.specificHeat = 0.0f;
    this.electronShells = "";
    this.electronConfiguration2 = "";
    this.oxidationStates = "";
    this.electronegativity2 = "";
    this.atomicRadius = "";
    this.ionizationEnergy = 0.0f;
    this.ionizationEnergyText = "";
    this.summary = "";
    this.molarVolume = 0.0f;
    this.vanDerWaalsRadius = 0.0f;
    this.covalentRadius = 0.0f;
    this.crystalStructure = "";
    this.thermalConductivity = 0.0f;
    this.electricalResistivity = 0.0f;
    this.magneticOrdering = "";
    this.heatOfFusion = 0.0f;
    this.valence = (byte) 0x0;
    this.image = "";
    this.imageCredit = "";
    this.spectralLines = "";
    this.isotopes = "";
    this.appearance = "";
    this.uses = "";
    this.wikiLink = "";
    this.description = "";
    this.protonCount = (byte) 0x0;
    this.neutronCount = (byte) 0x0;
    this.halfLife = "";
    this.massNumber = (short) 0;
    this.decayMode = "";
    this.nucleus = "";
    this.alternateName = "";
    this.source = "";
    this.notes = "";
    this.sortOrder = 0;
    this.colorIndex = 0;
    this.flags = 0;
  }

  /**
   * Reads in the exact order writeToParcel writes, which is not the field declaration order. For
   * example, alternateName comes before massNumber here. A new field must be added at the same
   * position on both sides.
   */
  protected Element(Parcel parcel)
  {
    // Consumes the ElementBasic part of the parcel, so it must run before any read below.
    super(parcel);
    this.symbol2 = parcel.readString();
    this.discoveredBy = parcel.readString();
    this.namedBy = parcel.readString();
    this.period = parcel.readString();
    this.group = parcel.readString();
    this.category = parcel.readString();
    this.phase = parcel.readString();
    this.densityText = parcel.readString();
    this.density = parcel.readFloat();
    this.meltingPoint2 = parcel.readString();
    this.boilingPoint2 = parcel.readString();
    this.specificHeat = parcel.readFloat();
    this.electronShells = parcel.readString();
    this.electronConfiguration2 = parcel.readString();
    this.oxidationStates = parcel.readString();
    this.electronegativity2 = parcel.readString();
    this.atomicRadius = parcel.readString();
    this.ionizationEnergy = parcel.readFloat();
    this.ionizationEnergyText = parcel.readString();
    this.summary = parcel.readString();
    this.molarVolume = parcel.readFloat();
    this.vanDerWaalsRadius = parcel.readFloat();
    this.covalentRadius = parcel.readFloat();
    this.crystalStructure = parcel.readString();
    this.thermalConductivity = parcel.readFloat();
    this.electricalResistivity = parcel.readFloat();
    this.magneticOrdering = parcel.readString();
    this.spectralLines = parcel.readString();
    this.isotopes = parcel.readString();
    this.appearance = parcel.readString();
    this.uses = parcel.readString();
    this.heatOfFusion = parcel.readFloat();
    this.valence = parcel.readByte();
    this.image = parcel.readString();
    this.imageCredit = parcel.readString();
    this.wikiLink = parcel.readString();
    this.description = parcel.readString();
    // protonCount and neutronCount are bytes (range -128..127) and travel as single bytes.
    this.protonCount = parcel.readByte();
    this.neutronCount = parcel.readByte();
    this.halfLife = parcel.readString();
    this.alternateName = parcel.readString();
    // massNumber is written with writeInt, so narrowing it back to short loses nothing for any
    // stored value.
    this.massNumber = (short) parcel.readInt();
    this.decayMode = parcel.readString();
    this.nucleus = parcel.readString();
    this.source = parcel.readString();
    this.notes = parcel.readString();
    this.sortOrder = parcel.readInt();
    this.colorIndex = parcel.readInt();
    this.flags = parcel.readInt();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Writes the ElementBasic fields first, to match super(parcel) in the Parcel constructor.
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.symbol2);
    parcel.writeString(this.discoveredBy);
    parcel.writeString(this.namedBy);
    parcel.writeString(this.period);
    parcel.writeString(this.group);
    parcel.writeString(this.category);
    parcel.writeString(this.phase);
    parcel.writeString(this.densityText);
    parcel.writeFloat(this.density);
    parcel.writeString(this.meltingPoint2);
    parcel.writeString(this.boilingPoint2);
    parcel.writeFloat(this.specificHeat);
    parcel.writeString(this.electronShells);
    parcel.writeString(this.electronConfiguration2);
    parcel.writeString(this.oxidationStates);
    parcel.writeString(this.electronegativity2);
    parcel.writeString(this.atomicRadius);
    parcel.writeFloat(this.ionizationEnergy);
    parcel.writeString(this.ionizationEnergyText);
    parcel.writeString(this.summary);
    parcel.writeFloat(this.molarVolume);
    parcel.writeFloat(this.vanDerWaalsRadius);
    parcel.writeFloat(this.covalentRadius);
    parcel.writeString(this.crystalStructure);
    parcel.writeFloat(this.thermalConductivity);
    parcel.writeFloat(this.electricalResistivity);
    parcel.writeString(this.magneticOrdering);
    parcel.writeString(this.spectralLines);
    parcel.writeString(this.isotopes);
    parcel.writeString(this.appearance);
    parcel.writeString(this.uses);
    parcel.writeFloat(this.heatOfFusion);
    parcel.writeByte(this.valence);
    parcel.writeString(this.image);
    parcel.writeString(this.imageCredit);
    parcel.writeString(this.wikiLink);
    parcel.writeString(this.description);
    parcel.writeByte(this.protonCount);
    parcel.writeByte(this.neutronCount);
    parcel.writeString(this.halfLife);
    parcel.writeString(this.alternateName);
    parcel.writeInt(this.massNumber);
    parcel.writeString(this.decayMode);
    parcel.writeString(this.nucleus);
    parcel.writeString(this.source);
    parcel.writeString(this.notes);
    parcel.writeInt(this.sortOrder);
    parcel.writeInt(this.colorIndex);
    parcel.writeInt(this.flags);
  }

  /**
   * Shadows ElementBasic.CREATOR so that unparcelling yields an Element with every field read, not
   * just the base part.
   */
  public static final Creator<Element> CREATOR = new Creator<Element>() {
    @Override
    public Element createFromParcel(Parcel source) {
      return new Element(source);
    }

    @Override
    public Element[] newArray(int size) {
      return new Element[size];
    }
  };

}
