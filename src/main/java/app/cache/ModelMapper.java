/*
 * Builds new XMDb objects from XMRest objects and the IXM interfaces, creating each target with
 * new and copying fields through its setters. Nested values go through their own converters:
 * toFuelInfo calls toFuelStorage, toFuelCost and toFuelConsumption, toDriveDetail reaches
 * toLocation and toAddressLines through toLocationList, and toUserProfile builds contacts through
 * toUserContact. The methods share no state and can be called in any order. toAddressLines,
 * toLocation and the last two list converters accept null, while most others read their argument
 * directly and throw NullPointerException on null.
 */
package app.cache;

import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMCodeListProperty;
import cz.garbevio.communication.model.db.XMDbAddressLines;
import cz.garbevio.communication.model.db.XMDbCar;
import cz.garbevio.communication.model.db.XMDbCarBoxInfoItem;
import cz.garbevio.communication.model.db.XMDbCarCapability;
import cz.garbevio.communication.model.db.XMDbCarCapabilityBoxProperty;
import cz.garbevio.communication.model.db.XMDbCarProperty;
import cz.garbevio.communication.model.db.XMDbCodeListProperty;
import cz.garbevio.communication.model.db.XMDbDrive;
import cz.garbevio.communication.model.db.XMDbDriveDetail;
import cz.garbevio.communication.model.db.XMDbDriverInfo;
import cz.garbevio.communication.model.db.XMDbFuelConsumption;
import cz.garbevio.communication.model.db.XMDbFuelCost;
import cz.garbevio.communication.model.db.XMDbFuelInfo;
import cz.garbevio.communication.model.db.XMDbFuelStorage;
import cz.garbevio.communication.model.db.XMDbFuelTypeUnit;
import cz.garbevio.communication.model.db.XMDbLocation;
import cz.garbevio.communication.model.db.XMDbRefueling;
import cz.garbevio.communication.model.db.XMDbRefuelingDetail;
import cz.garbevio.communication.model.db.XMDbUserContact;
import cz.garbevio.communication.model.db.XMDbUserContactAddress;
import cz.garbevio.communication.model.db.XMDbUserContactEmail;
import cz.garbevio.communication.model.db.XMDbUserContactPhone;
import cz.garbevio.communication.model.db.XMDbUserProfile;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.XMRestCarBoxInfoItem;
import cz.garbevio.communication.model.rest.XMRestCarCapability;
import cz.garbevio.communication.model.rest.XMRestCarCapabilityBoxProperty;
import cz.garbevio.communication.model.rest.XMRestCarItem;
import cz.garbevio.communication.model.rest.XMRestDriveDetail;
import cz.garbevio.communication.model.rest.XMRestDriveItem;
import cz.garbevio.communication.model.rest.XMRestDriverInfo;
import cz.garbevio.communication.model.rest.XMRestFuelConsumption;
import cz.garbevio.communication.model.rest.XMRestFuelCost;
import cz.garbevio.communication.model.rest.XMRestFuelInfo;
import cz.garbevio.communication.model.rest.XMRestFuelStorage;
import cz.garbevio.communication.model.rest.XMRestFuelTypeUnit;
import cz.garbevio.communication.model.rest.XMRestLocation;
import cz.garbevio.communication.model.rest.XMRestRefuelingDetail;
import cz.garbevio.communication.model.rest.XMRestRefuelingItem;
import cz.garbevio.communication.model.rest.XMRestUserContact;
import cz.garbevio.communication.model.rest.XMRestUserContactAddress;
import cz.garbevio.communication.model.rest.XMRestUserContactEmail;
import cz.garbevio.communication.model.rest.XMRestUserContactPhone;
import cz.garbevio.communication.model.rest.XMRestUserProfile;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so each call depends only on its arguments and returns an object not shared
 * with earlier calls.
 */
public final class ModelMapper {

    /**
     * Always returns a new object, never null: a null model yields one whose three lines are all
     * empty strings, so toDrive, toLocation and toRefuelingItem never store a null address object.
     * A non-null model's lines are copied as they are, including null lines.
     */
    public static XMDbAddressLines toAddressLines(IXMAddressLines model) {
        XMDbAddressLines dbModel = new XMDbAddressLines();
        dbModel.setLine1(model == null ? "" : model.getLine1());
        dbModel.setLine2(model == null ? "" : model.getLine2());
        dbModel.setLine3(model == null ? "" : model.getLine3());
        return dbModel;
    }

