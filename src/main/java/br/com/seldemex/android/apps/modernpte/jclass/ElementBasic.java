package br.com.seldemex.android.apps.modernpte.jclass;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.AppUtils;

import br.com.seldemex.android.apps.modernpte.R;

import java.util.Comparator;
import java.util.Locale;

/**
 * Core element data that can be parcelled, naturally ordered by atomicNumber. Other orderings are
 * the static comparators below.
 */
public class ElementBasic implements Parcelable, Comparable {

  /** Proton count */
  public int atomicNumber;

  public String name;

  public String symbol;

  public String classification;

  /** Electron count for K shell */
  public byte shellK;

  /** Electron count for L shell */
  public byte shellL;

  /** Electron count for M shell */
  public byte shellM;

  /** Electron count for N shell */
  public byte shellN;

  /** Electron count for O shell */
  public byte shellO;

  /** Electron count for P shell */
  public byte shellP;

  /** Electron count for Q shell */
  public byte shellQ;

  public String electronConfiguration;

  public String phase;

  /** A negative value is displayed as its absolute value in parentheses. */
  public float atomicMass;

  public String density;

  public float meltingPoint;

  public float boilingPoint;

  public float electronegativity;

  /**
   * <p>Atomic element may be radioactive, i.e., unstable.
   * <p><code> true</code> if the atomic element is radioactive; <code>false</code> otherwise.
   */
  public boolean radioactive;

  public int atomicStructureImage;

  public ElementBasic()
  {
    this.atomicNumber = 0;
    this.name = "";
    this.symbol = "";
    this.classification = "";
    this.shellK = (byte) 0;
    this.shellL = (byte) 0;
    this.shellM = (byte) 0;
    this.shellN = (byte) 0;
    this.shellO = (byte) 0;
    this.shellP = (byte) 0;
    this.shellQ = (byte) 0;
    this.electronConfiguration = "";
    this.phase = "";
    this.atomicMass = 0.0f;
    this.density = "";
    this.meltingPoint = 0.0f;
    this.boilingPoint = 0.0f;
    this.electronegativity = 0.0f;
    this.radioactive = false;
    this.atomicStructureImage = 0;
  }

  public ElementBasic(Parcel parcel)
  {
    this.atomicNumber = parcel.readInt();
    this.name = parcel.readString();
    this.symbol = parcel.readString();
    this.classification = parcel.readString();
    this.shellK = parcel.readByte();
    this.shellL = parcel.readByte();
    this.shellM = parcel.readByte();
    this.shellN = parcel.readByte();
    this.shellO = parcel.readByte();
    this.shellP = parcel.readByte();
    this.shellQ = parcel.readByte();
    this.electronConfiguration = parcel.readString();
    this.phase = parcel.readString();
    this.atomicMass = parcel.readFloat();
    this.density = parcel.readString();
    this.meltingPoint = parcel.readFloat();
    this.boilingPoint = parcel.readFloat();
    this.electronegativity = parcel.readFloat();
    this.radioactive = parcel.readByte() != 0;
    this.atomicStructureImage = parcel.readInt();
  }

  /**
   * Formats a Celsius temperature in Celsius, Fahrenheit and Kelvin.
   *
   * @param context Context for access to resources.
   * @param temperature Temperature in Celsius; zero means unknown.
   *
   * @return Temperature nicely formatted according to current language and float format.
   */
  public String formatTemperature(Context context, float temperature)
  {
    // An exact zero is the "unknown" marker, so a genuine 0 °C also shows as unknown.
    if (temperature == 0.0f) {
      return context.getResources().getString(R.string.system_unknown);
    }
    else {
      Resources res = context.getResources();
      final double tc = (double) temperature;
      // Example: 100 °C gives 212 °F and 373.15 K.
      final double tf = 1.8 * tc + 32;
      final double tk = tc + 273.15;
      final String unidC = res.getString(R.string.formula_temperature_unit_celsius);
      final String unidF = res.getString(R.string.formula_temperature_unit_fahrenheit);
      final String unidK = res.getString(R.string.formula_temperature_unit_kelvin);
      // %.5G keeps five significant digits and uses the default locale's decimal separator. For
      // example, 373.15 stays "373.15" and 212 becomes "212.00".
      return String.format(Locale.getDefault(), "%.5G", temperature) + " " + unidC
          + " / "
          + String.format(Locale.getDefault(), "%.5G", tf) + " " + unidF
          + " / "
          + String.format(Locale.getDefault(), "%.5G", tk) + " " + unidK;
    }
  }

  /**
   * Gets the formatted atomic mass. A negative stored mass is shown as its absolute value in
   * parentheses.
   *
   * @param context Context for access to resources.
   *
   * @return Formatted representation of the atomic mass followed by its unit.
   */
  public String formatAtomicMass(Context context)
  {
    // Six significant digits: 1.00794 stays "1.00794" and 98 becomes "98.0000".
    final String weightF = "%.6G";
    if (atomicMass >= 0.0f) {
      return String.format(Locale.getDefault(), weightF, atomicMass) + " "
          + context.getResources().getString(R.string.detail_atomic_mass_unid);
    }
    else {
      // A negative mass is shown by magnitude in parentheses, e.g. -98.0 gives "(98.0000) "
      // followed by the unit.
      return new StringBuilder("(")
          .append(String.format(Locale.getDefault(), weightF, Math.abs(atomicMass)))
          .append(") ")
          .append(context.getResources().getString(R.string.detail_atomic_mass_unid))
          .toString();
    }
  }

