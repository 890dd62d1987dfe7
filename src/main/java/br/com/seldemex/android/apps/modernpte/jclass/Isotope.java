package br.com.seldemex.android.apps.modernpte.jclass;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Isotope
    implements Parcelable {

/* package */ Isotope(Parcel in) {

	this.atomicNumber = in.readByte();
	// Sent with writeInt but stored as a short, so values outside -32768..32767 wrap when read
	// back.
	this.massNumber = (short) in.readInt();

	this.name = in.readString();
	this.atomicMass = in.readFloat();
	this.symbol = in.readString();
	this.group = in.readString();
	// The boolean travels as one byte: 1 for true, 0 for false.
	this.radioactive = in.readByte() != 0;
	this.description = in.readString();
}


public Isotope() {

	this.atomicNumber = 0;
	this.massNumber = 0;

	this.name = "";
	this.atomicMass = 0f;
	this.symbol = "";
	this.group = "";
	this.radioactive = false;
	this.description = "";
}

@Override
public int describeContents() {
	return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {

	dest.writeByte(this.atomicNumber);
	dest.writeInt(this.massNumber);

	dest.writeString(this.name);
	dest.writeFloat(this.atomicMass);
	dest.writeString(this.symbol);
	dest.writeString(this.group);
	dest.writeByte((byte) (this.radioactive ? 1 : 0));
	dest.writeString(this.description);
}

public final String formatValue() {

	// Six significant digits in the default locale: 12.011f prints "12.0110", or "12,0110" where a
	// comma is the decimal mark.
	return String.format(Locale.getDefault(), "%.6G", this.atomicMass);
}

public byte atomicNumber;
public short massNumber;

public String name;
public float atomicMass;
public String symbol;
public String group;
public boolean radioactive;
public String description;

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