    /**
     * The box info goes through toCarBoxInfo, which reads from its argument without a null check,
     * so a car item whose getBoxInfo returns null throws NullPointerException here.
     */
    static XMDbCar toCar(XMRestCarItem restModel) {
        XMDbCar dbModel = new XMDbCar();
        dbModel.setBoxInfo(toCarBoxInfo(restModel.getBoxInfo()));
        dbModel.setFullModelName(restModel.getFullModelName());
        dbModel.setId(restModel.getId());
        dbModel.setIsGsmOnline(restModel.getIsGsmOnline());
        dbModel.setNick(restModel.getNick());
        dbModel.setPricePerKm(restModel.getPricePerKm());
        dbModel.setRegistrationId(restModel.getRegistrationId());
        dbModel.setTankCapacity(restModel.getTankCapacity());
        dbModel.setCurrency(restModel.getCurrency());
        dbModel.setBeaconUuid(restModel.getBeaconUuid());
        return dbModel;
    }

    /**
     * Copies the status, address, timestamp, public id and key values one to one; no field is
     * checked or transformed.
     */
    static XMDbCarBoxInfoItem toCarBoxInfo(XMRestCarBoxInfoItem restModel) {
        XMDbCarBoxInfoItem dbModel = new XMDbCarBoxInfoItem();
        dbModel.setAuthorizationStatus(restModel.getAuthorizationStatus());
        dbModel.setAddress(restModel.getAddress());
        dbModel.setInstallationTimestamp(restModel.getInstallationTimestamp());
        dbModel.setPublicId(restModel.getPublicId());
        dbModel.setPublicKey(restModel.getPublicKey());
        dbModel.setTempKey1(restModel.getTempKey1());
        dbModel.setTempKey2(restModel.getTempKey2());
        return dbModel;
    }

    /**
     * Drops box properties with a null key; for example three incoming properties of which one has
     * a null key give a list of two. getBoxProperties must not return null, since the loop
     * iterates it directly.
     */
    static XMDbCarCapability toCarCapability(XMRestCarCapability restModel) {
        RealmList<XMDbCarCapabilityBoxProperty> boxProperties = new RealmList<>();
        for (XMRestCarCapabilityBoxProperty boxProperty : restModel.getBoxProperties()) {
            if (boxProperty.getKey() != null) {
                boxProperties.add(toCarCapabilityBoxProperty(boxProperty));
            }
        }
        XMDbCarCapability dbModel = new XMDbCarCapability();
        dbModel.setBoxProperties(boxProperties);
        return dbModel;
    }

    /**
     * Copies the key and the four Bt and Gsm access and change flags; toCarCapability calls it
     * only for properties whose key is non-null.
     */
    static XMDbCarCapabilityBoxProperty toCarCapabilityBoxProperty(XMRestCarCapabilityBoxProperty restModel) {
        XMDbCarCapabilityBoxProperty dbModel = new XMDbCarCapabilityBoxProperty();
        dbModel.setKey(restModel.getKey());
        dbModel.setAccessibleViaBt(restModel.getAccessibleViaBt());
        dbModel.setAccessibleViaGsm(restModel.getAccessibleViaGsm());
        dbModel.setCanBeChangedViaBT(restModel.getCanBeChangedViaBT());
        dbModel.setCanBeChangedViaGsm(restModel.getCanBeChangedViaGsm());
        return dbModel;
    }

    /**
     * Builds a property from a bare key and value instead of an XMRest object; neither argument is
     * read, so null values are stored as given.
     */
    static <T> XMDbCarProperty toCarProperty(XMParameters key, String value) {
        XMDbCarProperty dbModel = new XMDbCarProperty();
        dbModel.setValue(value);
        dbModel.setKey(key);
        return dbModel;
    }

    /**
     * Takes the interface so any implementation can be converted; toCodeListProperties applies it
     * to each list element.
     */
    public static XMDbCodeListProperty toCodeListProperty(IXMCodeListProperty model) {
        XMDbCodeListProperty dbModel = new XMDbCodeListProperty();
        dbModel.setValue(model.getValue());
        dbModel.setDescription(model.getDescription());
        return dbModel;
    }

