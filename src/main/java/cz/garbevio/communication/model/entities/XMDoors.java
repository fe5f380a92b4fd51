/*
 * Models the open state of eight car openings (four doors, trunk, bonnet, cap and roof), each as
 * an XMBoolean that may also be UNKNOWN or null. fromValue decodes one packed long into the eight
 * fields through ResponseParser. The UNKNOWN constant and isUnknown cover the case of no usable
 * data, and isAnyOpen sums the state up. Instances can be changed through setters and travel
 * between Android components as a Parcel of enum ordinals, with -1 standing for a null field.
 */
package cz.garbevio.communication.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import cz.garbevio.communication.bluetooth.ResponseParser;
import cz.garbevio.communication.model.enums.XMBoolean;

public class XMDoors implements Parcelable {
    /**
     * Shared instance with every field UNKNOWN; because the class has setters, calling one on this
     * object changes what every holder of UNKNOWN sees.
     */
    public static final XMDoors UNKNOWN = new XMDoors(XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN);

    private XMBoolean frontLeftOpen;
    private XMBoolean frontRightOpen;
    private XMBoolean rearLeftOpen;
    private XMBoolean rearRightOpen;
    private XMBoolean trunkOpen;
    private XMBoolean bonnetOpen;
    private XMBoolean capOpen;
    private XMBoolean roofOpen;

    /**
     * Leaves all eight fields null, which isAllUnknown reports as false and isAnyOpen as false;
     * the setters are needed to fill it.
     */
    public XMDoors() {
    }

    public XMDoors(final XMBoolean frontLeftOpen,
                   final XMBoolean frontRightOpen,
                   final XMBoolean rearLeftOpen,
                   final XMBoolean rearRightOpen,
                   final XMBoolean trunkOpen,
                   final XMBoolean bonnetOpen,
                   final XMBoolean capOpen,
                   final XMBoolean roofOpen) {
        this.frontLeftOpen = frontLeftOpen;
        this.frontRightOpen = frontRightOpen;
        this.rearLeftOpen = rearLeftOpen;
        this.rearRightOpen = rearRightOpen;
        this.trunkOpen = trunkOpen;
        this.bonnetOpen = bonnetOpen;
        this.capOpen = capOpen;
        this.roofOpen = roofOpen;
    }

