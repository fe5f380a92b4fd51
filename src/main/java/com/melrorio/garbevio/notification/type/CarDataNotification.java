/*
 * Invisible notification carrying car data: id, property list, location and data time. When
 * processed, it pushes them into the application's session. isVisible is final and false, so no
 * subclass can make it shown. Its Parcel support writes the base user id first, then these fields,
 * and reads them back in the same order.
 */
package com.melrorio.garbevio.notification.type;

import android.content.Context;
import android.os.Parcel;

import com.melrorio.garbevio.GarbevioApp;

import cz.garbevio.communication.model.rest.XMRestCarPropertyItem;
import cz.garbevio.communication.model.rest.XMRestLocation;

import java.util.List;

public class CarDataNotification extends BaseNotification {

    public Long carId;
    public List<XMRestCarPropertyItem> properties;
    public XMRestLocation location;
    public Long dataTime;

    /**
     * Any argument may be null; the parser passes null for each key missing from the push data.
     */
    public CarDataNotification(Long carId, List<XMRestCarPropertyItem> properties, XMRestLocation location, Long dataTime) {
        this.carId = carId;
        this.properties = properties;
        this.location = location;
        this.dataTime = dataTime;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    public Long getCarId() {
        return carId;
    }

    public Long getDataTime() {
        return dataTime;
    }

    public XMRestLocation getLocation() {
        return location;
    }

    public List<XMRestCarPropertyItem> getProperties() {
        return properties;
    }

    /**
     * The application context must be an GarbevioApp, or the cast throws ClassCastException.
     */
    @Override
    public void proccess(Context applicationContext) {
        // The base proccess does nothing. The session then receives all four fields in one call,
        // nulls included.
        super.proccess(applicationContext);
        ((GarbevioApp) applicationContext.getApplicationContext()).getSession()
                .updateCarProperties(getCarId(), getProperties(), getLocation(), getDataTime());
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setDataTime(Long dataTime) {
        this.dataTime = dataTime;
    }

    public void setLocation(XMRestLocation location) {
        this.location = location;
    }

    public void setProperties(List<XMRestCarPropertyItem> properties) {
        this.properties = properties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order is the base user id, carId, properties, location, userId again, then
        // dataTime. The Parcel constructor must read in exactly this order, or every later field
        // comes back shifted.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.carId);
        dest.writeTypedList(this.properties);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.userId);
        dest.writeValue(this.dataTime);
    }

    protected CarDataNotification(Parcel in) {
        super(in);
        this.carId = (Long) in.readValue(Long.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, and readParcelable
        // likewise returns null for a null location. Missing fields therefore survive the round
        // trip.
        this.properties = in.createTypedArrayList(XMRestCarPropertyItem.CREATOR);
        this.location = in.readParcelable(XMRestLocation.class.getClassLoader());
        this.userId = in.readString();
        this.dataTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<CarDataNotification> CREATOR = new Creator<CarDataNotification>() {
        @Override
        public CarDataNotification createFromParcel(Parcel source) {
            return new CarDataNotification(source);
        }

        @Override
        public CarDataNotification[] newArray(int size) {
            return new CarDataNotification[size];
        }
    };
}
