/*
 * Models three light states (parking, low beam and high beam) as XMBoolean values decoded from one
 * packed long. An UNKNOWN instance and the null-tolerant isUnknown cover missing data, and isAnyOn
 * sums the state up. Instances parcel as enum ordinals, with -1 for a null field.
 */
package cz.garbevio.communication.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import cz.garbevio.communication.bluetooth.ResponseParser;
import cz.garbevio.communication.model.enums.XMBoolean;

public class XMLights implements Parcelable {
    /**
     * Shared instance; setters called on it change it for every holder.
     */
    public static final XMLights UNKNOWN = new XMLights(XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN);

    private XMBoolean parkingOn;
    private XMBoolean lowBeamOn;
    private XMBoolean highBeamOn;

    public XMLights() {
    }

    public XMLights(final XMBoolean parkingOn, final XMBoolean lowBeamOn, final XMBoolean highBeamOn) {
        this.parkingOn = parkingOn;
        this.lowBeamOn = lowBeamOn;
        this.highBeamOn = highBeamOn;
    }

    /**
     * Calls extractBits with first arguments 0, 2 and 4 and a second argument of 2, in constructor
     * order: parking, low beam, high beam.
     */
    public static XMLights fromValue(final long xmLightsValue) {
        final XMBoolean parkingOn = XMBoolean.fromValue(ResponseParser.extractBits(xmLightsValue, 0, 2));
        final XMBoolean lowBeamOn = XMBoolean.fromValue(ResponseParser.extractBits(xmLightsValue, 2, 2));
        final XMBoolean highBeamOn = XMBoolean.fromValue(ResponseParser.extractBits(xmLightsValue, 4, 2));

        return new XMLights(parkingOn, lowBeamOn, highBeamOn);
    }

    /**
     * A null object or three UNKNOWN fields both count as unknown; a null field inside a non-null
     * object does not.
     */
    public static boolean isUnknown(final XMLights lights) {
        return ((lights == null) || lights.isAllUnknown());
    }

    /* Methods */

    public XMBoolean getHighBeamOn() {
        return highBeamOn;
    }

    public XMBoolean getLowBeamOn() {
        return lowBeamOn;
    }

    public XMBoolean getParkingOn() {
        return parkingOn;
    }

    public boolean isAllUnknown() {
        return (parkingOn == XMBoolean.UNKNOWN && lowBeamOn == XMBoolean.UNKNOWN && highBeamOn == XMBoolean.UNKNOWN);
    }

    /**
     * Only TRUE counts as on; UNKNOWN and null fields are treated as off.
     */
    public boolean isAnyOn() {
        return parkingOn == XMBoolean.TRUE || lowBeamOn == XMBoolean.TRUE || highBeamOn == XMBoolean.TRUE;
    }

    public void setHighBeamOn(final XMBoolean highBeamOn) {
        this.highBeamOn = highBeamOn;
    }

    public void setLowBeamOn(final XMBoolean lowBeamOn) {
        this.lowBeamOn = lowBeamOn;
    }

    public void setParkingOn(final XMBoolean parkingOn) {
        this.parkingOn = parkingOn;
    }

    @Override
    public String toString() {
        return "XMLights{" + "parkingOn=" + parkingOn + ", lowBeamOn=" + lowBeamOn + ", highBeamOn=" + highBeamOn + '}';
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Ordinal or -1 for null, written in the same order the Parcel constructor reads them.
        dest.writeInt(this.parkingOn == null ? -1 : this.parkingOn.ordinal());
        dest.writeInt(this.lowBeamOn == null ? -1 : this.lowBeamOn.ordinal());
        dest.writeInt(this.highBeamOn == null ? -1 : this.highBeamOn.ordinal());
    }

    /**
     * -1 becomes null, and any other value indexes XMBoolean.values(), so an out-of-range number
     * throws.
     */
    protected XMLights(final Parcel in) {
        int tmpParkingOn = in.readInt();
        this.parkingOn = tmpParkingOn == -1 ? null : XMBoolean.values()[tmpParkingOn];
        int tmpLowBeamOn = in.readInt();
        this.lowBeamOn = tmpLowBeamOn == -1 ? null : XMBoolean.values()[tmpLowBeamOn];
        int tmpHighBeamOn = in.readInt();
        this.highBeamOn = tmpHighBeamOn == -1 ? null : XMBoolean.values()[tmpHighBeamOn];
    }

    public static final Creator<XMLights> CREATOR = new Creator<XMLights>() {
        @Override
        public XMLights createFromParcel(final Parcel source) {
            return new XMLights(source);
        }

        @Override
        public XMLights[] newArray(final int size) {
            return new XMLights[size];
        }
    };
}
