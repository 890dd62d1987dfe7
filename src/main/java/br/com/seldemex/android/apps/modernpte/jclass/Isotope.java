/*
 * Mutable isotope record with public fields, sent through a Parcel and formatted for display.
 * writeToParcel and the Parcel constructor must share field order and types.
 */
package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Isotope
    implements Parcelable {

/* package */ Isotope(Parcel in) {

	this.atomicNumber = in.readByte();
	// Written as an int and cast back to short; the cast is exact because the value started as a
	// short.
	this.neutronNumber = (short) in.readInt();

	this.symbol = in.readString();
	this.atomicMass = in.readFloat();
	this.halfLife = in.readString();
	this.decayMode = in.readString();
	// radioactive travels as one byte, 1 for true and 0 for false, and any nonzero byte reads as
	// true.
	this.radioactive = in.readByte() != 0;
	this.abundance = in.readString();
}


public Isotope() {

	this.atomicNumber = 0;
	this.neutronNumber = 0;

	this.symbol = "";
	this.atomicMass = 0f;
	this.halfLife = "";
	this.decayMode = "";
	this.radioactive = false;
	this.abundance = "";
}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {

	dest.writeByte(this.atomicNumber);
	dest.writeInt(this.neutronNumber);

	dest.writeString(this.symbol);
	dest.writeFloat(this.atomicMass);
	dest.writeString(this.halfLife);
	dest.writeString(this.decayMode);
	dest.writeByte((byte) (this.radioactive ? 1 : 0));
	dest.writeString(this.abundance);
}

public final String formatValue() {

	// Gives six significant digits in the device locale: 238.02891f becomes 238.029, or 238,029
	// where the decimal separator is a comma.
	return String.format(Locale.getDefault(), "%.6G", this.atomicMass);
}

public byte atomicNumber;
public short neutronNumber;

public String symbol;
public float atomicMass;
public String halfLife;
public String decayMode;
public boolean radioactive;
public String abundance;

public static final Creator<Isotope> CREATOR = new Creator() {
	@Override
	public Object createFromParcel(Parcel in) {
		return new Isotope(in);
	}

	@Override
	public Object[] newArray(int size) {
		return new Isotope[size];
	}
};
}
