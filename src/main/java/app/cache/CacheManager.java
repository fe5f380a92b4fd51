package app.cache;

import android.text.TextUtils;

import cz.garbevio.communication.base.CacheUtils;
import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMCodeList;
import cz.garbevio.communication.model.IXMValidityInfo;
import cz.garbevio.communication.model.db.XMDbAddressLines;
import cz.garbevio.communication.model.db.XMDbCar;
import cz.garbevio.communication.model.db.XMDbCarCapability;
import cz.garbevio.communication.model.db.XMDbCarProperty;
import cz.garbevio.communication.model.db.XMDbCodeList;
import cz.garbevio.communication.model.db.XMDbDrive;
import cz.garbevio.communication.model.db.XMDbDriveDetail;
import cz.garbevio.communication.model.db.XMDbFuelInfo;
import cz.garbevio.communication.model.db.XMDbLocation;
import cz.garbevio.communication.model.db.XMDbRefueling;
import cz.garbevio.communication.model.db.XMDbRefuelingDetail;
import cz.garbevio.communication.model.db.XMDbUserProfile;
import cz.garbevio.communication.model.enums.XMCodeListKey;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.XMRestCarCapability;
import cz.garbevio.communication.model.rest.XMRestCarItem;
import cz.garbevio.communication.model.rest.XMRestDriveDetail;
import cz.garbevio.communication.model.rest.XMRestDriveItem;
import cz.garbevio.communication.model.rest.XMRestDriverInfo;
import cz.garbevio.communication.model.rest.XMRestFuelInfo;
import cz.garbevio.communication.model.rest.XMRestLocation;
import cz.garbevio.communication.model.rest.XMRestRefuelingDetail;
import cz.garbevio.communication.model.rest.XMRestRefuelingItem;
import cz.garbevio.communication.model.rest.XMRestUserProfile;
import cz.garbevio.communication.model.rest.args.XMRefuelingUpdateArgs;
import cz.garbevio.communication.model.rest.args.XMRideDetailUpdateArgs;

import io.realm.RealmList;

import timber.log.Timber;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Helper class for work with app cached data.
 */
public final class CacheManager {

    private final DatabaseService mDatabase;
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public CacheManager(DatabaseService database) {
        mDatabase = database;
    }

    /**
     * Uses the wall-clock time in milliseconds and returns the same object, so the call can be
     * chained.
     */
    static <T extends CacheState> T setCurrentTimestamp(T state) {
        state.setLastCacheUpdate(new Date().getTime());
        return state;
    }

    /**
     * A timestamp that CacheUtils rejects is logged and not applied, so the state keeps whatever
     * last-update value it had.
     */
    static <T extends CacheState> T setTimestamp(long timestamp, T state) {
        if (!CacheUtils.isInvalidTimestamp(timestamp)) {
            state.setLastCacheUpdate(timestamp);
        } else {
            Timber.w("XCAR-5896 tried to set invalid timestamp to cache! " + timestamp);
        }
        return state;
    }

    /**
     * The detail and the drive each read the clock separately, so their timestamps can differ by a
     * few milliseconds.
     */
    static XMDbDrive attachDriveDetail(XMRestDriveDetail rest, XMDbDrive drive) {
        XMDbDriveDetail detail = ModelMapper.toDriveDetail(rest, true);
        detail.setLastCacheUpdate(new Date().getTime());
        drive.setLastCacheUpdate(new Date().getTime());
        drive.setDetail(detail);
        return drive;
    }

    static XMDbDrive attachAllowedDrivers(List<XMRestDriverInfo> list, XMDbDrive drive) {
        drive.setAllowedDrivers(ModelMapper.toDriverInfoList(list));
        return drive;
    }

    /**
     * The detail and the refueling each read the clock separately, so their timestamps can differ
     * slightly.
     */
    static XMDbRefueling attachRefuelingDetail(XMRestRefuelingDetail rest, XMDbRefueling refueling) {
        XMDbRefuelingDetail detail = ModelMapper.toRefuelingDetail(rest);
        detail.setLastCacheUpdate(new Date().getTime());
        refueling.setLastCacheUpdate(new Date().getTime());
        refueling.setDetail(detail);
        return refueling;
    }

