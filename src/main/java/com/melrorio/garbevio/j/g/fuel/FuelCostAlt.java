/*
 * Holds nullable general, town and highway floats as a bindable, parcelable value, with the same
 * field order, parcel layout and notification ids as FuelCost. Setters assign one field, send a
 * fixed data-binding id and return this for chaining. The parcel constructor must read in the
 * order writeToParcel writes, and writeValue keeps nulls intact.
 */
package com.melrorio.garbevio.j.g.fuel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class FuelCostAlt extends BaseObservable implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR, which the platform uses to rebuild single
     * instances and arrays.
     */
    public static final Creator<FuelCostAlt> CREATOR = new Creator<FuelCostAlt>() {
        @Override
        public FuelCostAlt createFromParcel(Parcel in) {
            return new FuelCostAlt(in);
        }

        @Override
        public FuelCostAlt[] newArray(int size) {
            return new FuelCostAlt[size];
        }
    };
    private Float general;
    private Float town;
    private Float highway;

    public FuelCostAlt() {
    }

    protected FuelCostAlt(Parcel in) {
        this.general = ((Float) in.readValue((Float.class.getClassLoader())));
        this.town = ((Float) in.readValue((Float.class.getClassLoader())));
        this.highway = ((Float) in.readValue((Float.class.getClassLoader())));
    }

    public Float getGeneral() {
        // An unset general value is reported as 0f rather than null, so callers can't tell "unset"
        // from "zero" through this getter.
        if (general == null) {
            return 0f;
        }
        return general;
    }

    public FuelCostAlt setGeneral(Float general) {
        this.general = general;
        notifyPropertyChanged(131);
        return this;
    }

    public FuelCostAlt setHighway(Float highway) {
        this.highway = highway;
        notifyPropertyChanged(139);
        return this;
    }

    public FuelCostAlt setTown(Float town) {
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
