/*
 * Carries one fuel storage entry between JSON and the app. Gson fills each field from the key
 * named in its annotation and leaves a field null when its key is missing. The setters and
 * interface getters read and write those fields directly, with no checks.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMFuelStorage;

public class XMRestFuelStorage implements IXMFuelStorage {

    @SerializedName("id")
    private String mId;
    /**
     * The JSON key type holds a single nested object, not a list, and Gson builds it as an
     * XMRestFuelTypeUnit because the field declares that concrete class.
     */
    @SerializedName("type")
    private XMRestFuelTypeUnit mTypes;
    /**
     * Boxed, so an absent capacity stays null rather than 0.
     */
    @SerializedName("capacity")
    private Float mCapacity;

    public void setId(String id) {
        mId = id;
    }

    public void setTypes(XMRestFuelTypeUnit types) {
        mTypes = types;
    }

    public void setCapacity(Float capacity) {
        mCapacity = capacity;
    }

    @Override
    public Float getCapacity() {
        return mCapacity;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public XMRestFuelTypeUnit getTypes() {
        return mTypes;
    }

    @Override
    public String toString() {
        return "XMRestFuelStorage{" +
                "mId='" + mId + '\'' +
                ", mTypes=" + mTypes +
                ", mCapacity=" + mCapacity +
                '}';
    }
}
