/*
 * Converts objects from the communication layer's IXM interfaces into the app's model classes, and
 * turns a few app models back into update argument objects for that layer. Single-object
 * converters fill each target field from one getter, replacing null numeric and boolean wrappers
 * with 0, -1 or false, while timestamps go through toDate and address lines through toAddress.
 * Detail converters first call the matching item converter and then add their extra fields, so a
 * detail object is built on top of its item form. List converters apply a single-object converter
 * to each element in order, giving one output per input, and small helpers turn LocationPoint and
 * MapBound into MapUtils coordinate types. All methods are static and share no state.
 */
package com.melrorio.garbevio.common.util;

import android.location.Location;

import androidx.annotation.NonNull;

import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.CodeList;
import com.melrorio.garbevio.model.CodeListProperty;
import com.melrorio.garbevio.model.DriverInfo;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.model.MapBound;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.model.UserProfile;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.j.g.fuel.FuelCost;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.j.g.fuel.FuelStorage;
import com.melrorio.garbevio.j.g.ride.Ride;

import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMCarItem;
import cz.garbevio.communication.model.IXMCodeList;
import cz.garbevio.communication.model.IXMCodeListProperty;
import cz.garbevio.communication.model.IXMDriveDetail;
import cz.garbevio.communication.model.IXMDriveItem;
import cz.garbevio.communication.model.IXMFuelInfo;
import cz.garbevio.communication.model.IXMLocation;
import cz.garbevio.communication.model.IXMRefuelingDetail;
import cz.garbevio.communication.model.IXMRefuelingItem;
import cz.garbevio.communication.model.IXMReservation;
import cz.garbevio.communication.model.IXMUserProfile;
import cz.garbevio.communication.model.rest.IXMDriverInfo;
import cz.garbevio.communication.model.rest.args.XMRefuelingUpdateArgs;
import cz.garbevio.communication.model.rest.args.XMRideDetailUpdateArgs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class ModelMapper {

    /**
     * Turns a seconds-based timestamp into a Date by scaling to milliseconds, e.g. 1500 becomes
     * new Date(1500000); null stays null, so a missing timestamp maps to a null date rather than
     * to time zero.
     */
    private static Date toDate(Long timestampInSeconds) {
        if (timestampInSeconds == null) {
            return null;
        } else {
            return new Date(timestampInSeconds * 1000);
        }
    }

    /**
     * Returns null for a null input, so callers can pass optional address data straight through;
     * the three lines are copied as they are, nulls included.
     */
    public static Address toAddress(IXMAddressLines xmAddressLines) {
        if (xmAddressLines == null) return null;
        String line1 = xmAddressLines.getLine1();
        String line2 = xmAddressLines.getLine2();
        String line3 = xmAddressLines.getLine3();
        return new Address(line1, line2, line3);
    }

    /**
     * Both the argument and its property list are dereferenced without checks, so each must be
     * non-null; properties keep their source order.
     */
    public static CodeList toCodeList(IXMCodeList xmCodeList) {
        return new CodeList(xmCodeList.getKey(), toCodeListProperties(xmCodeList.getProperties()));
    }

    /**
     * Copies the four driver fields unchanged; a null argument fails on the first getter.
     */
    public static DriverInfo toDriverInfo(IXMDriverInfo xmDriverInfo) {
        return new DriverInfo(xmDriverInfo.getUserId(), xmDriverInfo.getFirstName(), xmDriverInfo.getLastName(), xmDriverInfo.getExternalHash());
    }

    /**
     * Never returns null: a null Android location yields an empty LocationPoint, unlike
     * fromLocation, which returns null. Only latitude and longitude are copied; date, speed,
     * address and validity keep the LocationPoint defaults.
     */
    @NonNull
    public static LocationPoint fromAndroidLocation(Location location) {
        if (location == null) return new LocationPoint();
        LocationPoint locationPoint = new LocationPoint();
        locationPoint.setLatitude(location.getLatitude());
        locationPoint.setLongitude(location.getLongitude());
        return locationPoint;
    }

    /**
     * @return {@code LocationPoint} object converted from {@code location} or {@code null}, if
     * {@code location} is <b>null</b>
     */
    public static LocationPoint fromLocation(IXMLocation location) {
        if (location == null) return null;
        LocationPoint point = new LocationPoint();
        // Missing latitude, longitude or speed become 0, so a point lacking coordinates still
        // yields a point at 0,0 instead of null.
        point.setLatitude(location.getLat() != null ? location.getLat() : 0);
        point.setLongitude(location.getLon() != null ? location.getLon() : 0);
        point.setDate(toDate(location.getTimestamp()));
        point.setSpeed(location.getSpeed() != null ? location.getSpeed() : 0);
        point.setAddress(toAddress(location.getAddressLines()));
        point.setValid(location.isValidPosition());
        return point;
    }

    /**
     * Builds the shared fields through toRefuelingItem, then adds the detail-only ones: a null
     * unit price becomes 0, a null full flag becomes false, and a null location stays null through
     * fromLocation.
     */
    @NonNull
    public static Refueling toRefuelingDetail(IXMRefuelingDetail xmRefuelingDetail) {
        Refueling refueling = toRefuelingItem(xmRefuelingDetail);
        refueling.setUnitPrice(xmRefuelingDetail.getUnitPrice() != null ? xmRefuelingDetail.getUnitPrice() : 0);
        refueling.setFull(xmRefuelingDetail.getFull() != null ? xmRefuelingDetail.getFull() : false);
        refueling.setLocation(fromLocation(xmRefuelingDetail.getLocation()));
        return refueling;
    }

    /**
     * A missing id becomes -1, whereas rides use 0 for a missing id; missing total price and
     * quantity become 0. The plain address string and the structured address lines are stored as
     * two separate fields.
     */
    @NonNull
    public static Refueling toRefuelingItem(IXMRefuelingItem xmRefuelingItem) {
        Refueling refueling = new Refueling(xmRefuelingItem.getId() != null ? xmRefuelingItem.getId() : -1);
        refueling.setDate(toDate(xmRefuelingItem.getTimestamp()));
        refueling.setFuelName(xmRefuelingItem.getFuelName());
        refueling.setPrice(xmRefuelingItem.getTotalPrice() != null ? xmRefuelingItem.getTotalPrice() : 0);
        refueling.setVolume(xmRefuelingItem.getQuantity() != null ? xmRefuelingItem.getQuantity(): 0);
        refueling.setLocationAddress(xmRefuelingItem.getAddress());
        refueling.setCurrency(xmRefuelingItem.getCurrency());
        refueling.setAddress(toAddress(xmRefuelingItem.getAddressLines()));
        refueling.setChecked(xmRefuelingItem.getChecked());
        return refueling;
    }

    /**
     * Copies ids and car labels unchanged and converts both time bounds through toDate, so a null
     * bound stays null.
     */
    public static Reservation toReservation(IXMReservation xmReservation) {
        Reservation reservation = new Reservation();
        reservation.setReservationId(xmReservation.getReservationId());
        reservation.setCarId(xmReservation.getCarId());
        reservation.setCarRegistrationNumber(xmReservation.getCarRegistrationNumber());
        reservation.setCarName(xmReservation.getCarName());
        reservation.setTimeFrom(toDate(xmReservation.getTimeFrom()));
        reservation.setTimeTo(toDate(xmReservation.getTimeTo()));
        return reservation;
    }

    public static UserProfile toUserProfile(IXMUserProfile xmUserProfile) {
        return new UserProfile(xmUserProfile.getFullName(), xmUserProfile.hasReservation());
    }

    /**
     * Missing GSM or Bluetooth online flags become false, and missing tank capacity or price per
     * km become 0. The box info object is fetched again for each field; when it is absent,
     * authorization status, public id, public key and both temporary keys all end up null.
     */
    @NonNull
    public static Car toCarItem(IXMCarItem xmCarItem) {
        Car car = new Car(xmCarItem.getId());
        car.setFullModelName(xmCarItem.getFullModelName());
        car.setRegistrationId(xmCarItem.getRegistrationId());
        car.setNick(xmCarItem.getNick());
        car.setAvailableOnGSM(xmCarItem.getIsGsmOnline() != null ? xmCarItem.getIsGsmOnline() : false);
        car.setTankCapacity(xmCarItem.getTankCapacity() != null ? xmCarItem.getTankCapacity() : 0);
        car.setPricePerKm(xmCarItem.getPricePerKm() != null ? xmCarItem.getPricePerKm() : 0);
        car.setAuthorizationStatus(xmCarItem.getBoxInfo() != null ? xmCarItem.getBoxInfo().getAuthorizationStatus() : null);
        car.setPublicId(xmCarItem.getBoxInfo() != null ? xmCarItem.getBoxInfo().getPublicId() : null);
        car.setAvailableOnBT(xmCarItem.isBtOnline() != null ? xmCarItem.isBtOnline() : false);
        car.setActive(xmCarItem.isActive());
        car.setFavorite(xmCarItem.isFavorite());
        car.setBoxPublicKey(xmCarItem.getBoxInfo() != null ? xmCarItem.getBoxInfo().getPublicKey() : null);
        car.setBoxTempKey1(xmCarItem.getBoxInfo() != null ? xmCarItem.getBoxInfo().getTempKey1() : null);
        car.setBoxTempKey2(xmCarItem.getBoxInfo() != null ? xmCarItem.getBoxInfo().getTempKey2() : null);
        return car;
    }

    /**
     * Every nested object (consumption, cost, storage and the storage types) is dereferenced
     * without checks, so each must be present or a NullPointerException follows. Consumption and
     * cost share the FuelCost type and each gets the general, highway and town values from its own
     * source.
     */
    public static FuelInfo toFuelInfo(IXMFuelInfo xmFuelInfo) {
        FuelCost consumption = new FuelCost();
        consumption.setGeneral(xmFuelInfo.getConsumption().getGeneral());
        consumption.setHighway(xmFuelInfo.getConsumption().getHighway());
        consumption.setTown(xmFuelInfo.getConsumption().getTown());

        FuelCost cost = new FuelCost();
        cost.setTown(xmFuelInfo.getCost().getTown());
        cost.setHighway(xmFuelInfo.getCost().getHighway());
        cost.setGeneral(xmFuelInfo.getCost().getGeneral());

        FuelStorage storage = new FuelStorage();
        storage.setCapacity(xmFuelInfo.getStorage().getCapacity());
        storage.setFuelFamily(xmFuelInfo.getStorage().getTypes().getFamily());
        storage.setUnit(xmFuelInfo.getStorage().getTypes().getUnit());
        storage.setId(xmFuelInfo.getStorage().getId());

        return new FuelInfo(storage, cost, consumption, xmFuelInfo.getLastFuelType(), xmFuelInfo.getLastFuelName(), xmFuelInfo.getCurrency());
    }

    /**
     * Starts from toDriveItem, which also rejects a null argument with the "No ride to convert"
     * message, then adds the detail-only fields. Null cost per km, speeds and canEdit default to 0
     * or false, while the points list must be non-null because toLocations reads its size and
     * iterates it directly.
     */
    @NonNull
    public static Ride toDriveDetail(IXMDriveDetail xmDriveDetail) {
        Ride ride = toDriveItem(xmDriveDetail);
        ride.setCostPerDistanceUnit(xmDriveDetail.getKmCost() != null ? xmDriveDetail.getKmCost() : 0);
        ride.setAverageSpeed(xmDriveDetail.getAverageSpeed() != null ? xmDriveDetail.getAverageSpeed() : 0);
        ride.setMaxSpeed(xmDriveDetail.getMaxSpeed() != null ? xmDriveDetail.getMaxSpeed() : 0);
        ride.setPath(toLocations(xmDriveDetail.getPoints()));
        ride.setDriverName(xmDriveDetail.getDriverName());
        ride.setStartLatitude(xmDriveDetail.getStartLatitude());
        ride.setStartLongitude(xmDriveDetail.getStartLongitude());
        ride.setUserId(xmDriveDetail.getUserId());
        ride.setUserName(xmDriveDetail.getUserName());
        ride.setRideType(xmDriveDetail.getRideType());
        ride.setRideTypeName(xmDriveDetail.getRideTypeName());
        ride.setPurpose(xmDriveDetail.getPurpose());
        ride.setCanEdit(xmDriveDetail.getCanEdit() != null ? xmDriveDetail.getCanEdit() : false);
        return ride;
    }

    @NonNull
    public static Ride toDriveItem(IXMDriveItem xmDriveItem) {
        // Fails fast with a NullPointerException carrying a message, so a null entry passed
        // through toDrives stops the whole list conversion.
        Objects.requireNonNull(xmDriveItem, "No ride to convert");
        Ride ride = new Ride(xmDriveItem.getId() != null ? xmDriveItem.getId() : 0);
        ride.setStartDate(toDate(xmDriveItem.getStartDate()));
        ride.setEndDate(toDate(xmDriveItem.getEndDate()));
        ride.setStartPlace(xmDriveItem.getStartPlace());
        ride.setEndPlace(xmDriveItem.getEndPlace());
        ride.setOngoing(xmDriveItem.getOngoing() != null ? xmDriveItem.getOngoing() : false);
        ride.setDriver(xmDriveItem.getDriverId());
        // Distance and duration default to 0; the start and end addresses come from the structured
        // address lines and are kept apart from the plain place strings set above.
        ride.setDistanceKm(xmDriveItem.getDistance() != null ? xmDriveItem.getDistance() : 0);
        ride.setDuration(xmDriveItem.getDuration() != null ? xmDriveItem.getDuration() : 0);
        ride.setStartPlaceAddress(toAddress(xmDriveItem.getStartPlaceJson()));
        ride.setEndPlaceAddress(toAddress(xmDriveItem.getEndPlaceJson()));
        ride.setHiddenData(xmDriveItem.getHiddenData());
        return ride;
    }

    /**
     * Goes the other way, from app model to request arguments, and carries only price, volume,
     * full flag, fuel name and checked state; date, location and currency are not part of the
     * update.
     */
    public static XMRefuelingUpdateArgs toRefuelingUpdateArgs(Refueling refueling) {
        return new XMRefuelingUpdateArgs(refueling.getPrice(), refueling.getVolume(), refueling.isFull(), refueling.getFuelName(), refueling.isChecked());
    }

    /**
     * Carries only user id, ride type and purpose from the ride.
     */
    public static XMRideDetailUpdateArgs toRideDetailUpdateArgs(Ride ride) {
        return new XMRideDetailUpdateArgs(ride.getUserId(), ride.getRideType(), ride.getPurpose());
    }

    /**
     * Output keeps input order and length; a null element becomes a null entry because
     * fromLocation returns null for it, while a null list throws.
     */
    public static List<LocationPoint> toLocations(List<? extends IXMLocation> xmLocations) {
        List<LocationPoint> locationPoints = new ArrayList<>(xmLocations.size());
        for (IXMLocation xmLocation : xmLocations) {
            locationPoints.add(fromLocation(xmLocation));
        }
        return locationPoints;
    }

    /**
     * Each element goes through toCarItem, so a null element fails inside it; the list itself must
     * also be non-null.
     */
    public static List<Car> toCarItems(List<? extends IXMCarItem> xmCarItems) {
        List<Car> carItems = new ArrayList<>(xmCarItems.size());
        for (IXMCarItem xmCarItem : xmCarItems) {
            carItems.add(toCarItem(xmCarItem));
        }
        return carItems;
    }

    /**
     * Builds each property straight from value and description; this is the helper behind
     * toCodeList.
     */
    private static List<CodeListProperty> toCodeListProperties(List<? extends IXMCodeListProperty> xmCodeListProperties) {
        List<CodeListProperty> codeListProperties = new ArrayList<>(xmCodeListProperties.size());
        for (IXMCodeListProperty xmCodeListProperty : xmCodeListProperties) {
            codeListProperties.add(new CodeListProperty(xmCodeListProperty.getValue(), xmCodeListProperty.getDescription()));
        }
        return codeListProperties;
    }

    public static List<DriverInfo> toDriverInfos(List<? extends IXMDriverInfo> xmDriverInfos) {
        List<DriverInfo> driverInfos = new ArrayList<>(xmDriverInfos.size());
        for (IXMDriverInfo xmDriverInfo : xmDriverInfos) {
            driverInfos.add(toDriverInfo(xmDriverInfo));
        }
        return driverInfos;
    }

    /**
     * A null element stops the whole conversion with the requireNonNull message from toDriveItem.
     */
    public static List<Ride> toDrives(List<? extends IXMDriveItem> xmDrives) {
        List<Ride> rides = new ArrayList<>(xmDrives.size());
        for (IXMDriveItem xmDriveItem : xmDrives) {
            rides.add(toDriveItem(xmDriveItem));
        }
        return rides;
    }

    /**
     * Unlike the other list converters, this one passes no size hint, so the list starts at
     * default capacity and grows as needed.
     */
    public static List<FuelInfo> toFuelInfos(List<? extends IXMFuelInfo> xmFuelInfos) {
        List<FuelInfo> fuelInfos = new ArrayList<>();
        for (IXMFuelInfo xmFuelInfo : xmFuelInfos) {
            fuelInfos.add(toFuelInfo(xmFuelInfo));
        }
        return fuelInfos;
    }

    /**
     * Copies only latitude and longitude; a null location fails.
     */
    public static MapUtils.LatLngPoint toLatLng(LocationPoint location) {
        return new MapUtils.LatLngPoint(location.getLatitude(), location.getLongitude());
    }

    public static List<MapUtils.LatLngPoint> toLatLngs(List<? extends LocationPoint> locations) {
        List<MapUtils.LatLngPoint> points = new ArrayList<>(locations.size());
        for (LocationPoint location : locations) {
            points.add(toLatLng(location));
        }
        return points;
    }

    /**
     * Keeps the bound's corner order as given, with (lat1, lon1) as the first point and (lat2,
     * lon2) as the second.
     */
    public static MapUtils.BoundsPair toLatLngBounds(MapBound mapBound) {
        return new MapUtils.BoundsPair(new MapUtils.LatLngPoint(mapBound.getLat1(), mapBound.getLon1()), new MapUtils.LatLngPoint(mapBound.getLat2(), mapBound.getLon2()));
    }

    public static List<Refueling> toRefuelings(List<? extends IXMRefuelingItem> xmRefuelings) {
        List<Refueling> refuelings = new ArrayList<>(xmRefuelings.size());
        for (IXMRefuelingItem xmRefueling : xmRefuelings) {
            refuelings.add(toRefuelingItem(xmRefueling));
        }
        return refuelings;
    }

    public static List<Reservation> toReservations(List<? extends IXMReservation> xmReservations) {
        List<Reservation> reservations = new ArrayList<>(xmReservations.size());
        for (IXMReservation xmReservation : xmReservations) {
            reservations.add(toReservation(xmReservation));
        }
        return reservations;
    }
}