    /**
     * True only when all three lines are empty; TextUtils.isEmpty treats null and zero-length text
     * alike.
     */
    private boolean isAddressEmpty(IXMAddressLines address) {
        return !(!TextUtils.isEmpty(address.getLine1()) || !TextUtils.isEmpty(address.getLine2()) || !TextUtils.isEmpty(address.getLine3()));
    }

    /**
     * The drive built from the detail has the detail attached and is then stamped with the current
     * time again through nonNullTransformer.
     */
    private Observable<XMDbDrive> mapDriveDetail(XMRestDriveDetail rest) {
        return Observable.just(ModelMapper.toDrive(rest))
                .map(drive -> attachDriveDetail(rest, drive))
                .compose(nonNullTransformer());
    }

    /**
     * Starts from the stored drive with this id rather than a new one, so only its allowed drivers
     * are replaced.
     */
    private Observable<XMDbDrive> mapDriverInfos(final Long guid, final List<XMRestDriverInfo> list) {
        return mDatabase
                .observeDrive(guid)
                .takeFirst(drive -> drive != null)
                .map(drive -> attachAllowedDrivers(list, drive))
                .compose(nonNullTransformer());
    }

    private Observable saveCarCapabilityRecord(Long carId, XMDbCarCapability capability) {
        return mDatabase.setCarCapability(carId, capability);
    }

    private Observable<XMDbRefueling> mapRefuelingDetail(XMRestRefuelingDetail rest) {
        return Observable.just(ModelMapper.toRefuelingItem(rest))
                .map(refueling -> attachRefuelingDetail(rest, refueling))
                .compose(nonNullTransformer());
    }

    private Observable saveCarCapabilities(Long guid, RealmList value) {
        return mDatabase.setFuelInfos(guid, value);
    }

    private Observable<Void> cacheCarItems(List<XMRestCarItem> list) {
        return mDatabase.syncCars(list);
    }

    private Observable<Void> cacheDriveItemsRecord(Long guid, Long since, Long until, List<XMRestDriveItem> list) {
        return mDatabase.syncDrives(guid, since, until, list);
    }

    private Observable saveCarPropertyRecord(Long carId, XMDbCarProperty property) {
        return mDatabase.pushCarProperty(carId, property);
    }

    private Observable<Void> cacheRefuelingItemsRecord(Long guid, Long since, Long until, List<XMRestRefuelingItem> list) {
        return mDatabase.syncRefuelings(guid, since, until, list);
    }

