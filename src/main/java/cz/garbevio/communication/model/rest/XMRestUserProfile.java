/*
 * Holds a user profile as returned by the server: id, full name, a status enum, nested contacts,
 * and flags for a PUK and a reservation. Gson binds each field from its JSON key and converts
 * status into an XMUserStatus constant. isUpToDate reports true for any timestamp.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMUserProfile;
import cz.garbevio.communication.model.enums.XMUserStatus;

/**
 * User profile data sent by server
 */
public class XMRestUserProfile implements IXMUserProfile {

    @SerializedName("userId")
    private String mUserId;

    @SerializedName("fullName")
    private String mFullName;

    /**
     * Gson maps the status string to an XMUserStatus constant, and a value that matches no
     * constant leaves the field null.
     */
    @SerializedName("status")
    private XMUserStatus mStatus;

    @SerializedName("contacts")
    private XMRestUserContact mContact;

    /**
     * A primitive boolean, so a missing hasPuk key reads as false. hasReservation below is a
     * Boolean that stays null when its key is missing and must be null-checked before unboxing.
     */
    @SerializedName("hasPuk")
    private boolean mPuk;

    @SerializedName("hasReservation")
    private Boolean mReservation;

    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getFullName() {
        return mFullName;
    }

    @Override
    public XMUserStatus getStatus() {
        return mStatus;
    }

    @Override
    public XMRestUserContact getContact() {
        return mContact;
    }

    /**
     * Returns the primitive flag, so the result is never null.
     */
    public boolean hasPuk() {
        return mPuk;
    }

    @Override
    public Boolean hasReservation() {
        return mReservation;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public void setStatus(XMUserStatus status) {
        mStatus = status;
    }

    public void setContact(XMRestUserContact contact) {
        mContact = contact;
    }

    public void setHasPuk(boolean puk) {
        mPuk = puk;
    }

    public void setHasReservation(Boolean reservation) {
        mReservation = reservation;
    }

    @Override
    public String toString() {
        return "XMRestUserProfile{" +
                "mUserId='" + mUserId + '\'' +
                ", mFullName='" + mFullName + '\'' +
                ", mStatus=" + mStatus +
                ", mContact=" + mContact +
                ", mPuk=" + mPuk +
                ", mReservation=" + mReservation +
                '}';
    }

    @Override
    public boolean isUpToDate(long timestamp) {
        return true;
    }
}
