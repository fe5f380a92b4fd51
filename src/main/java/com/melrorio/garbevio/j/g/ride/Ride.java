/*
 * Models a ride as a bindable, parcelable record: identity, dates, places, distance and duration,
 * plus trip details such as speeds, cost rate, GPS path, start coordinates, user, ride type and
 * purpose. Setters assign one field, send one or more fixed data-binding ids, and return the ride
 * for chaining. copyInfoFrom and copyTripFrom each overwrite their own group of fields from
 * another Ride, assigning them directly, and then call notifyChange once. The two groups share no
 * field, so calling both gives the same result in either order. The parcel constructor reads back
 * every field in exactly the order writeToParcel writes it.
 */
package com.melrorio.garbevio.j.g.ride;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.DriverInfo;
import com.melrorio.garbevio.model.LocationPoint;

import java.util.Date;
import java.util.List;

public class Ride extends BaseObservable implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR, which the platform uses to rebuild rides and
     * ride arrays from a parcel.
     */
    public static final Creator<Ride> CREATOR = new Creator<Ride>() {
        @Override
        public Ride createFromParcel(Parcel in) {
            return new Ride(in);
        }

        @Override
        public Ride[] newArray(int size) {
            return new Ride[size];
        }
    };
    /**
     * The fields are protected rather than private, so subclasses can read and write them
     * directly, bypassing the setters and their notifications.
     */
    protected Long id;
    protected Date startDate;
    protected Date endDate;
    protected String startPlace;
    protected String endPlace;
    /**
     * ongoing is the only primitive field, so it defaults to false instead of null; every other
     * field starts as null.
     */
    protected boolean ongoing;
    protected String driver;
    protected Float distanceKm;
    protected Integer duration;
    protected Address startPlaceAddress;
    protected Address endPlaceAddress;
    protected Integer hiddenData;

    protected Float costPerDistanceUnit;
    protected Float averageSpeed;
    protected Float maxSpeed;
    protected List<LocationPoint> path;
    protected String driverName;
    protected Float startLatitude;
    protected Float startLongitude;
    protected String userId;
    protected String userName;
    protected String rideType;
    protected String rideTypeName;
    /**
     * canEdit is a Boolean, so it can be true, false or null, and getCanEdit can return null.
     */
    protected Boolean canEdit;
    protected String purpose;
    /**
     * Neither copyTripFrom nor copyInfoFrom assigns allowedDrivers, so it keeps its current value
     * through both copies.
     */
    protected List<DriverInfo> allowedDrivers;

    protected String distanceUnits;

    public Ride() {
    }

    /**
     * Only the id is set; every other field stays null, and ongoing stays false, until setters or
     * the copy methods fill them.
     */
    public Ride(Long id) {
        this.id = id;
    }

    protected Ride(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        // Dates travel as epoch milliseconds, with -1 standing for null. A Date whose getTime is
        // exactly -1 therefore comes back as null.
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.startPlace = in.readString();
        this.endPlace = in.readString();
        // ongoing travels as one byte, and any nonzero byte reads as true.
        this.ongoing = in.readByte() != 0;
        this.driver = in.readString();
        // readValue returns the boxed value with its type tag, so a null Float or Integer written
        // by writeValue reads back as null rather than 0.
        this.distanceKm = ((Float) in.readValue((Float.class.getClassLoader())));
        this.duration = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.startPlaceAddress = in.readParcelable(Address.class.getClassLoader());
        this.endPlaceAddress = in.readParcelable(Address.class.getClassLoader());
        this.hiddenData = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.costPerDistanceUnit = ((Float) in.readValue((Float.class.getClassLoader())));
        this.averageSpeed = ((Float) in.readValue((Float.class.getClassLoader())));
        this.maxSpeed = ((Float) in.readValue((Float.class.getClassLoader())));
        // This pairs with writeTypedList. A null list, written as length -1, comes back null, and
        // each LocationPoint is rebuilt through its CREATOR as a new object.
        this.path = in.createTypedArrayList(LocationPoint.CREATOR);
        this.driverName = in.readString();
        this.startLatitude = ((Float) in.readValue((Float.class.getClassLoader())));
        this.startLongitude = ((Float) in.readValue((Float.class.getClassLoader())));
        this.userId = in.readString();
        this.userName = in.readString();
        this.rideType = in.readString();
        this.rideTypeName = in.readString();
        this.canEdit = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.purpose = in.readString();
        // The allowed-driver list follows the same typed-list rule as path, using
        // DriverInfo.CREATOR.
        this.allowedDrivers = in.createTypedArrayList(DriverInfo.CREATOR);
        this.distanceUnits = in.readString();
    }

    public Float getMaxSpeed() {
        return maxSpeed;
    }

    public Integer getMaxSpeedRounded() {
        // The null check comes before unboxing, so an unset max speed gives null instead of
        // throwing. Math.round on a float rounds half up: 87.5 gives 88 and 87.49 gives 87.
        return maxSpeed != null ? Math.round(maxSpeed) : null;
    }

    public List<LocationPoint> getPath() {
        return path;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRideType() {
        return rideType;
    }

    public String getRideTypeName() {
        return rideTypeName;
    }

    public Integer getAverageSpeedRounded() {
        // This works like getMaxSpeedRounded: 42.5 gives 43, and null stays null.
        return averageSpeed != null ? Math.round(averageSpeed) : null;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Float getStartLatitude() {
        return startLatitude;
    }

    public LocationPoint getStartLocation() {
        LocationPoint location = null;
        // A point is built only when both coordinates are present, so one missing coordinate gives
        // null rather than a half-filled point. Each call returns a new LocationPoint, with null
        // as its third argument.
        if (startLatitude != null && startLongitude != null) {
            location = new LocationPoint(startLatitude, startLongitude, null);
        }
        return location;
    }

    public Float getStartLongitude() {
        return startLongitude;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public Address getStartPlaceAddress() {
        return startPlaceAddress;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public Ride setAllowedDrivers(List<DriverInfo> allowedDrivers) {
        this.allowedDrivers = allowedDrivers;
        notifyPropertyChanged(12);
        return this;
    }

    public Ride setAverageSpeed(Float averageSpeed) {
        this.averageSpeed = averageSpeed;
        // Two ids are sent for this one field, so views observing either id refresh when
        // averageSpeed changes.
        notifyPropertyChanged(20);
        notifyPropertyChanged(259);
        return this;
    }

    public Ride setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
        notifyPropertyChanged(40);
        return this;
    }

    public Ride setCostPerDistanceUnit(Float costPerDistanceUnit) {
        // getTotalCost reads this field, and this setter sends two ids.
        this.costPerDistanceUnit = costPerDistanceUnit;
        notifyPropertyChanged(71);
        notifyPropertyChanged(68);
        return this;
    }

    public Ride setDistanceKm(Float distanceKm) {
        // Three ids are sent for distanceKm, which getTotalCost also reads through getDistanceKm.
        this.distanceKm = distanceKm;
        notifyPropertyChanged(91);
        notifyPropertyChanged(92);
        notifyPropertyChanged(121);
        return this;
    }

    public Ride setDriver(String driver) {
        this.driver = driver;
        notifyPropertyChanged(97);
        return this;
    }

    public Ride setDriverName(String driverName) {
        this.driverName = driverName;
        notifyPropertyChanged(98);
        return this;
    }

    public List<DriverInfo> getAllowedDrivers() {
        return allowedDrivers;
    }

    public Ride setDuration(Integer duration) {
        this.duration = duration;
        // Two ids are sent for duration.
        notifyPropertyChanged(100);
        notifyPropertyChanged(86);
        return this;
    }

    public Float getAverageSpeed() {
        return averageSpeed;
    }

    public Ride setEndDate(Date endDate) {
        this.endDate = endDate;
        notifyPropertyChanged(105);
        return this;
    }

    public Ride setEndPlace(String endPlace) {
        this.endPlace = endPlace;
        notifyPropertyChanged(106);
        return this;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public Ride setEndPlaceAddress(Address endPlaceAddress) {
        this.endPlaceAddress = endPlaceAddress;
        notifyPropertyChanged(107);
        return this;
    }

    public Ride setHiddenData(Integer hiddenData) {
        this.hiddenData = hiddenData;
        notifyPropertyChanged(138);
        return this;
    }

    public Ride setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
        // Two ids are sent for maxSpeed, which getMaxSpeedRounded also reads.
        notifyPropertyChanged(177);
        notifyPropertyChanged(178);
        return this;
    }

    public Ride setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        notifyPropertyChanged(205);
        return this;
    }

    public Ride setPath(List<LocationPoint> path) {
        this.path = path;
        notifyPropertyChanged(215);
        return this;
    }

    public Integer getTotalCost() {
        // The result is null unless both the rate and the distance are set; otherwise the product
        // is rounded to an int. For example, 0.35 × 12.4 = 4.34 gives 4, and 2.5 × 3.0 = 7.5 gives
        // 8. The distance is read through getDistanceKm, so a subclass override of that getter
        // changes the total.
        return costPerDistanceUnit != null && getDistanceKm() != null
                ? Math.round(costPerDistanceUnit * getDistanceKm()) : null;
    }

    public Ride setPurpose(String purpose) {
        this.purpose = purpose;
        notifyPropertyChanged(229);
        return this;
    }

    public Ride setRideType(String rideType) {
        this.rideType = rideType;
        notifyPropertyChanged(239);
        return this;
    }

    public Float getCostPerDistanceUnit() {
        return costPerDistanceUnit;
    }

    public Ride setRideTypeName(String rideTypeName) {
        this.rideTypeName = rideTypeName;
        notifyPropertyChanged(240);
        return this;
    }

    public Float getDistanceKm() {
        return distanceKm;
    }

    public Ride setStartDate(Date startDate) {
        this.startDate = startDate;
        notifyPropertyChanged(260);
        return this;
    }

    public String getDistanceUnits() {
        return distanceUnits;
    }

    public Ride setStartLatitude(Float startLatitude) {
        this.startLatitude = startLatitude;
        notifyPropertyChanged(262);
        return this;
    }

    public String getDriver() {
        return driver;
    }

    public Ride setStartLongitude(Float startLongitude) {
        this.startLongitude = startLongitude;
        notifyPropertyChanged(263);
        return this;
    }

    public String getDriverName() {
        return driverName;
    }

    public Ride setStartPlace(String startPlace) {
        this.startPlace = startPlace;
        notifyPropertyChanged(264);
        return this;
    }

    public Ride setStartPlaceAddress(Address startPlaceAddress) {
        this.startPlaceAddress = startPlaceAddress;
        notifyPropertyChanged(265);
        return this;
    }

    public Integer getDuration() {
        return duration;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Ride setUserId(String userId) {
        this.userId = userId;
        notifyPropertyChanged(293);
        return this;
    }

    @Override
    public String toString() {
        return "Ride{" +
                "id=" + id +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", startPlace='" + startPlace + '\'' +
                ", endPlace='" + endPlace + '\'' +
                ", ongoing=" + ongoing +
                ", driver='" + driver + '\'' +
                ", distanceKm=" + distanceKm +
                ", duration=" + duration +
                ", startPlaceAddress=" + startPlaceAddress +
                ", endPlaceAddress=" + endPlaceAddress +
                ", hiddenData=" + hiddenData +
                ", costPerDistanceUnit=" + costPerDistanceUnit +
                ", averageSpeed=" + averageSpeed +
                ", maxSpeed=" + maxSpeed +
                ", path=" + path +
                ", driverName='" + driverName + '\'' +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", rideType='" + rideType + '\'' +
                ", rideTypeName='" + rideTypeName + '\'' +
                ", canEdit=" + canEdit +
                ", purpose='" + purpose + '\'' +
                ", allowedDrivers=" + allowedDrivers +
                ", distanceUnits='" + distanceUnits + '\'' +
                '}';
    }

    public Ride setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(294);
        return this;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void copyTripFrom(Ride fromRide) {
        // fromRide must be non-null, or the first getter call throws NullPointerException. The
        // values are assigned directly rather than through setters, so no per-field notification
        // fires. path is copied by reference, so afterwards both rides share one list, and a
        // change made through either ride shows in the other.
        costPerDistanceUnit = fromRide.getCostPerDistanceUnit();
        averageSpeed = fromRide.getAverageSpeed();
        maxSpeed = fromRide.getMaxSpeed();
        path = fromRide.getPath();
        driverName = fromRide.getDriverName();
        startLatitude = fromRide.getStartLatitude();
        startLongitude = fromRide.getStartLongitude();
        userId = fromRide.getUserId();
        userName = fromRide.getUserName();
        rideType = fromRide.getRideType();
        rideTypeName = fromRide.getRideTypeName();
        canEdit = fromRide.getCanEdit();
        purpose = fromRide.getPurpose();
        // notifyChange refreshes every bound property at once. It is needed because the direct
        // assignments above skip the notifications the setters would send.
        notifyChange();
    }

    public Address getEndPlaceAddress() {
        return endPlaceAddress;
    }

    public void copyInfoFrom(Ride info) {
        // info must be non-null. The Date and Address objects are shared with info rather than
        // copied, so changing one of them through either ride affects both. This group covers the
        // ride's identity, time, place, distance and duration fields, which copyTripFrom leaves
        // alone.
        id = info.getId();
        startDate = info.getStartDate();
        endDate = info.getEndDate();
        startPlace = info.getStartPlace();
        endPlace = info.getEndPlace();
        ongoing = info.isOngoing();
        driver = info.getDriver();
        distanceKm = info.getDistanceKm();
        duration = info.getDuration();
        distanceUnits = info.getDistanceUnits();
        startPlaceAddress = info.getStartPlaceAddress();
        endPlaceAddress = info.getEndPlaceAddress();
        hiddenData = info.getHiddenData();
        // This single notifyChange takes the place of the per-field notifications the setters
        // would send for the thirteen fields assigned above.
        notifyChange();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        // A null date is written as -1 so the constructor can tell it apart from a real time.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeLong(this.endDate != null ? this.endDate.getTime() : -1);
        dest.writeString(this.startPlace);
        dest.writeString(this.endPlace);
        // The boolean is written as 1 or 0, matching the readByte check in the constructor.
        dest.writeByte(this.ongoing ? (byte) 1 : (byte) 0);
        dest.writeString(this.driver);
        dest.writeValue(this.distanceKm);
        dest.writeValue(this.duration);
        // The nested Address objects are written with their class name, and null is written as a
        // null marker, so they can be rebuilt with Address's loader.
        dest.writeParcelable(this.startPlaceAddress, flags);
        dest.writeParcelable(this.endPlaceAddress, flags);
        dest.writeValue(this.hiddenData);
        dest.writeValue(this.costPerDistanceUnit);
        dest.writeValue(this.averageSpeed);
        dest.writeValue(this.maxSpeed);
        // writeTypedList writes the length and then each element; a null list is written as -1,
        // which createTypedArrayList turns back into null.
        dest.writeTypedList(this.path);
        dest.writeString(this.driverName);
        dest.writeValue(this.startLatitude);
        dest.writeValue(this.startLongitude);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.rideType);
        dest.writeString(this.rideTypeName);
        dest.writeValue(this.canEdit);
        dest.writeString(this.purpose);
        dest.writeTypedList(this.allowedDrivers);
        // distanceUnits is written last, so the constructor must also read it last.
        dest.writeString(this.distanceUnits);
    }

    public String getAverageSpeedLabel() {
        Float distance = getDistanceKm();
        String label = "--";
        if (distance != null) {
            if (distance < 0.5f)
                label = "< 1";
            else
                label = String.valueOf(Math.round(distance));
        }
        return label;
    }

    public Integer getHiddenData() {
        return hiddenData;
    }

    public Long getId() {
        return id;
    }
}