    /**
     * Every save method here uses this, so a failed save is always logged under the same message.
     */
    private static <T> Observable.Transformer<T, T> logSaveErrors() {
        return obs -> obs.doOnError(e -> Timber.e(e, "setCacheSaveObservable error"))
                .onErrorResumeNext(Observable.empty())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io());
    }

    private Observable saveLocationRecord(final Long id, final XMDbLocation location) {
        return mDatabase.setLastLocation(id, location);
    }

    /**
     * Stamps the states with the current time through setCurrentTimestamp. No null check is made
     * here.
     */
    private static <T extends CacheState> Observable.Transformer<T, T> nonNullTransformer() {
        return obs -> obs.map(CacheManager::setCurrentTimestamp);
    }

    /**
     * maxAge is used as the last-update timestamp itself, not as a duration. Values that
     * CacheUtils rejects leave the timestamp unchanged.
     */
    private static <T extends CacheState> Observable.Transformer<T, T> maxAgeTransformer(long maxAge) {
        return obs -> obs.map(state -> setTimestamp(maxAge, state));
    }

    private Observable saveDriveDetailRecord(Long id, XMDbDrive drive) {
        return mDatabase.upsertDriveForCar(id, drive);
    }

    /**
     * All items in one list get the same timestamp, read once before the loop. The unchecked cast
     * assumes every element is a CacheState.
     */
    private static <T extends List<? extends CacheState>> Observable.Transformer<T, T> timestampTransformer() {
        return obs -> obs.map(new Func1<T, T>() {
            @Override
            public T call(final T list) {
                final Long now = new Date().getTime();
                for (CacheState item : (List<CacheState>) list) {
                    item.setLastCacheUpdate(now);
                }
                return list;
            }
        });
    }

    private Observable saveDriveWithDetail(Long carId, final XMDbDrive drive) {
        return mDatabase.upsertDrive(carId, drive);
    }

    private Observable saveRefuelingRecord(Long guid, XMDbRefueling refueling) {
        return mDatabase.saveRefuelingForCar(guid, refueling);
    }

    private Observable saveRefuelingDetailRecord(Long guid, XMDbRefueling refueling) {
        return mDatabase.upsertRefueling(guid, refueling);
    }

    private Observable onDriveItem(final Long guid, final XMRestDriveItem item) {
        return cacheDriveItem(guid, item);
    }

    private Observable onRefuelingItem(final Long guid, final XMRestRefuelingItem item) {
        return cacheRefuelingItem(guid, item);
    }

    // ===============================================================
    // Utility methods

    private Boolean hasValidAddress(XMDbLocation l) {
        // A null location or null address lines count as having no address.
        return l != null && l.getAddressLines() != null && !isAddressEmpty(l.getAddressLines());
    }

    // ===============================================================
    // Methods for cache managing - save data to cache (db)

    /**
     * Save code list values.
     *
     * @param values code list content
     */
    public Observable<Void> saveCodeList(final IXMCodeList values) {
        return mDatabase
                .setCodeList(values)
                .compose(logSaveErrors());
    }

    /**
     * Save car.
     *
     * @param data car data obj from REST
     */
    public Observable<Void> saveCar(final XMRestCarItem data) {
        return Observable.just(ModelMapper.toCar(data))
                .compose(nonNullTransformer())
                .flatMap(mDatabase::saveCar)
                .compose(logSaveErrors());
    }

    /**
     * Save full ride detail.
     *
     * @param rest detail data
     */
    public Observable<Void> saveDriveDetail(final XMRestDriveDetail rest) {
        return mapDriveDetail(rest)
                .flatMap(mDatabase::saveDrive)
                .compose(logSaveErrors());
    }

    /**
     * Save full refueling detail.
     *
     * @param rest detail data
     */
    public Observable<Void> saveRefuelingDetail(final XMRestRefuelingDetail rest) {
        return mapRefuelingDetail(rest)
                .flatMap(mDatabase::saveRefueling)
                .compose(logSaveErrors());
    }

    /**
     * Save user profile.
     *
     * @param rest profile data
     */
    public Observable<Void> saveUserProfile(final XMRestUserProfile rest) {
        return Observable.just(ModelMapper.toUserProfile(rest))
                .compose(nonNullTransformer())
                .flatMap(mDatabase::setUserProfile)
                .compose(logSaveErrors());
    }

    /**
     * Save address lines for given coordinates.
     *
     * @param lat latitude
     * @param lng longitude
     */
    public Observable<Void> saveAddress(final Float lat, final Float lng, final IXMAddressLines address) {
        // The address is stored with a fixed 10.0 alongside the coordinates. observeLocation
        // passes the same 10.0, so change both together.
        return mDatabase
                .setAddressLines(lat, lng, 10.0F, address)
                .compose(logSaveErrors());
    }

    /**
     * Save car property value with generic value.
     *
     * @param parameter parameter type
     * @param value     generic value
     * @param guid      id of car
     */
    public <T> Observable<Void> saveCarPropertyValue(final Long guid, final XMParameters parameter, final Long value) {
        // A null value is stored as a null string, and the current time becomes the timestamp.
        return saveCarProperty(guid, parameter, value == null ? null : String.valueOf(value), null);
    }

    /**
     * Save car property value with generic value and cache update timestamp.
     *
     * @param parameter parameter type
     * @param value     generic value
     * @param guid      id of car
     * @param maxAge    cache update timestamp, current time if null
     */
    public <T> Observable<Void> saveCarProperty(final Long guid, final XMParameters parameter, final String value, final Long maxAge) {
        // With maxAge null the property gets the current time. Otherwise maxAge becomes its
        // timestamp if CacheUtils accepts it.
        return Observable.just(ModelMapper.toCarProperty(parameter, value))
                .compose(maxAge == null ? nonNullTransformer() : maxAgeTransformer(maxAge))
                .flatMap(car -> saveCarPropertyRecord(guid, car))
                .compose(logSaveErrors());
    }

    /**
     * Save car capability.
     *
     * @param guid car ID
     * @param src  REST capability object
     */
    public Observable<Void> saveCarCapability(final Long guid, final XMRestCarCapability src) {
        return Observable.just(ModelMapper.toCarCapability(src))
                .compose(nonNullTransformer())
                .flatMap(cap -> saveCarCapabilityRecord(guid, cap))
                .compose(logSaveErrors());
    }

    /**
     * Update ride detail for given car.
     *
     * @param guid   car ID
     * @param detail detail data
     */
    public Observable<Void> updateDriveDetail(final Long guid, final XMRestDriveDetail detail) {
        return mapDriveDetail(detail)
                .flatMap(drive -> saveDriveWithDetail(guid, drive))
                .compose(logSaveErrors());
    }

    /**
     * Save or update ride record.
     *
     * @param guid car ID
     * @param item ride data
     */
    public Observable<Void> cacheDriveItem(final Long guid, final XMRestDriveItem item) {
        return Observable.just(ModelMapper.toDrive(item))
                .compose(nonNullTransformer())
                .flatMap(ride -> saveDriveDetailRecord(guid, ride))
                .compose(logSaveErrors());
    }

    /**
     * Save or update location.
     *
     * @param guid car ID
     * @param item location data
     */
    public Observable<Void> cacheLocation(final Long guid, final XMRestLocation item) {
        return Observable.just(ModelMapper.toLocation(item))
                .compose(nonNullTransformer())
                .flatMap(loc -> saveLocationRecord(guid, loc))
                .compose(logSaveErrors());
    }

    /**
     * Save full refueling detail.
     *
     * @param guid   car ID
     * @param detail detail data
     */
    public Observable<Void> updateRefuelingDetail(final Long guid, final XMRestRefuelingDetail detail) {
        return mapRefuelingDetail(detail)
                .flatMap(item -> saveRefuelingDetailRecord(guid, item))
                .compose(logSaveErrors());
    }

    /**
     * Save or update refueling record.
     *
     * @param carId car ID
     * @param item  refueling data
     */
    public Observable<Void> cacheRefuelingItem(final Long carId, XMRestRefuelingItem item) {
        return Observable.just(ModelMapper.toRefuelingItem(item))
                .compose(nonNullTransformer())
                .flatMap(r -> saveRefuelingRecord(carId, r))
                .compose(logSaveErrors());
    }

    /**
     * Save fuel info items.
     *
     * @param guid  id of car
     * @param items list of fuel info items
     */
    public Observable<Void> cacheFuelInfos(final Long guid, List<XMRestFuelInfo> items) {
        // Every fuel info gets the same timestamp before the list is stored for the car.
        return Observable.just(ModelMapper.toFuelInfoList(items))
                .compose(timestampTransformer())
                .flatMap(i -> saveCarCapabilities(guid, i))
                .compose(logSaveErrors());
    }

    /**
     * Save car items to cache.
     *
     * @param items rest car items
     */
    public Observable<Void> cacheCars(final List<XMRestCarItem> items) {
        // The lambda ignores the sync result and re-emits the original items. Each car then goes
        // through saveCar, which stamps it with its own current time.
        return cacheCarItems(items)
                .flatMap(l -> Observable.from(items))
                .flatMap(this::saveCar)
                .takeLast(1);
    }

    /**
     * Save drive items to cache.
     *
     * @param guid  id of car they belongs to
     * @param items drive rest items
     */
    public Observable<Void> cacheDriveItems(final Long guid, final Long since, final Long until, final List<XMRestDriveItem> items) {
        // Each drive item is also stored through cacheDriveItem with its own timestamp. since and
        // until are used only by the range sync.
        return cacheDriveItemsRecord(guid, since, until, items)
                .flatMap(l -> Observable.from(items))
                .flatMap((i -> onDriveItem(guid, i)))
                .takeLast(1);
    }

    /**
     * Update allowed drivers of a drive by rest result.
     *
     * @param list of XMRestDriverInfo
     */
    public Observable<Void> cacheDriverInfos(final Long guid, final List<XMRestDriverInfo> list) {
        return mapDriverInfos(guid, list)
                .flatMap(mDatabase::saveDrive)
                .compose(logSaveErrors());
    }

    /**
     * Save refueling items to cache.
     *
     * @param guid  id car they belongs to
     * @param items refuelings rest items
     */
    public Observable<Void> cacheRefuelingItems(final Long guid, final Long since, final Long until, final List<XMRestRefuelingItem> items) {
        // Each refueling item is also stored through cacheRefuelingItem with its own timestamp.
        // since and until are used only by the range sync.
        return cacheRefuelingItemsRecord(guid, since, until, items)
                .flatMap(l -> Observable.from(items))
                .flatMap(i -> onRefuelingItem(guid, i))
                .takeLast(1);
    }

    // ===============================================================
    // Methods for cache reading

    /**
     * Returns user profile query
     * subscribeOn() is not decided, responsibility is on consumer.
     *
     * @return observable
     */
    public Observable<XMDbUserProfile> observeUserProfile() {
        return mDatabase
                .observeProfile()
                .takeFirst(profile -> profile != null);
    }

    /**
     * Returns all registered cars query
     * subscribeOn() is not decided, responsibility is on consumer.
     *
     * @return observable
     */
    public Observable<List<XMDbCar>> observeCars() {
        // The list must not be null, because isEmpty would throw on it. An empty list does not
        // pass the predicate.
        return mDatabase
                .observeCars()
                .takeFirst(cars -> !cars.isEmpty());
    }

    /**
     * Returns car query
     * subscribeOn() is not decided, responsibility is on consumer.
     *
     * @param guid guid
     * @return observable
     */
    public Observable<XMDbCar> observeCar(final Long guid) {
        return mDatabase
                .getCar(guid)
                .takeFirst(car -> car != null);
    }

    /**
     * Returns property query for given type
     *
     * @param carId     id of car
     * @param parameter parameter type
     * @return observable
     */
    public Observable<XMDbCarProperty> observeCarProperty(final Long carId, final XMParameters parameter) {
        return mDatabase.observeCarProperty(carId, parameter)
                .takeFirst(property -> property != null)
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * Return car capability object for given car.
     *
     * @param carId ID of managed car
     * @return observable
     */
    public Observable<XMDbCarCapability> observeCarCapability(final Long carId) {
        return mDatabase
                .observeCapability(carId)
                .takeFirst(capability -> capability != null);
    }

    /**
     * Observe all cached fuelInfo items for given car ID.
     *
     * @param carId ID of managed car
     * @return observable
     */
    public Observable<List<XMDbFuelInfo>> observeFuelInfo(final Long carId) {
        return mDatabase
                .observeFuelInfos(carId)
                .takeFirst(result -> result != null && !result.isEmpty());
    }

    /**
     * Returns location record
     *
     * @param guid guid
     * @return observable
     */
    public Observable<XMDbLocation> observeLocation(final Long guid) {
        return mDatabase
                .observeLastLocation(guid)
                .takeFirst(loc -> loc != null);
    }

    /**
     * Return cached location with a non-empty address for given coordinates.
     *
     * @param latitude  latitude coordinate
     * @param longitude longitude coordinate
     * @return observable
     */
    public Observable<XMDbLocation> observeLocation(final Float latitude, final Float longitude) {
        // Only locations with at least one non-empty address line pass. The 10.0 must match the
        // one used in saveAddress.
        return mDatabase
                .observeLocation(latitude, longitude, 10.0F)
                .takeFirst(this::hasValidAddress);
    }


    /**
     * Get address line object observable by given latitude and longitude.
     *
     * @param latitude  latitude.
     * @param longitude longitude.
     */
    public Observable<XMDbAddressLines> observeAddress(final Float latitude, final Float longitude) {
        // The cast assumes the stored address lines are XMDbAddressLines.
        return observeLocation(latitude, longitude).map(location -> (XMDbAddressLines) location.getAddressLines());
    }

    /**
     * Return drive with detail by id.
     *
     * @param id ID of ride
     * @return observable
     */
    public Observable<XMDbDrive> observeLastDrive(final Long id) {
        // A drive without an attached detail does not pass.
        return mDatabase
                .observeLastDrive(id)
                .takeFirst(loc -> loc != null && loc.getDetail() != null);
    }

    /**
     * Return drive with detail by id.
     *
     * @param id ID of ride
     * @return observable
     */
    public Observable<XMDbDrive> observeDrive(final Long id) {
        // A drive without an attached detail does not pass.
        return mDatabase
                .observeDrive(id)
                .takeFirst(loc -> loc != null && loc.getDetail() != null);
    }

    /**
     * Return drive observable for specified car and given time range.
     *
     * @param carId ID of car
     * @return observable
     */
    public Observable<List<XMDbDrive>> observeDrives(final Long carId, final Long before, final Long after) {
        // before and after are forwarded unchanged to the database range query.
        return mDatabase
                .observeDrivesInRange(carId, before, after)
                .takeFirst(mediumRides -> mediumRides != null && !mediumRides.isEmpty());
    }

    /**
     * Return refueling detail observable by given ID.
     *
     * @param id ID of refueling
     * @return observable
     */
    public Observable<XMDbRefueling> observeFuelDetail(final Long id) {
        // A refueling without an attached detail does not pass.
        return mDatabase
                .observeRefueling(id)
                .takeFirst(loc -> loc != null && loc.getDetail() != null);
    }

    /**
     * Return refueling detail observable by given ID.
     *
     * @param id ID of refueling
     * @return observable
     */
    public Observable<XMDbRefueling> observeLastFuel(final Long id) {
        // A refueling without an attached detail does not pass.
        return mDatabase
                .observeLastRefueling(id)
                .takeFirst(loc -> loc != null && loc.getDetail() != null);
    }

    /**
     * Get database code list by specified type.
     *
     * @param type code list type.
     * @return observable.
     */
    public Observable<XMDbCodeList> observeCodeList(final XMCodeListKey type) {
        // A code list with null properties does not pass.
        return mDatabase
                .observeCodeList(type)
                .takeFirst(l -> l != null && l.getProperties() != null);
    }

    /**
     * Return refueling observable for specified car and given time range.
     *
     * @param carId ID of car
     * @return observable
     */
    public Observable<List<XMDbRefueling>> observeFuels(final Long carId, final Long before, final Long after) {
        return mDatabase
                .observeRefuelingsInRange(carId, before, after)
                .takeFirst(list -> list != null && !list.isEmpty());
    }

    @Override
    public String toString() {
        return "CacheManager{" +
                "mDatabase=" + mDatabase +
                '}';
    }

    public <T extends IXMValidityInfo> boolean isInfoUpToDate(final T info) {
        // A null info counts as out of date. The check is made against the current time in
        // milliseconds.
        return info != null && info.isUpToDate(new Date().getTime());
    }

    public boolean areAllUpToDate(final List<? extends IXMValidityInfo> list) {
        // One timestamp is shared by every element. An empty list returns false, and any null
        // element makes the whole result false.
        final long now = new Date().getTime();
        for (IXMValidityInfo elem : list) {
            if (elem == null || !elem.isUpToDate(now)) {
                return false;
            }
        }
        return !list.isEmpty();
    }

    public Observable<Void> removeDrive(final Long guid) {
        return mDatabase.deleteDrive(guid);
    }

    public Observable<Void> updateDrive(final Long driveId, final XMRideDetailUpdateArgs args) {
        // A failed update is logged the same way as a failed save.
        return mDatabase.updateDriveDetail(driveId, args)
                .compose(logSaveErrors());
    }

    public Observable<Void> updateRefueling(final Long refuelingId, final XMRefuelingUpdateArgs args) {
        return mDatabase.updateRefueling(refuelingId, args)
                .compose(logSaveErrors());
    }
}
