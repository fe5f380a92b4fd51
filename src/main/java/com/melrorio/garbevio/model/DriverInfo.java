/*
 * Holds a driver's user id, first name, last name and an external hash, and builds a display name
 * from the two name parts. The four strings are parceled in the order userId, firstName, lastName,
 * externalHash, and the Parcel constructor reads them back in that same order.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DriverInfo implements Parcelable {

    public static final Creator<DriverInfo> CREATOR = new Creator<DriverInfo>() {
        @Override
        public DriverInfo createFromParcel(Parcel in) {
            return new DriverInfo(in);
        }

        @Override
        public DriverInfo[] newArray(int size) {
            return new DriverInfo[size];
        }
    };
    private String userId;
    private String firstName;
    private String lastName;
    private String externalHash;

    public DriverInfo() {
    }

    public DriverInfo(String userId, String firstName, String lastName, String externalHash) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.externalHash = externalHash;
    }

    protected DriverInfo(Parcel in) {
        userId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        externalHash = in.readString();
    }

    /**
     * Adds the single space only when both parts are present: "Ana" and "Novak" give "Ana Novak",
     * a null or "" last name gives "Ana", and both missing give "". TextUtils.isEmpty checks only
     * for null or zero length, so a whitespace-only name is kept as it is.
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        if (!TextUtils.isEmpty(this.firstName)) {
            fullName.append(this.firstName);
        }
        if (!TextUtils.isEmpty(this.lastName)) {
            if (fullName.length() > 0) {
                fullName.append(" ");
            }
            fullName.append(this.lastName);
        }
        return fullName.toString();
    }

    public String getUserId() {
        return this.userId;
    }
    @Override
    public String toString() {
        return "DriverInfo{" +
                "userId='" + this.userId + '\'' +
                ", firstName='" + this.firstName + '\'' +
                ", lastName='" + this.lastName + '\'' +
                ", externalHash='" + this.externalHash + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(externalHash);
    }
}