    /**
     * The plain start and end place values are copied as is, while the two address objects go
     * through toAddressLines, so a drive with no address data still gets non-null objects with
     * empty lines.
     */
    static XMDbDrive toDrive(XMRestDriveItem restModel) {
        XMDbDrive dbModel = new XMDbDrive();
        dbModel.setId(restModel.getId());
        dbModel.setStartDate(restModel.getStartDate());
        dbModel.setEndDate(restModel.getEndDate());
        dbModel.setStartPlace(restModel.getStartPlace());
        dbModel.setEndPlace(restModel.getEndPlace());
        dbModel.setOngoing(restModel.getOngoing());
        dbModel.setDriverId(restModel.getDriverId());
        dbModel.setDistance(restModel.getDistance());
        dbModel.setDuration(restModel.getDuration());
        dbModel.setStartPlaceJson(toAddressLines(restModel.getStartPlaceJson()));
        dbModel.setEndPlaceJson(toAddressLines(restModel.getEndPlaceJson()));
        dbModel.setHiddenData(restModel.getHiddenData());
        return dbModel;
    }

    /**
     * lastPointMap is passed on to toLocationList to decide whether all points or just the
     * endpoints are stored; getPoints must not return null, because toLocationList reads its size
     * or iterates it.
     */
    static XMDbDriveDetail toDriveDetail(XMRestDriveDetail restModel, boolean lastPointMap) {
        XMDbDriveDetail dbModel = new XMDbDriveDetail();
        dbModel.setAverageSpeed(restModel.getAverageSpeed());
        dbModel.setDriverName(restModel.getDriverName());
        dbModel.setKmCost(restModel.getKmCost());
        dbModel.setMaxSpeed(restModel.getMaxSpeed());
        dbModel.setPoints(toLocationList(restModel.getPoints(), lastPointMap));
        dbModel.setStartLatitude(restModel.getStartLatitude());
        dbModel.setStartLongitude(restModel.getStartLongitude());
        dbModel.setUserId(restModel.getUserId());
        dbModel.setUserName(restModel.getUserName());
        dbModel.setRideType(restModel.getRideType());
        dbModel.setRideTypeName(restModel.getRideTypeName());
        dbModel.setPurpose(restModel.getPurpose());
        dbModel.setCanEdit(restModel.getCanEdit());
        return dbModel;
    }

    static XMDbDriverInfo toDriverInfo(XMRestDriverInfo restModel) {
        XMDbDriverInfo dbModel = new XMDbDriverInfo();
        dbModel.setUserId(restModel.getUserId());
        dbModel.setFirstName(restModel.getFirstName());
        dbModel.setLastName(restModel.getLastName());
        dbModel.setExternalHash(restModel.getExternalHash());
        return dbModel;
    }

    static XMDbFuelConsumption toFuelConsumption(XMRestFuelConsumption restModel) {
        XMDbFuelConsumption dbModel = new XMDbFuelConsumption();
        dbModel.setGeneral(restModel.getGeneral());
        dbModel.setHighway(restModel.getHighway());
        dbModel.setTown(restModel.getTown());
        return dbModel;
    }

    /**
     * Same three-value shape as toFuelConsumption but for cost; both are called from toFuelInfo in
     * this class.
     */
    static XMDbFuelCost toFuelCost(XMRestFuelCost restModel) {
        XMDbFuelCost dbModel = new XMDbFuelCost();
        dbModel.setGeneral(restModel.getGeneral());
        dbModel.setHighway(restModel.getHighway());
        dbModel.setTown(restModel.getTown());
        return dbModel;
    }

    /**
     * Converts storage, cost and consumption first and then attaches them, so all three must be
     * non-null in the source: each sub-converter reads its argument without a check.
     */
    static XMDbFuelInfo toFuelInfo(XMRestFuelInfo restModel) {
        XMDbFuelStorage storage = toFuelStorage(restModel.getStorage());
        XMDbFuelCost cost = toFuelCost(restModel.getCost());
        XMDbFuelConsumption consumption = toFuelConsumption(restModel.getConsumption());

        XMDbFuelInfo dbModel = new XMDbFuelInfo();
        dbModel.setStorage(storage);
        dbModel.setCost(cost);
        dbModel.setConsumption(consumption);
        dbModel.setCurrentLevel(restModel.getCurrentLevel());
        dbModel.setLastFuelType(restModel.getLastFuelType());
        dbModel.setLastFuelName(restModel.getLastFuelName());
        dbModel.setCurrency(restModel.getCurrency());
        return dbModel;
    }

