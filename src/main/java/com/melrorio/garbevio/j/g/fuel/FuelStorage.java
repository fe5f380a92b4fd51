/*
 * Describes a fuel store by an id, a fuel family, a unit and a nullable capacity, as a bindable,
 * parcelable value that FuelInfo nests. Each setter assigns one field, sends a fixed data-binding
 * id and returns this for chaining. The strings go through writeString and the capacity through
 * writeValue, so all four fields may be null and come back null after a parcel round trip.
 */
package com.melrorio.garbevio.j.g.fuel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class FuelStorage extends BaseObservable implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR, which the platform uses to rebuild instances
     * and arrays from a parcel.
     */
    public static final Creator<FuelStorage> CREATOR = new Creator<FuelStorage>() {
        @Override
        public FuelStorage createFromParcel(Parcel in) {
            return new FuelStorage(in);
        }

        @Override
        public FuelStorage[] newArray(int size) {
            return new FuelStorage[size];
        }
    };
    private String id;
    private String fuelFamily;
    private String unit;
    private Float capacity;

    public FuelStorage() {
    }

    /**
     * The fields are read in the same order writeToParcel writes them: the three strings first,
     * then the tagged Float.
     */
    protected FuelStorage(Parcel in) {
        this.id = in.readString();
        this.fuelFamily = in.readString();
        this.unit = in.readString();
        this.capacity = ((Float) in.readValue((Float.class.getClassLoader())));
    }

    public Float getValue() {
        // Returns the capacity as stored, so an unset capacity gives null, unlike
        // FuelCost.getGeneral, which turns null into 0.
        return capacity;
    }

    public FuelStorage setCapacity(Float capacity) {
        this.capacity = capacity;
        notifyPropertyChanged(43);
        return this;
    }

    public FuelStorage setFuelFamily(String fuelFamily) {
        this.fuelFamily = fuelFamily;
        notifyPropertyChanged(124);
        return this;
    }

    public FuelStorage setId(String id) {
        this.id = id;
        notifyPropertyChanged(142);
        return this;
    }

    public FuelStorage setUnit(String unit) {
        this.unit = unit;
        notifyPropertyChanged(285);
        return this;
    }

    @Override
    public String toString() {
        return "FuelStorage{" +
                "id='" + id + '\'' +
                ", fuelFamily=" + fuelFamily +
                ", unit='" + unit + '\'' +
                ", capacity=" + capacity +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this order is changed, the constructor above must change with it, or every field
        // after the change reads the wrong value.
        dest.writeString(this.id);
        dest.writeString(this.fuelFamily);
        dest.writeString(this.unit);
        dest.writeValue(this.capacity);
    }
}
