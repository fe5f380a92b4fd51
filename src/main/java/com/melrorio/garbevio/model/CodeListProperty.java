/*
 * Holds one code-list entry as a value string and a description string, and parcels them in the
 * order value, description. The CREATOR at the end rebuilds instances through the protected Parcel
 * constructor, which must read the fields in the order writeToParcel writes them.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeListProperty implements Parcelable {

    /**
     * These two are public and static but not final, so any code can reassign them for every user
     * of the class.
     */
    public static String valueOne = "1";
    public static String valueTwo = "2";

    private String value;
    private String description;
    /**
     * Leaves both fields null, and there are no setters, so the getters of such an instance return
     * null.
     */
    public CodeListProperty() {
    }

    public CodeListProperty(String value, String description) {
        this.value = value;
        this.description = description;
    }

    protected CodeListProperty(Parcel in) {
        value = in.readString();
        description = in.readString();
    }

    public String getDescription() {
        return this.description;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "CodeListProperty{" +
                "value='" + this.value + '\'' +
                ", description='" + this.description + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(description);
    }

    public static final Creator<CodeListProperty> CREATOR = new Creator<CodeListProperty>() {
        @Override
        public CodeListProperty createFromParcel(Parcel in) {
            return new CodeListProperty(in);
        }

        @Override
        public CodeListProperty[] newArray(int size) {
            return new CodeListProperty[size];
        }
    };

}