    /**
     * The fuel types are converted through toFuelTypeUnit before the storage is filled, so a
     * storage with null types throws NullPointerException.
     */
    static XMDbFuelStorage toFuelStorage(XMRestFuelStorage restModel) {
        XMDbFuelTypeUnit type = toFuelTypeUnit(restModel.getTypes());
        XMDbFuelStorage dbModel = new XMDbFuelStorage();
        dbModel.setCapacity(restModel.getCapacity());
        dbModel.setId(restModel.getId());
        dbModel.setTypes(type);
        return dbModel;
    }

    static XMDbFuelTypeUnit toFuelTypeUnit(XMRestFuelTypeUnit restModel) {
        XMDbFuelTypeUnit dbModel = new XMDbFuelTypeUnit();
        dbModel.setFamily(restModel.getFamily());
        dbModel.setUnit(restModel.getUnit());
        return dbModel;
    }

    /**
     * Returns null for null input instead of an object, so toRefuelingDetail stores a null
     * location when the detail has none.
     */
    static XMDbLocation toLocation(XMRestLocation restModel) {
        if (restModel == null) {
            return null;
        }

        XMDbLocation dbModel = new XMDbLocation();
        dbModel.setLat(restModel.getLat());
        dbModel.setLon(restModel.getLon());
        dbModel.setSpeed(restModel.getSpeed());
        dbModel.setTimestamp(restModel.getTimestamp());
        // Address lines go through toAddressLines, so even a location without them gets a non-null
        // address object.
        dbModel.setAddressLines(toAddressLines(restModel.getAddressLines()));
        dbModel.setValidPosition(restModel.isValidPosition());
        return dbModel;
    }

    // With lastPointMap set and more than two points, only the first and last point are kept.
    static RealmList<XMDbLocation> toLocationList(List<XMRestLocation> restModel, boolean lastPointMap) {
        RealmList<XMDbLocation> dbModel = new RealmList<>();
        // The size check keeps get(0) from running on an empty list: with lastPointMap set, 0, 1
        // or 2 points all take the copy loop. Example: 5 points with the flag give the points at
        // index 0 and 4; without the flag all 5 are converted in order.
        if (!lastPointMap || restModel.size() <= 2) {
            for (XMRestLocation xmRestLocation : restModel) {
                dbModel.add(toLocation(xmRestLocation));
            }
        } else {
            dbModel.add(toLocation(restModel.get(0)));
            // size() - 1 is the last index; with at least three points on this branch it is always
            // distinct from index 0.
            dbModel.add(toLocation(restModel.get(restModel.size() - 1)));
        }
        return dbModel;
    }

    /**
     * The address is copied both as the plain value and, through toAddressLines, as an
     * address-lines object that is never null.
     */
    static XMDbRefueling toRefuelingItem(XMRestRefuelingItem restModel) {
        XMDbRefueling dbModel = new XMDbRefueling();
        dbModel.setId(restModel.getId());
        dbModel.setTimestamp(restModel.getTimestamp());
        dbModel.setFuelName(restModel.getFuelName());
        dbModel.setTotalPrice(restModel.getTotalPrice());
        dbModel.setQuantity(restModel.getQuantity());
        dbModel.setAddress(restModel.getAddress());
        dbModel.setCurrency(restModel.getCurrency());
        dbModel.setAddressLines(toAddressLines(restModel.getAddressLines()));
        dbModel.setChecked(restModel.getChecked());
        return dbModel;

    }

    /**
     * Location goes through toLocation, so a detail without one gets a null location rather than
     * an exception.
     */
    static XMDbRefuelingDetail toRefuelingDetail(XMRestRefuelingDetail detail) {
        XMDbRefuelingDetail dbModel = new XMDbRefuelingDetail();
        dbModel.setFull(detail.getFull());
        dbModel.setLocation(toLocation(detail.getLocation()));
        dbModel.setUnitPrice(detail.getUnitPrice());
        return dbModel;
    }

