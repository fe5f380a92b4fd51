/*
 * Holds an address made of a street, a city and an additional line, and builds a one-line display
 * text from the street and city only. getFullAddress is the single formatter, and getAddressLine
 * and getText return its result. getSecondaryLine exposes the additional line on its own. The
 * fields are parceled in the order street, city, additional, and the Parcel constructor reads them
 * back in that order, so the two must change together.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

public class Address extends BaseObservable implements Parcelable {

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
    private String street;
    private String additional;
    private String city;
    /**
     * Starts with empty strings rather than null, so a new instance reports isEmpty as true.
     */
    public Address() {
        this.street = "";
        this.additional = "";
        this.city = "";
    }
    public Address(String street, String city, String additional) {
        this.street = street;
        this.additional = additional;
        this.city = city;
    }
    protected Address(Parcel in) {
        street = in.readString();
        city = in.readString();
        additional = in.readString();
    }
    /**
     * Null, empty and whitespace-only text all count as empty, because the trimmed length is what
     * is checked.
     */
    private boolean isAdditionalEmpty() {
        return this.additional == null || TextUtils.getTrimmedLength(this.additional) <= 0;
    }
    private boolean isCityEmpty() {
        return this.city == null || TextUtils.getTrimmedLength(this.city) <= 0;
    }
    private boolean isStreetEmpty() {
        return this.street == null || TextUtils.getTrimmedLength(this.street) <= 0;
    }

    public String getCity() {
        return this.city;
    }
    /**
     * Skips a blank part and adds ", " only when text comes before the city. Street "Main 1" and
     * city "Town" give "Main 1, Town", a blank street gives "Town", and both blank give "".
     */
    public String getFullAddress() {
        final StringBuilder address = new StringBuilder();
        if (!this.isStreetEmpty()) {
            address.append(this.street);
        }
        if (!this.isCityEmpty()) {
            if (TextUtils.getTrimmedLength(address) > 0) address.append(", ");
            address.append(this.city);
        }
        return address.toString().trim();
    }

    public String getStreet() {
        return this.street;
    }

    public String getAddressLine() {
        return getFullAddress();
    }

    /**
     * The additional line, the one getFullAddress leaves out.
     */
    public String getSecondaryLine() {
        return this.additional;
    }

    public String getText() {
        return getFullAddress();
    }
    /**
     * Unlike getFullAddress, this also checks the additional line, so an address with only that
     * line is not empty but still formats to "".
     */
    public boolean isEmpty() {
        return this.isStreetEmpty() && this.isCityEmpty() && this.isAdditionalEmpty();
    }

    @Override
    public String toString() {
        return "Address{" +
                "street='" + this.street + '\'' +
                ", city='" + this.city + '\'' +
                ", additional='" + this.additional + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(city);
        dest.writeString(additional);
    }
}
