/*
 * Holds a user's full name and a Boolean reservation flag, and passes both between components as a
 * Parcel, name first and then the flag.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserProfile implements Parcelable {

    private String fullName;
    /**
     * Boxed, so it can be true, false or null; a caller that unboxes getHasReservation's result
     * must handle null first.
     */
    private Boolean hasReservation;

    public UserProfile(String fullName, Boolean hasReservation) {
        this.fullName = fullName;
        this.hasReservation = hasReservation;
    }

    protected UserProfile(Parcel in) {
        fullName = in.readString();
        // readValue returns the Boolean or null that writeValue stored, so this read must stay
        // after readString, matching the write order.
        hasReservation = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    public Boolean getHasReservation() {
        return hasReservation;
    }

    @Override
    public String toString() {
        return "UserProfile{" +
                "fullName='" + fullName + '\'' +
                ", hasReservation=" + hasReservation +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fullName);
        parcel.writeValue(hasReservation);
    }
}