  /**
   * Returns a nicely formatted string representation of the electronegativity value.
   *
   * @param context Context for access to resources.
   *
   * @return Electronegativity value nicely formatted according to float format.
   */
  public String formatElectronegativity(Context context)
  {
    // Zero is the "unknown" marker here too.
    if (electronegativity == 0.0f) {
      return context.getResources().getString(R.string.system_unknown);
    }
    else {
      // Two decimals, e.g. 2.2 becomes "2.20", or "2,20" where the locale uses a decimal comma.
      return String.format(Locale.getDefault(), "%.2f", electronegativity);
    }
  }

  /**
   * @return String representation of shells K to Q getting a minimum of one shell up to a maximum
   * of 7 shells, as electrons count, one electron count per line.
   */
  public String formatShellsLines()
  {
    // Stops at the first zero shell, so later shells are dropped even if non-zero, and a zero K
    // shell yields "". Example: K=2, L=8, M=1 gives "2\n8\n1".
    String text = "";
    if (shellK != 0x0) {
      text = text + shellK;
      if (shellL != 0x0) {
        text = text + "\n" + shellL;
        if (shellM != 0x0) {
          text = text + "\n" + shellM;
          if (shellN != 0x0) {
            text = text + "\n" + shellN;
            if (shellO != 0x0) {
              text = text + "\n" + shellO;
              if (shellP != 0x0) {
                text = text + "\n" + shellP;
                if (shellQ != 0x0) {
                  text = text + "\n" + shellQ;
                }
              }
            }
          }
        }
      }
    }
    return text;
  }

  /**
   * @return String representation of shells K to Q getting a minimum of one shell up to a maximum
   * of 7 shells, as labelled electron counts on one line.
   */
  public String formatShellsInline()
  {
    // Same cut-off as formatShellsLines, with labels separated by two spaces, e.g. "K:2  L:8
    // M:1".
    String text = "";
    if (shellK != 0x0) {
      text = text + "K:" + shellK;
      if (shellL != 0x0) {
        text = text + "  L:" + shellL;
        if (shellM != 0x0) {
          text = text + "  M:" + shellM;
          if (shellN != 0x0) {
            text = text + "  N:" + shellN;
            if (shellO != 0x0) {
              text = text + "  O:" + shellO;
              if (shellP != 0x0) {
                text = text + "  P:" + shellP;
                if (shellQ != 0x0) {
                  text = text + "  Q:" + shellQ;
                }
              }
            }
          }
        }
      }
    }
    return text;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    // Field order here must match ElementBasic(Parcel) exactly. Element appends its own fields
    // after these.
    out.writeInt(this.atomicNumber);
    out.writeString(this.name);
    out.writeString(this.symbol);
    out.writeString(this.classification);
    out.writeByte(this.shellK);
    out.writeByte(this.shellL);
    out.writeByte(this.shellM);
    out.writeByte(this.shellN);
    out.writeByte(this.shellO);
    out.writeByte(this.shellP);
    out.writeByte(this.shellQ);
    out.writeString(this.electronConfiguration);
    out.writeString(this.phase);
    out.writeFloat(this.atomicMass);
    out.writeString(this.density);
    out.writeFloat(this.meltingPoint);
    out.writeFloat(this.boilingPoint);
    out.writeFloat(this.electronegativity);
    // The boolean travels as a byte, 1 for true and 0 for false. The reader treats any non-zero
    // byte as true.
    out.writeByte((byte) (this.radioactive ? 1 : 0));
    out.writeInt(this.atomicStructureImage);
  }

  public static final Creator<ElementBasic> CREATOR = new Creator<ElementBasic>() {
    @Override
    public ElementBasic createFromParcel(Parcel source) {
      return new ElementBasic(source);
    }

    @Override
    public ElementBasic[] newArray(int size) {
      return new ElementBasic[size];
    }
  };

  /**
   * Ascending by atomicNumber, and equal atomic numbers compare as 0. Throws ClassCastException
   * for an argument that is not an ElementBasic.
   */
  @Override
  public int compareTo(Object another) {
    if (atomicNumber < ((ElementBasic) another).atomicNumber) return -1;
    if (atomicNumber > ((ElementBasic) another).atomicNumber) return 1;
    return 0;
  }

  /**
   * Compares the symbols after passing each through AppUtils.sortKey.
   */
  public static Comparator<ElementBasic> BY_SYMBOL = new Comparator<ElementBasic>() {
    @Override
    public int compare(ElementBasic one, ElementBasic other) {
      return AppUtils.sortKey(one.symbol).compareTo(AppUtils.sortKey(other.symbol));
    }
  };

  /**
   * Compares the names after passing each through AppUtils.sortKey.
   */
  public static Comparator<ElementBasic> BY_NAME = new Comparator<ElementBasic>() {
    @Override
    public int compare(ElementBasic one, ElementBasic other) {
      return AppUtils.sortKey(one.name).compareTo(AppUtils.sortKey(other.name));
    }
  };

  public static Comparator<ElementBasic> BY_ATOMIC_MASS = new Comparator<ElementBasic>() {
    @Override
    public int compare(ElementBasic one, ElementBasic other) {
      // Compares absolute values, so a mass stored negative for display sorts by its magnitude.
      float atomicMassA = Math.abs(one.atomicMass);
      float atomicMassB = Math.abs(other.atomicMass);
      if (atomicMassA < atomicMassB) return -1;
      if (atomicMassA > atomicMassB) return 1;
      return 0;
    }
  };

  /**
   * Orders by classification, with each value passed through AppUtils.sortKey.
   */
  public static Comparator<ElementBasic> BY_CATEGORY = new Comparator<ElementBasic>() {
    @Override
    public int compare(ElementBasic one, ElementBasic other) {
      return AppUtils.sortKey(one.classification).compareTo(AppUtils.sortKey(other.classification));
    }
  };

}
