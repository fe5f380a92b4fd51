/*
 * Bundles a FuelStorage, two FuelCost records and three strings into one bindable, parcelable
 * object. It can be built empty, through the full constructor, or from a parcel. It has no
 * setters, so once it is built, its fields change only through changes inside the objects they
 * point to. writeToParcel writes the three nested objects with writeParcelable and then the
 * strings, and the parcel constructor reads them back in that same order using each class's
 * loader.
 */
package com.melrorio.garbevio.j.g.fuel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class FuelInfo extends BaseObservable implements Parcelable {

    public static final Creator<FuelInfo> CREATOR = new Creator<FuelInfo>() {
        @Override
        public FuelInfo createFromParcel(Parcel in) {
            return new FuelInfo(in);
        }

        @Override
        public FuelInfo[] newArray(int size) {
            return new FuelInfo[size];
        }
    };
    private FuelStorage storage;
    private FuelCost cost;
    private FuelCost consumption;
    private String lastFuelType;
    private String lastFuelName;

    private String currency;

    public FuelInfo() {
    }

    /**
     * The objects passed in are stored by reference, not copied. Later setter calls on the passed
     * FuelStorage or FuelCost objects therefore show through this object's getters.
     */
    public FuelInfo(FuelStorage storage, FuelCost cost, FuelCost consumption, String lastFuelType, String lastFuelName, String currency) {
        this.storage = storage;
        this.cost = cost;
        this.consumption = consumption;
        this.lastFuelType = lastFuelType;
        this.lastFuelName = lastFuelName;
        this.currency = currency;
    }

    /**
     * The read order here must match writeToParcel exactly, because adding a field to one side
     * only would shift every later read onto the wrong value.
     */
    protected FuelInfo(Parcel in) {
        this.storage = ((FuelStorage) in.readParcelable((FuelStorage.class.getClassLoader())));
        this.cost = ((FuelCost) in.readParcelable((FuelCost.class.getClassLoader())));
        this.consumption = ((FuelCost) in.readParcelable((FuelCost.class.getClassLoader())));
        this.lastFuelType = in.readString();
        this.lastFuelName = in.readString();
        this.currency = in.readString();
    }

    public FuelCost getConsumption() {
        return consumption;
    }

    public FuelCost getCost() {
        return cost;
    }

    /**
     * Read by the ongoing-ride screen as its speed sample.
     */
    public FuelCost getSpeed() {
        return cost;
    }

    /**
     * Read by the ongoing-ride screen as its fuel-level sample.
     */
    public FuelCost getFuelLevel() {
        return consumption;
    }

    public String getLastFuelName() {
        return lastFuelName;
    }

    public String getCurrency() {
        return currency;
    }

    public FuelStorage getStorage() {
        return storage;
    }

    @Override
    public String toString() {
        return "FuelInfo{" +
                "storage=" + storage +
                ", cost=" + cost +
                ", consumption=" + consumption +
                ", lastFuelType='" + lastFuelType +
                "', lastFuelName='" + lastFuelName + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the class name before the object, and a null storage, cost or
        // consumption is written as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.storage, flags);
        dest.writeParcelable(this.cost, flags);
        dest.writeParcelable(this.consumption, flags);
        // Each string may be null, because writeString and readString keep null distinct from an
        // empty string.
        dest.writeString(this.lastFuelType);
        dest.writeString(this.lastFuelName);
        dest.writeString(this.currency);
    }
}