    /**
     * Converts emails, addresses and phones one to one in source order, without filtering as
     * toCarCapability does; all three getters must return non-null lists because each loop
     * iterates them directly.
     */
    static XMDbUserContact toUserContact(XMRestUserContact restModel) {
        RealmList<XMDbUserContactEmail> emails = new RealmList<>();
        for (XMRestUserContactEmail contactEmail : restModel.getEmails()) {
            emails.add(toUserContactEmail(contactEmail));
        }

        RealmList<XMDbUserContactAddress> addresses = new RealmList<>();
        for (XMRestUserContactAddress contactAddress : restModel.getAddresses()) {
            addresses.add(toUserContactAddress(contactAddress));
        }

        RealmList<XMDbUserContactPhone> phones = new RealmList<>();
        for (XMRestUserContactPhone contactPhone : restModel.getPhones()) {
            phones.add(toUserContactPhone(contactPhone));
        }

        XMDbUserContact dbModel = new XMDbUserContact();
        dbModel.setEmails(emails);
        dbModel.setAddresses(addresses);
        dbModel.setPhones(phones);

        return dbModel;
    }

    /**
     * Copies all nine address fields as given, including both street number fields.
     */
    static XMDbUserContactAddress toUserContactAddress(XMRestUserContactAddress restModel) {
        XMDbUserContactAddress dbModel = new XMDbUserContactAddress();
        dbModel.setType(restModel.getType());
        dbModel.setId(restModel.getId());
        dbModel.setCity(restModel.getCity());
        dbModel.setCountry(restModel.getCountry());
        dbModel.setRegion(restModel.getRegion());
        dbModel.setStreet(restModel.getStreet());
        dbModel.setStreetNumberHouse(restModel.getStreetNumberHouse());
        dbModel.setStreetNumberLandRegistry(restModel.getStreetNumberLandRegistry());
        dbModel.setZip(restModel.getZip());
        return dbModel;
    }

    static XMDbUserContactEmail toUserContactEmail(XMRestUserContactEmail restModel) {
        XMDbUserContactEmail dbModel = new XMDbUserContactEmail();
        dbModel.setEmailAddress(restModel.getEmailAddress());
        dbModel.setId(restModel.getId());
        dbModel.setType(restModel.getType());
        return dbModel;
    }

    static XMDbUserContactPhone toUserContactPhone(XMRestUserContactPhone restModel) {
        XMDbUserContactPhone dbModel = new XMDbUserContactPhone();
        dbModel.setId(restModel.getId());
        dbModel.setNumber(restModel.getNumber());
        dbModel.setType(restModel.getType());
        return dbModel;
    }

    /**
     * Status and contact are set only when present, so a profile missing either keeps the new
     * object's default instead of throwing; full name and reservation flag are always copied.
     */
    static XMDbUserProfile toUserProfile(XMRestUserProfile restModel) {
        XMDbUserProfile dbModel = new XMDbUserProfile();
        dbModel.setFullName(restModel.getFullName());
        dbModel.setHasReservation(restModel.hasReservation());
        if (restModel.getStatus() != null) dbModel.setStatus(restModel.getStatus());
        if (restModel.getContact() != null) {
            dbModel.setContact(toUserContact(restModel.getContact()));
        }
        return dbModel;
    }

    /**
     * The wildcard accepts lists of any IXMCodeListProperty implementation; unlike the two list
     * converters below, a null list is not replaced and throws NullPointerException.
     */
    public static RealmList<XMDbCodeListProperty> toCodeListProperties(List<? extends IXMCodeListProperty> model) {
        RealmList<XMDbCodeListProperty> dbModel = new RealmList<>();
        for (IXMCodeListProperty xmCodeListProperty : model) {
            dbModel.add(toCodeListProperty(xmCodeListProperty));
        }
        return dbModel;
    }

    static RealmList<XMDbFuelInfo> toFuelInfoList(List<XMRestFuelInfo> restModel) {
        RealmList<XMDbFuelInfo> dbModel = new RealmList<>();
        // Null is treated as an empty list, so the result is never null; each element still goes
        // through toFuelInfo and its non-null requirements.
        if (restModel == null) {
            restModel = new ArrayList<>();
        }
        for (XMRestFuelInfo xmRestFuelInfo : restModel) {
            dbModel.add(toFuelInfo(xmRestFuelInfo));
        }
        return dbModel;
    }

    static RealmList<XMDbDriverInfo> toDriverInfoList(List<XMRestDriverInfo> restModel) {
        RealmList<XMDbDriverInfo> dbModel = new RealmList<>();
        // Same null-to-empty rule as toFuelInfoList: no input yields an empty RealmList, never
        // null.
        if (restModel == null) {
            restModel = new ArrayList<>();
        }
        for (XMRestDriverInfo xmRestDriverInfo : restModel) {
            dbModel.add(toDriverInfo(xmRestDriverInfo));
        }
        return dbModel;
    }
}
