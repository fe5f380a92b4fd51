/*
 * Holds a snapshot of a vehicle's reported state (measurements, lock, light, door and assist
 * settings, route and signal strength) as an observable model for data binding. Each setter stores
 * its value and raises one or more binding ids. Some ids are shared, such as the one raised by
 * both setDurationMs and setSpeed, the two inputs that calculateDistance reads. Several setters
 * narrow a Double to float, and the alias accessors near the end forward to the main setters or
 * read the same fields. The object travels as a Parcelable, with nullable enums written as
 * ordinals and -1 standing for null.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.google.android.gms.maps.model.LatLng;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMHeatingStatus;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import java.util.List;

public class VehicleState extends BaseObservable implements Parcelable {
    private Long vehicleId;
    private Long timestamp;
    /**
     * In milliseconds; getDurationSeconds and calculateDistance both return null while it is null.
     */
    private Long durationMs;
    private Long sequence;
    private Float speedSample;
    private Float fuelLevel;
    private Float oilLevel;
    private Float outsideTemp;
    private Float speed;
    private Long lastEventTime;
    private Float voltage;
    private Double batteryLevel;
    private XMBatteryStatus batteryStatus;
    /**
     * Stored as float although its setters take Double or Integer. A float holds whole numbers
     * exactly only up to 16,777,216; above that, neighbouring readings can collapse into one
     * value.
     */
    private Float odometer;
    private Float remainingRange;
    private Float consumption;
    private Float cabinTemp;
    private Float tirePressure;
    private Float tireTemp;
    private Float engineLoad;
    private Double averageSpeed;
    private String vin;
    private Long serviceIntervalKm;
    /**
     * Parcelled as a typed list through LatLng.CREATOR; in this class only the parcel constructor
     * assigns it.
     */
    private List<LatLng> route;
    private XMBoolean alarmEnabled;
    private XMBoolean centralLocked;
    private XMBoxMode boxMode;
    private XMBoolean spare;
    private XMBoolean lightsOn;
    private XMBoolean hazardLights;
    private XMDoors doors;
    private XMLights lights;
    private XMWindows windows;
    private XMEnabled climateControl;
    private XMEnabled heatedSeats;
    private XMRideEnabled rideMode;
    /**
     * A primitive, so a new instance starts at 0 rather than null and the parcel writes it as a
     * plain int.
     */
    private int gear;
    private String driverName;
    private XMEnabled parkingAssist;
    private XMEnabled steeringAssist;
    private XMEnabled laneAssist;
    private XMEnabled cruiseControl;
    private XMEnabled tractionControl;
    private XMEnabled stabilityControl;
    private XMEnabled chargingEnabled;
    private XMEnabled autoHold;
    private XMHeatingStatus heatingStatus;
    private XMBoolean seatHeating;
    /**
     * A primitive that starts at 0; its setter raises a whole-object change instead of a single
     * id.
     */
    private int rssi;
    /**
     * Written last to the parcel, so the constructor must also read it last.
     */
    private Float fuelStorage;

    public Long getVehicleId() {
        return vehicleId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Double getDurationSeconds() {
        // The cast to double before dividing keeps the fraction: 1500 ms gives 1.5, where long
        // division would give 1.
        return durationMs == null ? null : (((double) durationMs) / 1000);
    }

    public Float getFuelLevel() {
        return fuelLevel;
    }

    public Float getOutsideTemp() {
        return outsideTemp;
    }

    public Double getBatteryLevel() {
        return batteryLevel;
    }

    public XMBatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public Float getOdometer() {
        return odometer;
    }

    public Float getRemainingRange() {
        return remainingRange;
    }

    public Float getConsumption() {
        return consumption;
    }

    public Float getCabinTemp() {
        return cabinTemp;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public String getVin() {
        return vin;
    }

    public Long getServiceIntervalKm() {
        return serviceIntervalKm;
    }

    public XMBoolean getAlarmEnabled() {
        return alarmEnabled;
    }

    public XMBoolean getCentralLocked() {
        return centralLocked;
    }

    public XMBoxMode getBoxMode() {
        return boxMode;
    }

    public XMBoolean getHazardLights() {
        return hazardLights;
    }

    public XMBoolean getLightsOn() {
        return lightsOn;
    }

    public XMDoors getDoors() {
        return doors;
    }

    public XMLights getLights() {
        return lights;
    }

    public XMWindows getWindows() {
        return windows;
    }

    public XMEnabled getClimateControl() {
        return climateControl;
    }

    public String getDriverName() {
        return driverName;
    }

    public XMEnabled getParkingAssist() {
        return parkingAssist;
    }

    public XMEnabled getSteeringAssist() {
        return steeringAssist;
    }

    public XMEnabled getLaneAssist() {
        return laneAssist;
    }

    public XMEnabled getTractionControl() {
        return tractionControl;
    }

    public XMEnabled getStabilityControl() {
        return stabilityControl;
    }

    public XMEnabled getChargingEnabled() {
        return chargingEnabled;
    }

    public XMEnabled getAutoHold() {
        return autoHold;
    }

    public XMHeatingStatus getHeatingStatus() {
        return heatingStatus;
    }

    public XMEnabled getHeatedSeats() {
        return heatedSeats;
    }

    public XMBoolean getSeatHeating() {
        return seatHeating;
    }

    public XMRideEnabled getRideMode() {
        return rideMode;
    }

    public int getGear() {
        return gear;
    }

    public Float calculateDistance() {
        // duration is truncated to whole seconds before multiplying by speed
        return (durationMs == null || speed == null) ? null : (durationMs / 1000 * speed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Notifies observers that the box mode and all control states changed
     */
    public void notifyControlsChanged() {
        // Raises first the id raised by setBoxMode, then the ids of setClimateControl,
        // setHeatedSeats and setChargingEnabled, and then those of the parking, steering, lane,
        // cruise, traction, stability and auto-hold setters, so a single call refreshes every
        // observer of those states.
        notifyPropertyChanged(37);

        notifyPropertyChanged(245);
        notifyPropertyChanged(151);
        notifyPropertyChanged(17);

        notifyPropertyChanged(198);
        notifyPropertyChanged(201);
        notifyPropertyChanged(200);
        notifyPropertyChanged(197);
        notifyPropertyChanged(199);
        notifyPropertyChanged(202);
        notifyPropertyChanged(254);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; if one
        // field is out of place, every later field is read from the wrong bytes.
        dest.writeValue(this.vehicleId);
        dest.writeValue(this.timestamp);
        dest.writeValue(this.durationMs);
        dest.writeValue(this.sequence);
        dest.writeValue(this.speedSample);
        dest.writeValue(this.fuelLevel);
        dest.writeValue(this.oilLevel);
        dest.writeValue(this.outsideTemp);
        dest.writeValue(this.speed);
        dest.writeValue(this.lastEventTime);
        dest.writeValue(this.voltage);
        dest.writeValue(this.batteryLevel);
        // Enums are written as their ordinal with -1 for null. The reader indexes values() with
        // that number, so both sides rely on the same enum declaration order.
        dest.writeInt(this.batteryStatus == null ? -1 : this.batteryStatus.ordinal());
        dest.writeValue(this.odometer);
        dest.writeValue(this.remainingRange);
        dest.writeValue(this.consumption);
        dest.writeValue(this.cabinTemp);
        dest.writeValue(this.tirePressure);
        dest.writeValue(this.tireTemp);
        dest.writeValue(this.engineLoad);
        dest.writeValue(this.averageSpeed);
        dest.writeString(this.vin);
        dest.writeValue(this.serviceIntervalKm);
        // Writes the route's elements through their own parcel writing; the reader rebuilds them
        // with LatLng.CREATOR.
        dest.writeTypedList(this.route);
        dest.writeInt(this.alarmEnabled == null ? -1 : this.alarmEnabled.ordinal());
        dest.writeInt(this.centralLocked == null ? -1 : this.centralLocked.ordinal());
        dest.writeInt(this.boxMode == null ? -1 : this.boxMode.ordinal());
        dest.writeInt(this.spare == null ? -1 : this.spare.ordinal());
        dest.writeInt(this.lightsOn == null ? -1 : this.lightsOn.ordinal());
        dest.writeInt(this.hazardLights == null ? -1 : this.hazardLights.ordinal());
        // Door, light and window objects are nested as Parcelables with the same flags, and the
        // reader restores them with their own class loaders.
        dest.writeParcelable(this.doors, flags);
        dest.writeParcelable(this.lights, flags);
        dest.writeParcelable(this.windows, flags);
        dest.writeInt(this.climateControl == null ? -1 : this.climateControl.ordinal());
        dest.writeInt(this.heatedSeats == null ? -1 : this.heatedSeats.ordinal());
        dest.writeInt(this.rideMode == null ? -1 : this.rideMode.ordinal());
        dest.writeInt(this.gear);
        dest.writeString(this.driverName);
        dest.writeInt(this.parkingAssist == null ? -1 : this.parkingAssist.ordinal());
        dest.writeInt(this.steeringAssist == null ? -1 : this.steeringAssist.ordinal());
        dest.writeInt(this.laneAssist == null ? -1 : this.laneAssist.ordinal());
        dest.writeInt(this.cruiseControl == null ? -1 : this.cruiseControl.ordinal());
        dest.writeInt(this.tractionControl == null ? -1 : this.tractionControl.ordinal());
        dest.writeInt(this.stabilityControl == null ? -1 : this.stabilityControl.ordinal());
        dest.writeInt(this.chargingEnabled == null ? -1 : this.chargingEnabled.ordinal());
        dest.writeInt(this.autoHold == null ? -1 : this.autoHold.ordinal());
        dest.writeInt(this.heatingStatus == null ? -1 : this.heatingStatus.ordinal());
        dest.writeInt(this.seatHeating == null ? -1 : this.seatHeating.ordinal());
        dest.writeInt(this.rssi);
        dest.writeValue(this.fuelStorage);
    }

    /**
     * Reads in exactly the order writeToParcel writes and raises no notifications, so observers
     * registered later see the restored values only when they read them.
     */
    protected VehicleState(Parcel in) {
        this.vehicleId = (Long) in.readValue(Long.class.getClassLoader());
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.durationMs = (Long) in.readValue(Long.class.getClassLoader());
        this.sequence = (Long) in.readValue(Long.class.getClassLoader());
        this.speedSample = (Float) in.readValue(Float.class.getClassLoader());
        this.fuelLevel = (Float) in.readValue(Float.class.getClassLoader());
        this.oilLevel = (Float) in.readValue(Float.class.getClassLoader());
        this.outsideTemp = (Float) in.readValue(Float.class.getClassLoader());
        this.speed = (Float) in.readValue(Float.class.getClassLoader());
        this.lastEventTime = (Long) in.readValue(Long.class.getClassLoader());
        this.voltage = (Float) in.readValue(Float.class.getClassLoader());
        this.batteryLevel = (Double) in.readValue(Double.class.getClassLoader());
        int tmpBatteryStatus = in.readInt();
        // -1 becomes null; any other number indexes values(), so a number outside the enum's range
        // throws ArrayIndexOutOfBoundsException. Every enum field below follows this pattern.
        this.batteryStatus = tmpBatteryStatus == -1 ? null : XMBatteryStatus.values()[tmpBatteryStatus];
        this.odometer = (Float) in.readValue(Float.class.getClassLoader());
        this.remainingRange = (Float) in.readValue(Float.class.getClassLoader());
        this.consumption = (Float) in.readValue(Float.class.getClassLoader());
        this.cabinTemp = (Float) in.readValue(Float.class.getClassLoader());
        this.tirePressure = (Float) in.readValue(Float.class.getClassLoader());
        this.tireTemp = (Float) in.readValue(Float.class.getClassLoader());
        this.engineLoad = (Float) in.readValue(Float.class.getClassLoader());
        this.averageSpeed = (Double) in.readValue(Double.class.getClassLoader());
        this.vin = in.readString();
        this.serviceIntervalKm = (Long) in.readValue(Long.class.getClassLoader());
        // Rebuilds the list with LatLng.CREATOR, matching the writeTypedList call on the writing
        // side.
        this.route = in.createTypedArrayList(LatLng.CREATOR);
        int tmpAlarmEnabled = in.readInt();
        this.alarmEnabled = tmpAlarmEnabled == -1 ? null : XMBoolean.values()[tmpAlarmEnabled];
        int tmpCentralLocked = in.readInt();
        this.centralLocked = tmpCentralLocked == -1 ? null : XMBoolean.values()[tmpCentralLocked];
        int tmpBoxMode = in.readInt();
        this.boxMode = tmpBoxMode == -1 ? null : XMBoxMode.values()[tmpBoxMode];
        int tmpSpare = in.readInt();
        this.spare = tmpSpare == -1 ? null : XMBoolean.values()[tmpSpare];
        int tmpLightsOn = in.readInt();
        this.lightsOn = tmpLightsOn == -1 ? null : XMBoolean.values()[tmpLightsOn];
        int tmpHazardLights = in.readInt();
        this.hazardLights = tmpHazardLights == -1 ? null : XMBoolean.values()[tmpHazardLights];
        this.doors = in.readParcelable(XMDoors.class.getClassLoader());
        this.lights = in.readParcelable(XMLights.class.getClassLoader());
        this.windows = in.readParcelable(XMWindows.class.getClassLoader());
        int tmpClimateControl = in.readInt();
        this.climateControl = tmpClimateControl == -1 ? null : XMEnabled.values()[tmpClimateControl];
        int tmpHeatedSeats = in.readInt();
        this.heatedSeats = tmpHeatedSeats == -1 ? null : XMEnabled.values()[tmpHeatedSeats];
        int tmpRideMode = in.readInt();
        this.rideMode = tmpRideMode == -1 ? null : XMRideEnabled.values()[tmpRideMode];
        this.gear = in.readInt();
        this.driverName = in.readString();
        int tmpParkingAssist = in.readInt();
        this.parkingAssist = tmpParkingAssist == -1 ? null : XMEnabled.values()[tmpParkingAssist];
        int tmpSteeringAssist = in.readInt();
        this.steeringAssist = tmpSteeringAssist == -1 ? null : XMEnabled.values()[tmpSteeringAssist];
        int tmpLaneAssist = in.readInt();
        this.laneAssist = tmpLaneAssist == -1 ? null : XMEnabled.values()[tmpLaneAssist];
        int tmpCruiseControl = in.readInt();
        this.cruiseControl = tmpCruiseControl == -1 ? null : XMEnabled.values()[tmpCruiseControl];
        int tmpTractionControl = in.readInt();
        this.tractionControl = tmpTractionControl == -1 ? null : XMEnabled.values()[tmpTractionControl];
        int tmpStabilityControl = in.readInt();
        this.stabilityControl = tmpStabilityControl == -1 ? null : XMEnabled.values()[tmpStabilityControl];
        int tmpChargingEnabled = in.readInt();
        this.chargingEnabled = tmpChargingEnabled == -1 ? null : XMEnabled.values()[tmpChargingEnabled];
        int tmpAutoHold = in.readInt();
        this.autoHold = tmpAutoHold == -1 ? null : XMEnabled.values()[tmpAutoHold];
        int tmpHeatingStatus = in.readInt();
        this.heatingStatus = tmpHeatingStatus == -1 ? null : XMHeatingStatus.values()[tmpHeatingStatus];
        int tmpSeatHeating = in.readInt();
        this.seatHeating = tmpSeatHeating == -1 ? null : XMBoolean.values()[tmpSeatHeating];
        this.rssi = in.readInt();
        this.fuelStorage = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Every object field starts null, and gear and rssi start at 0, until setters or the parcel
     * constructor fill them.
     */
    public VehicleState() {
    }

    public static final Parcelable.Creator<VehicleState> CREATOR = new Parcelable.Creator<VehicleState>() {
        @Override
        public VehicleState createFromParcel(Parcel source) {
            return new VehicleState(source);
        }

        @Override
        public VehicleState[] newArray(int size) {
            return new VehicleState[size];
        }
    };

    public void setVehicleId(final Long vehicleId) {
        this.vehicleId = vehicleId;
        this.notifyPropertyChanged(156);
    }

    /**
     * Raises three ids, and setSpeed raises the last of them too; both setters change an input
     * that calculateDistance reads.
     */
    public void setDurationMs(final Long durationMs) {
        this.durationMs = durationMs;
        this.notifyPropertyChanged(91);
        this.notifyPropertyChanged(93);
        this.notifyPropertyChanged(235);
    }

    public void setSpeed(final Float speed) {
        // Shares its second id with setDurationMs, so observers of that id refresh after either
        // input of calculateDistance changes.
        this.speed = speed;
        this.notifyPropertyChanged(70);
        this.notifyPropertyChanged(235);
    }

    public void setFuelLevel(final Float fuelLevel) {
        this.fuelLevel = fuelLevel;
        this.notifyPropertyChanged(64);
    }

    /**
     * The Double argument is narrowed to float for storage, so digits beyond float precision are
     * lost. Null stays null. setOdometer, setRemainingRange and setCabinTemp narrow the same way.
     */
    public void setOutsideTemp(final Double outsideTemp) {
        this.outsideTemp = outsideTemp == null ? null : outsideTemp.floatValue();
        this.notifyPropertyChanged(258);
    }

    public void setBatteryLevel(final Double batteryLevel) {
        this.batteryLevel = batteryLevel;
        this.notifyPropertyChanged(22);
    }

    public void setBatteryStatus(final XMBatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
        this.notifyPropertyChanged(24);
    }

    public void setOdometer(final Double odometer) {
        // Example of the float narrowing: 123456.7 is stored as 123456.703125, the nearest float,
        // whose spacing at that size is 0.0078125.
        this.odometer = odometer == null ? null : odometer.floatValue();
        this.notifyPropertyChanged(147);
    }

    public void setRemainingRange(final Double remainingRange) {
        this.remainingRange = remainingRange == null ? null : remainingRange.floatValue();
        this.notifyPropertyChanged(212);
    }

    public void setConsumption(final Float consumption) {
        // Raises its own id and one it shares with setCabinTemp, so observers of the shared id
        // refresh after either change.
        this.consumption = consumption;
        this.notifyPropertyChanged(129);
        this.notifyPropertyChanged(81);
    }

    public void setCabinTemp(final Double cabinTemp) {
        // Its second id is the one setConsumption also raises.
        this.cabinTemp = cabinTemp == null ? null : cabinTemp.floatValue();
        this.notifyPropertyChanged(80);
        this.notifyPropertyChanged(81);
    }

    public void setAverageSpeed(final Double averageSpeed) {
        this.averageSpeed = averageSpeed;
        this.notifyPropertyChanged(204);
    }

    public void setVin(final String vin) {
        this.vin = vin;
        this.notifyPropertyChanged(75);
    }

    public void setServiceIntervalKm(final Long serviceIntervalKm) {
        this.serviceIntervalKm = serviceIntervalKm;
        this.notifyPropertyChanged(109);
    }

    public void setAlarmEnabled(final XMBoolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
        this.notifyPropertyChanged(173);
    }

    public void setCentralLocked(final XMBoolean centralLocked) {
        this.centralLocked = centralLocked;
        this.notifyPropertyChanged(301);
    }

    public void setBoxMode(final XMBoxMode boxMode) {
        // Raises only the box-mode id; notifyControlsChanged raises this id together with every
        // control id.
        this.boxMode = boxMode;
        this.notifyPropertyChanged(37);
    }

    public void setLightsOn(final XMBoolean lightsOn) {
        this.lightsOn = lightsOn;
        this.notifyPropertyChanged(110);
    }

    public void setHazardLights(final XMBoolean hazardLights) {
        this.hazardLights = hazardLights;
        this.notifyPropertyChanged(150);
    }

    public void setDoors(final XMDoors doors) {
        this.doors = doors;
        this.notifyPropertyChanged(96);
    }

    public void setLights(final XMLights lights) {
        this.lights = lights;
        this.notifyPropertyChanged(161);
    }

    public void setWindows(final XMWindows windows) {
        this.windows = windows;
        this.notifyPropertyChanged(303);
    }

    public void setClimateControl(final XMEnabled climateControl) {
        // Its id is one that notifyControlsChanged also raises, so observers refresh from a direct
        // call or from the batch. The parking, steering, lane, cruise, traction, stability,
        // auto-hold, heated-seat and charging setters follow the same pattern.
        this.climateControl = climateControl;
        this.notifyPropertyChanged(245);
    }

    public void setHeatedSeats(final XMEnabled heatedSeats) {
        this.heatedSeats = heatedSeats;
        this.notifyPropertyChanged(151);
    }

    public void setRideMode(final XMRideEnabled rideMode) {
        this.rideMode = rideMode;
        this.notifyPropertyChanged(236);
    }

    public void setGear(final int gear) {
        // Stores the primitive directly, so there is no null state; 0 is both the default and a
        // valid value.
        this.gear = gear;
        this.notifyPropertyChanged(238);
    }

    public void setDriverName(final String driverName) {
        this.driverName = driverName;
        this.notifyPropertyChanged(98);
    }

    public void setParkingAssist(final XMEnabled parkingAssist) {
        this.parkingAssist = parkingAssist;
        this.notifyPropertyChanged(198);
    }

    public void setCruiseControl(final XMEnabled cruiseControl) {
        this.cruiseControl = cruiseControl;
        this.notifyPropertyChanged(197);
    }

    public void setTractionControl(final XMEnabled tractionControl) {
        this.tractionControl = tractionControl;
        this.notifyPropertyChanged(199);
    }

    public void setChargingEnabled(final XMEnabled chargingEnabled) {
        this.chargingEnabled = chargingEnabled;
        this.notifyPropertyChanged(17);
    }

    public void setHeatingStatus(final XMHeatingStatus heatingStatus) {
        // Unlike the assist and control setters, this id is not among those notifyControlsChanged
        // raises.
        this.heatingStatus = heatingStatus;
        this.notifyPropertyChanged(137);
    }

    public void setTimestamp(final Long timestamp) {
        this.timestamp = timestamp;
        this.notifyPropertyChanged(102);
    }

    public void setAutoHold(final XMEnabled autoHold) {
        this.autoHold = autoHold;
        this.notifyPropertyChanged(254);
    }

    public void setSteeringAssist(final XMEnabled steeringAssist) {
        this.steeringAssist = steeringAssist;
        this.notifyPropertyChanged(201);
    }

    public void setLaneAssist(final XMEnabled laneAssist) {
        this.laneAssist = laneAssist;
        this.notifyPropertyChanged(200);
    }

    public void setStabilityControl(final XMEnabled stabilityControl) {
        this.stabilityControl = stabilityControl;
        this.notifyPropertyChanged(202);
    }

    public void setSeatHeating(final XMBoolean seatHeating) {
        this.seatHeating = seatHeating;
        this.notifyPropertyChanged(111);
    }

    /**
     * No binding observes the signal strength, so this raises a whole-object change.
     */
    public void setRssi(final int rssi) {
        this.rssi = rssi;
        this.notifyChange();
    }

    /**
     * Same as setConsumption(Float) for callers holding a Double; the value is narrowed to float.
     */
    public void setConsumption(final Double consumption) {
        setConsumption(consumption == null ? null : consumption.floatValue());
    }

    /**
     * The tank's capacity, kept apart from the fuel level the car reports; no binding observes it.
     */
    public void setFuelStorage(final Float fuelStorage) {
        this.fuelStorage = fuelStorage;
    }

    public void setOdometer(final Integer odometer) {
        // The Integer is widened to double and then narrowed to float by setOdometer(Double).
        // Example: 16,777,217 lies between floats spaced 2 apart and is stored as 16,777,216.
        setOdometer(odometer == null ? null : odometer.doubleValue());
    }

    // The view models below use their own names for properties kept above; each accessor reaches
    // the same field and raises the same ids, which are the ones the bindings observe.

    public void setCarId(final Long carId) {
        // Forwards to setVehicleId, so the stored field and the raised id are the same as for the
        // main setter.
        setVehicleId(carId);
    }

    public void setCentralLock(final XMBoolean centralLock) {
        setCentralLocked(centralLock);
    }

    public void setAlarmOn(final XMBoolean alarmOn) {
        // setAlarmOn and setBooleanState both forward to setAlarmEnabled, so they write one field
        // and the last call wins.
        setAlarmEnabled(alarmOn);
    }

    public void setBooleanState(final XMBoolean booleanState) {
        setAlarmEnabled(booleanState);
    }

    public XMBoolean getLockState() {
        return alarmEnabled;
    }

    public void setRideEnabled(final XMRideEnabled rideEnabled) {
        setRideMode(rideEnabled);
    }

    public void setVoltage(final Double voltage) {
        // Writes the same field as setBatteryLevel and raises its id; getVoltage reads that same
        // field back.
        setBatteryLevel(voltage);
    }

    public Double getVoltage() {
        return batteryLevel;
    }

    public Float getFuel() {
        return fuelLevel;
    }

    public void setParking(final XMBoolean parking) {
        // setParking and setEngineRunning both forward to setLightsOn and write one field, so the
        // last call wins; getIgnition reads that field.
        setLightsOn(parking);
    }

    public void setEngineRunning(final XMBoolean engineRunning) {
        setLightsOn(engineRunning);
    }

    public XMBoolean getIgnition() {
        return lightsOn;
    }

    public Float getInsideTemperature() {
        return cabinTemp;
    }

    public Float getOutsideTemperature() {
        return outsideTemp;
    }

    public void setTankLevel(final Double tankLevel) {
        // Forwards to setCabinTemp, so the value is narrowed to float and both of that setter's
        // ids are raised.
        setCabinTemp(tankLevel);
    }

    public void setRange(final Double range) {
        // Forwards to setRemainingRange, which narrows the Double to float before storing it.
        setRemainingRange(range);
    }

    public void setMileage(final Double mileage) {
        // Forwards to setOdometer(Double), with the same float narrowing shown there.
        setOdometer(mileage);
    }

    public XMEnabled getStartAllowed() {
        return heatedSeats;
    }
}
