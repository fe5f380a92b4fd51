/*
 * Models the open state of four car windows as XMBoolean values that may also be UNKNOWN or null.
 * fromValue decodes one packed long through ResponseParser, while UNKNOWN and the null-tolerant
 * isUnknown stand for missing data. isAnyOpen sums the state up. Fields can be changed through
 * setters, and instances cross Android components as a Parcel of enum ordinals with -1 for null.
 */
package cz.garbevio.communication.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import cz.garbevio.communication.bluetooth.ResponseParser;
import cz.garbevio.communication.model.enums.XMBoolean;

public class XMWindows implements Parcelable {
    /**
     * Shared instance with all four fields UNKNOWN; setters called on it change it for every
     * holder.
     */
    public static final XMWindows UNKNOWN = new XMWindows(XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN, XMBoolean.UNKNOWN);

    private XMBoolean frontLeftOpen;
    private XMBoolean frontRightOpen;
    private XMBoolean rearLeftOpen;
    private XMBoolean rearRightOpen;

    /**
     * All fields start null, so isAllUnknown and isAnyOpen both return false until the setters
     * fill them.
     */
    public XMWindows() {
    }

    public XMWindows(final XMBoolean frontLeftOpen,
                     final XMBoolean frontRightOpen,
                     final XMBoolean rearLeftOpen,
                     final XMBoolean rearRightOpen) {
        this.frontLeftOpen = frontLeftOpen;
        this.frontRightOpen = frontRightOpen;
        this.rearLeftOpen = rearLeftOpen;
        this.rearRightOpen = rearRightOpen;
    }

    /**
     * Calls extractBits with first arguments 0, 2, 4 and 6 and a second argument of 2, mapping
     * each result through XMBoolean.fromValue. The results go to the constructor by position in
     * the order front left, front right, rear left, rear right, so a changed layout must keep each
     * position matched to its field.
     */
    public static XMWindows fromValue(final long xmWindowsValue) {
        final XMBoolean frontLeftOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmWindowsValue, 0, 2));
        final XMBoolean frontRightOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmWindowsValue, 2, 2));
        final XMBoolean rearLeftOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmWindowsValue, 4, 2));
        final XMBoolean rearRightOpen = XMBoolean.fromValue(ResponseParser.extractBits(xmWindowsValue, 6, 2));

        return new XMWindows(frontLeftOpen, frontRightOpen, rearLeftOpen, rearRightOpen);
    }

    /**
     * Null counts as unknown, as do four UNKNOWN fields; any known or null field inside a non-null
     * object makes it known.
     */
    public static boolean isUnknown(final XMWindows windows) {
        return ((windows == null) || windows.isAllUnknown());
    }

    /* Methods */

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

    /**
     * Needs every field to be exactly UNKNOWN; one null or known field gives false.
     */
    public boolean isAllUnknown() {
        return (frontLeftOpen == XMBoolean.UNKNOWN && frontRightOpen == XMBoolean.UNKNOWN && rearLeftOpen == XMBoolean.UNKNOWN && rearRightOpen == XMBoolean.UNKNOWN);
    }

    /**
     * Only TRUE counts as open; UNKNOWN and null are treated as closed, so the UNKNOWN instance
     * returns false.
     */
    public boolean isAnyOpen() {
        return frontLeftOpen == XMBoolean.TRUE || frontRightOpen == XMBoolean.TRUE || rearLeftOpen == XMBoolean.TRUE || rearRightOpen == XMBoolean.TRUE;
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

    @Override
    public String toString() {
        return "XMWindows{" + "frontLeftOpen=" + frontLeftOpen + ", frontRightOpen=" + frontRightOpen + ", rearLeftOpen=" + rearLeftOpen + ", rearRightOpen=" + rearRightOpen + '}';
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each field is written as its ordinal or -1 for null, in an order that the Parcel
        // constructor must read back identically.
        dest.writeInt(this.frontLeftOpen == null ? -1 : this.frontLeftOpen.ordinal());
        dest.writeInt(this.frontRightOpen == null ? -1 : this.frontRightOpen.ordinal());
        dest.writeInt(this.rearLeftOpen == null ? -1 : this.rearLeftOpen.ordinal());
        dest.writeInt(this.rearRightOpen == null ? -1 : this.rearRightOpen.ordinal());
    }

    /**
     * Indexes XMBoolean.values() with each stored ordinal and maps -1 to null; an out-of-range
     * number throws ArrayIndexOutOfBoundsException.
     */
    protected XMWindows(final Parcel in) {
        int tmpFrontLeftOpen = in.readInt();
        this.frontLeftOpen = tmpFrontLeftOpen == -1 ? null : XMBoolean.values()[tmpFrontLeftOpen];
        int tmpFrontRightOpen = in.readInt();
        this.frontRightOpen = tmpFrontRightOpen == -1 ? null : XMBoolean.values()[tmpFrontRightOpen];
        int tmpRearLeftOpen = in.readInt();
        this.rearLeftOpen = tmpRearLeftOpen == -1 ? null : XMBoolean.values()[tmpRearLeftOpen];
        int tmpRearRightOpen = in.readInt();
        this.rearRightOpen = tmpRearRightOpen == -1 ? null : XMBoolean.values()[tmpRearRightOpen];
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<XMWindows> CREATOR = new Creator<XMWindows>() {
        @Override
        public XMWindows createFromParcel(final Parcel source) {
            return new XMWindows(source);
        }

        @Override
        public XMWindows[] newArray(final int size) {
            return new XMWindows[size];
        }
    };
}
