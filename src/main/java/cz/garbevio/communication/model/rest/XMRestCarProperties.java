package cz.garbevio.communication.model.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Topic: Identification of a vehicle
 * Responsibility: It represents a list of properties for one car.
 */
public class XMRestCarProperties implements Parcelable {
    /**
     * Rebuilds an instance through the protected Parcel constructor, which must read fields in the
     * same order writeToParcel writes them.
     */
    public static final Creator<XMRestCarProperties> CREATOR = new Creator<XMRestCarProperties>() {
        @Override
        public XMRestCarProperties createFromParcel(Parcel source) {
            return new XMRestCarProperties(source);
        }

        @Override
        public XMRestCarProperties[] newArray(int size) {
            return new XMRestCarProperties[size];
        }
    };
    @SerializedName("properties")
    private List<XMRestCarPropertyItem> properties;
    /**
     * A timestamp of modification.
     */
    @SerializedName("dataTime")
    private long restPropertiesTimestamp;
    /**
     * Boxed, so a missing "idCar" stays null; writeValue and readValue keep that null across
     * parcelling.
     */
    @SerializedName("idCar")
    private Long carId;

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getCarId() {
        return carId;
    }

    /**
     * The area of properties. All properties for content.
     */
    public List<XMRestCarPropertyItem> getProperties() {
        return properties;
    }

    /**
     * The field is a primitive long, so a missing "dataTime" key yields 0 rather than null.
     */
    public long getRestPropertiesTimestamp() {
        return restPropertiesTimestamp;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    /**
     * The area of properties. All properties for content.
     *
     * @param properties The properties to set.
     * @return Returning a freshly modified object enables chaining.
     */
    public XMRestCarProperties setProperties(List<XMRestCarPropertyItem> properties) {
        this.properties = properties;
        return this;
    }

    /**
     * Sets target modification timestamp.
     *
     * @param modificationTimestamp A modification timestamp to set.
     * @return Returning a freshly modified object enables chaining.
     */
    public XMRestCarProperties setRestPropertiesTimestamp(long modificationTimestamp) {
        this.restPropertiesTimestamp = modificationTimestamp;
        return this;
    }

    @Override
    public String toString() {
        return "XMRestCarProperties{" +
                "properties=" + properties +
                ", restPropertiesTimestamp=" + restPropertiesTimestamp +
                ", carId=" + carId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is properties, timestamp, car id. The Parcel constructor reads in that
        // order, so changing one side alone corrupts every field after the change.
        dest.writeTypedList(this.properties);
        dest.writeLong(this.restPropertiesTimestamp);
        dest.writeValue(this.carId);
    }

    /**
     * No-arg constructor used by Gson and by code that builds the object through the chaining
     * setters.
     */
    public XMRestCarProperties() {
    }

    protected XMRestCarProperties(Parcel in) {
        // Must mirror writeToParcel exactly; each property item is rebuilt with its own CREATOR.
        this.properties = in.createTypedArrayList(XMRestCarPropertyItem.CREATOR);
        this.restPropertiesTimestamp = in.readLong();
        this.carId = (Long) in.readValue(Long.class.getClassLoader());
    }
}
