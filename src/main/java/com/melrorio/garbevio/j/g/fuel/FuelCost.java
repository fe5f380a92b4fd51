/*
 * Holds three nullable float figures (general, town and highway) as a bindable, parcelable value,
 * and FuelInfo keeps two of these objects. Each setter stores its argument, sends a data-binding
 * change notification with a fixed id, and returns the same instance so that calls can be chained.
 * The parcel constructor reads the fields in the exact order writeToParcel writes them. writeValue
 * and readValue carry a type tag, so a null field survives the round trip.
 */
package com.melrorio.garbevio.j.g.fuel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class FuelCost extends BaseObservable implements Parcelable {

    /**
     * The platform uses this public static CREATOR to rebuild single instances and arrays from a
     * parcel, and Parcelable requires it.
     */
    public static final Creator<FuelCost> CREATOR = new Creator<FuelCost>() {
        @Override
        public FuelCost createFromParcel(Parcel in) {
            return new FuelCost(in);
        }

        @Override
        public FuelCost[] newArray(int size) {
            return new FuelCost[size];
        }
    };
    private Float general;
    private Float town;
    private Float highway;

    public FuelCost() {
    }

    protected FuelCost(Parcel in) {
        this.general = ((Float) in.readValue((Float.class.getClassLoader())));
        this.town = ((Float) in.readValue((Float.class.getClassLoader())));
        this.highway = ((Float) in.readValue((Float.class.getClassLoader())));
    }

    public Float getGeneral() {
        // A missing general value reads as 0 here: a fresh FuelCost() gives 0.0 from getGeneral
        // and null from getValue.
        if (general == null) {
            return 0f;
        }
        return general;
    }

    /**
     * The general figure as stored, so unlike getGeneral a missing value stays null.
     */
    public Float getValue() {
        return general;
    }

    public FuelCost setGeneral(Float general) {
        this.general = general;
        notifyPropertyChanged(131);
        return this;
    }

    public FuelCost setHighway(Float highway) {
        this.highway = highway;
        notifyPropertyChanged(139);
        return this;
    }

    public FuelCost setTown(Float town) {
        this.town = town;
        notifyPropertyChanged(283);
        return this;
    }

    @Override
    public String toString() {
        return "FuelCost{" +
                "general=" + general +
                ", town=" + town +
                ", highway=" + highway +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(general);
        dest.writeValue(town);
        dest.writeValue(highway);
    }
}