    /**
     * Calls ResponseParser.extractBits with a second argument of 2 for every field and first
     * arguments 0, 2, 4 and so on up to 14, in the same order as the constructor parameters, then
     * maps each result through XMBoolean.fromValue. Changing the layout means keeping each
     * position matched to its field here and in the positional constructor call below, where two
     * swapped arguments would still compile.
     */
    public static XMDoors fromValue(final long xmDoorsValue) {
        final XMBoolean frontLeftOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 0, 2));
        final XMBoolean frontRightOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 2, 2));
        final XMBoolean rearLeftOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 4, 2));
        final XMBoolean rearRightOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 6, 2));
        final XMBoolean trunkOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 8, 2));
        final XMBoolean bonnetOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 10, 2));
        final XMBoolean capOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 12, 2));
        final XMBoolean roofOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmDoorsValue, 14, 2));

        return new XMDoors(frontLeftOpen, frontRightOpen, rearLeftOpen, rearRightOpen, trunkOpen, bonnetOpen, capOpen, roofOpen);
    }

    /**
     * Treats a missing object the same as one whose eight fields are all UNKNOWN, so callers can
     * pass a nullable value without their own check; a mix of UNKNOWN and known values counts as
     * known.
     */
    public static boolean isUnknown(final XMDoors doors) {
        return ((doors == null) || doors.isAllUnknown());
    }

    /* Methods */

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof XMDoors)) {
            return false;
        }
        XMDoors xmDoors = (XMDoors) o;
        // Enum constants are singletons, so == compares values directly and also handles null
        // fields without a separate check.
        if (frontLeftOpen != xmDoors.frontLeftOpen) {
            return false;
        }
        if (frontRightOpen != xmDoors.frontRightOpen) {
            return false;
        }
        if (rearLeftOpen != xmDoors.rearLeftOpen) {
            return false;
        }
        if (rearRightOpen != xmDoors.rearRightOpen) {
            return false;
        }
        if (trunkOpen != xmDoors.trunkOpen) {
            return false;
        }
        if (bonnetOpen != xmDoors.bonnetOpen) {
            return false;
        }
        if (capOpen != xmDoors.capOpen) {
            return false;
        }
        return roofOpen == xmDoors.roofOpen;
    }

    public XMBoolean getBonnetOpen() {
        return bonnetOpen;
    }

    public XMBoolean getCapOpen() {
        return capOpen;
    }

    public XMBoolean getFrontLeftOpen() {
        return frontLeftOpen;
    }

    public XMBoolean getFrontRightOpen() {
        return frontRightOpen;
    }

    public XMBoolean getRearLeftOpen() {
        return rearLeftOpen;
    }

    public XMBoolean getRearRightOpen() {
        return rearRightOpen;
    }

    public XMBoolean getRoofOpen() {
        return roofOpen;
    }

    public XMBoolean getTrunkOpen() {
        return trunkOpen;
    }

    @Override
    public int hashCode() {
        // Folds the same eight fields that equals compares with a multiplier of 31, and a null
        // field contributes 0 so hashCode never throws; equal objects therefore hash alike. Enum
        // hashCode is identity based, so the number can differ between processes and should not be
        // stored.
        int hash = 0;
        hash = 31 * hash + (frontLeftOpen != null ? frontLeftOpen.hashCode() : 0);
        hash = 31 * hash + (frontRightOpen != null ? frontRightOpen.hashCode() : 0);
        hash = 31 * hash + (rearLeftOpen != null ? rearLeftOpen.hashCode() : 0);
        hash = 31 * hash + (rearRightOpen != null ? rearRightOpen.hashCode() : 0);
        hash = 31 * hash + (trunkOpen != null ? trunkOpen.hashCode() : 0);
        hash = 31 * hash + (bonnetOpen != null ? bonnetOpen.hashCode() : 0);
        hash = 31 * hash + (capOpen != null ? capOpen.hashCode() : 0);
        hash = 31 * hash + (roofOpen != null ? roofOpen.hashCode() : 0);
        return hash;
    }

    /**
     * True only when every field is exactly UNKNOWN; a single null or known field makes it false,
     * so a default-constructed instance is not all unknown.
     */
    public boolean isAllUnknown() {
        return (frontLeftOpen == XMBoolean.UNKNOWN && frontRightOpen == XMBoolean.UNKNOWN && rearLeftOpen == XMBoolean.UNKNOWN && rearRightOpen == XMBoolean.UNKNOWN && trunkOpen == XMBoolean.UNKNOWN && bonnetOpen == XMBoolean.UNKNOWN && capOpen == XMBoolean.UNKNOWN && roofOpen == XMBoolean.UNKNOWN);
    }

    /**
     * Only TRUE counts as open; every other value, including UNKNOWN and null, is treated as not
     * open, so the UNKNOWN instance returns false.
     */
    public boolean isAnyOpen() {
        return frontLeftOpen == XMBoolean.TRUE || frontRightOpen == XMBoolean.TRUE || rearLeftOpen == XMBoolean.TRUE || rearRightOpen == XMBoolean.TRUE || trunkOpen == XMBoolean.TRUE || bonnetOpen == XMBoolean.TRUE || capOpen == XMBoolean.TRUE || roofOpen == XMBoolean.TRUE;
    }

    public void setBonnetOpen(final XMBoolean bonnetOpen) {
        this.bonnetOpen = bonnetOpen;
    }

    public void setCapOpen(final XMBoolean capOpen) {
        this.capOpen = capOpen;
    }

    public void setFrontLeftOpen(final XMBoolean frontLeftOpen) {
        this.frontLeftOpen = frontLeftOpen;
    }

    public void setFrontRightOpen(final XMBoolean frontRightOpen) {
        this.frontRightOpen = frontRightOpen;
    }

    public void setRearLeftOpen(final XMBoolean rearLeftOpen) {
        this.rearLeftOpen = rearLeftOpen;
    }

    public void setRearRightOpen(final XMBoolean rearRightOpen) {
        this.rearRightOpen = rearRightOpen;
    }

    public void setRoofOpen(final XMBoolean roofOpen) {
        this.roofOpen = roofOpen;
    }

    public void setTrunkOpen(final XMBoolean trunkOpen) {
        this.trunkOpen = trunkOpen;
    }

    @Override
    public String toString() {
        return "XMDoors{" + "frontLeftOpen=" + frontLeftOpen + ", frontRightOpen="
                + frontRightOpen + ", rearLeftOpen=" + rearLeftOpen + ", rearRightOpen="
                + rearRightOpen + ", trunkOpen=" + trunkOpen + ", bonnetOpen=" + bonnetOpen
                + ", capOpen=" + capOpen + ", roofOpen=" + roofOpen + '}';
    }


    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes each field as its enum ordinal, or -1 for null, in a fixed order that the Parcel
        // constructor reads back by position; the two orders must match, and so must the order of
        // XMBoolean's constants on both sides.
        dest.writeInt(this.frontLeftOpen == null ? -1 : this.frontLeftOpen.ordinal());
        dest.writeInt(this.frontRightOpen == null ? -1 : this.frontRightOpen.ordinal());
        dest.writeInt(this.rearLeftOpen == null ? -1 : this.rearLeftOpen.ordinal());
        dest.writeInt(this.rearRightOpen == null ? -1 : this.rearRightOpen.ordinal());
        dest.writeInt(this.trunkOpen == null ? -1 : this.trunkOpen.ordinal());
        dest.writeInt(this.bonnetOpen == null ? -1 : this.bonnetOpen.ordinal());
        dest.writeInt(this.capOpen == null ? -1 : this.capOpen.ordinal());
        dest.writeInt(this.roofOpen == null ? -1 : this.roofOpen.ordinal());
    }

    /**
     * Rebuilds each field by indexing XMBoolean.values() with the ordinal that writeToParcel
     * wrote, turning -1 back into null; any other value outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    protected XMDoors(final Parcel in) {
        int tmpFrontLeftOpen = in.readInt();
        this.frontLeftOpen = tmpFrontLeftOpen == -1 ? null : XMBoolean.values()[tmpFrontLeftOpen];
        int tmpFrontRightOpen = in.readInt();
        this.frontRightOpen = tmpFrontRightOpen == -1 ? null : XMBoolean.values()[tmpFrontRightOpen];
        int tmpRearLeftOpen = in.readInt();
        this.rearLeftOpen = tmpRearLeftOpen == -1 ? null : XMBoolean.values()[tmpRearLeftOpen];
        int tmpRearRightOpen = in.readInt();
        this.rearRightOpen = tmpRearRightOpen == -1 ? null : XMBoolean.values()[tmpRearRightOpen];
        int tmpTrunkOpen = in.readInt();
        this.trunkOpen = tmpTrunkOpen == -1 ? null : XMBoolean.values()[tmpTrunkOpen];
        int tmpBonnetOpen = in.readInt();
        this.bonnetOpen = tmpBonnetOpen == -1 ? null : XMBoolean.values()[tmpBonnetOpen];
        int tmpCapOpen = in.readInt();
        this.capOpen = tmpCapOpen == -1 ? null : XMBoolean.values()[tmpCapOpen];
        int tmpRoofOpen = in.readInt();
        this.roofOpen = tmpRoofOpen == -1 ? null : XMBoolean.values()[tmpRoofOpen];
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances through the Parcel
     * constructor above.
     */
    public static final Creator<XMDoors> CREATOR = new Creator<XMDoors>() {
        @Override
        public XMDoors createFromParcel(final Parcel source) {
            return new XMDoors(source);
        }

        @Override
        public XMDoors[] newArray(final int size) {
            return new XMDoors[size];
        }
    };
}
