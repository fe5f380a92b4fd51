/*
 * Holds one car property as a key, a value and a change time, filled either by Gson from JSON or
 * from an Android Parcel. The key is stored as its REST name in mKey, and the matching
 * XMParameters constant is cached in mKeyMirror once it has been looked up. getValue uses that
 * constant's type to decide whether to return the raw text or a number normalised through
 * ParameterConverter. Only the key, value and change time cross a Parcel; the cached constant is
 * looked up again on the first getKey call after unparcelling.
 */
package cz.garbevio.communication.model.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMCarProperty;
import cz.garbevio.communication.model.enums.XMDataSource;
import cz.garbevio.communication.model.enums.XMParameterType;
import cz.garbevio.communication.model.enums.XMParameters;

import app.util.ParameterConverter;

/**
 * Topic: Identification of a vehicle
 * Responsibility: It represents one property for one car.
 */
public class XMRestCarPropertyItem implements IXMCarProperty, Parcelable {
    public static final Creator<XMRestCarPropertyItem> CREATOR = new Creator<XMRestCarPropertyItem>() {
        @Override
        public XMRestCarPropertyItem createFromParcel(Parcel source) {
            return new XMRestCarPropertyItem(source);
        }

        @Override
        public XMRestCarPropertyItem[] newArray(int size) {
            return new XMRestCarPropertyItem[size];
        }
    };
    @SerializedName("key")
    private String mKey;
    /**
     * Transient cache of the enum for mKey, left null after JSON or Parcel reading. If the lookup
     * itself yields null, each later getKey call repeats it.
     */
    private transient XMParameters mKeyMirror = null;
    @SerializedName("value")
    private String mValue;
    @SerializedName("changedOn")
    private Long mChangedOn;

    public XMRestCarPropertyItem() {
    }

    @Override
    public Long getChangedOn() {
        return mChangedOn;
    }

    @Override
    public XMParameters getKey() {
        if (mKeyMirror == null) {
            mKeyMirror = XMParameters.getByRestApiName(mKey, false);
        }
        return mKeyMirror;
    }

    @Override
    public XMDataSource getSource() {
        return XMDataSource.API;
    }

    @Override
    public String getValue() {
        // STRING-typed keys return the stored text unchanged. Every other case, including a key
        // with no enum match, is parsed to a Long and returned as its decimal string, or null when
        // parsing gives null.
        if (getKey() != null && getKey().getType() == XMParameterType.STRING) {
            return mValue;
        }

        Long parsedValue = ParameterConverter.parseValue(mValue, getKey());
        return parsedValue == null ? null : parsedValue.toString();
    }

    @Override
    public boolean isUpToDate(long haveTimestamp) {
        return true;
    }

    public void setChangedOn(Long changedOn) {
        this.mChangedOn = changedOn;
    }

    /**
     * Sets both forms of the key together so they stay in step; a null key throws
     * NullPointerException on getRestApiName.
     */
    public void setKey(XMParameters key) {
        mKeyMirror = key;
        this.mKey = key.getRestApiName();
    }

    /**
     * Resolves the enum eagerly, unlike the lazy path in getKey.
     */
    public void setKey(String key) {
        mKeyMirror = XMParameters.getByRestApiName(key, false);
        this.mKey = key;
    }

    @Override
    public String toString() {
        return "XMRestCarPropertyItem{" +
                "mKey='" + mKey + '\'' +
                ", mKeyMirror=" + mKeyMirror +
                ", mValue='" + mValue + '\'' +
                ", mChangedOn=" + mChangedOn +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below, or the fields
        // get swapped.
        dest.writeString(this.mKey);
        dest.writeString(this.mValue);
        // writeValue is used so that a null change time survives the round trip.
        dest.writeValue(this.mChangedOn);
    }

    protected XMRestCarPropertyItem(Parcel in) {
        this.mKey = in.readString();
        this.mValue = in.readString();
        this.mChangedOn = (Long) in.readValue(Long.class.getClassLoader());
    }


}
