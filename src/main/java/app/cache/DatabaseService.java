/*
 * Keeps one user's encrypted Realm database of cars, drives, refuelings, locations, code lists,
 * the user record and its settings, and exposes each read and write as a cold RxJava 1 Observable.
 * Nothing runs until subscription: each callable opens its own Realm through openRealm, writes
 * inside executeTransaction, and closes the Realm in finally. Reads return copyFromRealm copies so
 * results outlive the closed instance. Car properties take a second path: pushCarProperty feeds a
 * per-car unicast subject, which updates an in-memory list for the car chosen by initCarCache and
 * writes batches at each 15 second or close() boundary. User settings are cached in memory and
 * invalidated by a generation counter that every settings setter bumps after its commit.
 */
package app.cache;

import timber.log.Timber;

import android.content.Context;
import android.text.TextUtils;

import cz.garbevio.communication.base.CacheUtils;
import cz.garbevio.communication.base.ForegroundService;
import cz.garbevio.communication.exception.CorruptedDatabaseFileException;
import cz.garbevio.communication.exception.NotFoundException;
import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMCodeList;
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
import cz.garbevio.communication.model.db.XMDbUser;
import cz.garbevio.communication.model.db.XMDbUserProfile;
import cz.garbevio.communication.model.db.XMDbUserSettings;
import cz.garbevio.communication.model.enums.XMCodeListKey;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.XMRestCarItem;
import cz.garbevio.communication.model.rest.XMRestDriveItem;
import cz.garbevio.communication.model.rest.XMRestRefuelingItem;
import cz.garbevio.communication.model.rest.args.XMRefuelingUpdateArgs;
import cz.garbevio.communication.model.rest.args.XMRideDetailUpdateArgs;

import app.util.AppPreferences;
import app.util.GeoUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.UnicastSubject;

/**
 * Shared per database name through createInstance; the constructor is private, so the static
 * factory is the only way to obtain one. Property buffering, the memory cache and the settings
 * cache are instance fields, so they belong to whichever instance is current.
 */
public class DatabaseService {

    /**
     * Current shared instance; createInstance replaces it whenever a different database name is
     * requested, and the earlier one is no longer handed out.
     */
    private static DatabaseService instance;
    /**
     * Name the current instance was built for, compared with equals on each createInstance call.
     */
    private static String instanceDbName = "";

    /**
     * Directory holding every database file, a realm folder under the app's files directory;
     * deleteAllDatabases removes it as a whole.
     */
    private final File mFileRealmFolder;
    /**
     * Built once in the constructor and used by every openRealm call, so all Realm instances this
     * object opens share the same file, key and schema version.
     */
    private final RealmConfiguration mRealmConfig;

    /**
     * Returns the instance for dbName, building a new one only when none exists or the last one
     * was made for another name. Example: asking for "a" twice returns one object; asking for "b"
     * next builds a new one, and a later "a" builds yet another, since only one instance is
     * remembered. The method is synchronized on the class already, so the inner block re-enters
     * that same lock.
     */
    public static synchronized DatabaseService createInstance(final Context context,
                                              final AppPreferences appPreferences,
                                              final String dbName) {
        Timber.d("getInstance() called with: config = [" + appPreferences + "], dbName = [" + dbName + "]");
        if (instance == null || !instanceDbName.equals(dbName)) {
            synchronized (DatabaseService.class) {
                if (instance == null || !instanceDbName.equals(dbName)) {
                    Timber.d("getInstance: Creating new instance for email: " + dbName);
                    instanceDbName = dbName;
                    instance = new DatabaseService(context, appPreferences, dbName);
                }
            }
        }
        Timber.d("getInstance() returned: " + instance);
        return instance;
    }

    /**
     * Builds the Realm configuration only; no file is opened here, so a problem with the file
     * first shows up at the first openRealm call. The file is named after dbName inside the realm
     * folder and its key is looked up per name, so each name has its own file and key.
     */
    private DatabaseService(final Context context, final AppPreferences appPreferences, final String dbName) {
        Timber.d("DatabaseService() called with: config = [" + appPreferences + "], dbName = [" + dbName + "]");

        mFileRealmFolder = realmFolderFor(context);

        // The same dbName yields the key stored by earlier runs, so an existing encrypted file
        // stays readable; a new name gets a fresh random key that is saved before first use.
        byte[] key = loadOrCreateCipherKey(appPreferences, dbName);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.directory(mFileRealmFolder);
        builder.name(dbName);
        builder.encryptionKey(key);
        // Schema version recorded with the file; raising it is what makes Realm see an older file
        // as needing migration.
        builder.schemaVersion(32L);
        builder.migration(new DatabaseMigration());
        // With this flag Realm deletes and recreates a file whose schema does not match instead of
        // failing to open it, so cached data can be lost after a schema change.
        builder.deleteRealmIfMigrationNeeded();
        mRealmConfig = builder.build();
    }

    /**
     * Reads the key stored under the prefixed preference name and creates one only when nothing is
     * stored. The new key is saved before it is returned, so the file encrypted with it can be
     * opened again on the next start. None of the delete methods below touch this entry, so a
     * recreated file with the same name reuses the old key.
     */
    private static byte[] loadOrCreateCipherKey(AppPreferences config, String dbName) {
        final String dbFileName = dbFileName(dbName);
        byte[] key = config.getBytes(dbFileName);
        if (key == null) {
            Timber.d("Creating new DB cipher for user: " + dbName);
            key = generateRandomKey();
            config.saveBytes(dbFileName, key);
        }
        return key;
    }

    /**
     * This is the preference name under which the key is stored; for example, dbName "user1" gives
     * "melrorio_db_user1". The builder itself receives dbName, not this string.
     */
    private static String dbFileName(String dbName) {
        return "melrorio_db_" + dbName;
    }

    /**
     * Realm encryption takes a 64-byte key, which fixes the array length; SecureRandom fills every
     * byte.
     */
    private static byte[] generateRandomKey() {
        // Will store the key
        byte[] key = new byte[64];

        // Generate the key
        SecureRandom secureRandom = new SecureRandom();
        // Get 512 random bits from the RNG
        secureRandom.nextBytes(key);

        return key;
    }

    /**
     * Every data method gets its Realm here and closes it in a finally block, because
     * Realm.getInstance hands out counted instances that must be released. RealmFileException is
     * rethrown as CorruptedDatabaseFileException so callers handle one type. Synchronized on this
     * object, so two threads do not run getInstance through it at the same moment.
     */
    private synchronized Realm openRealm() {
        try {
            return Realm.getInstance(mRealmConfig);
        } catch (RealmFileException e) {
            throw new CorruptedDatabaseFileException(e);
        }
    }

    // ========================================================================
    // CARS
    // ========================================================================

    private static XMDbCar findCarInRealm(Realm realm, Long carId) {
        // Returns a managed car bound to the given Realm, or null; it stays valid only while that
        // Realm is open.
        final RealmQuery<XMDbCar> query = carQuery(realm, carId);
        return query.findFirst();
    }

    /**
     * Guarantees a managed car for carId, so setters can attach data to a car that was never
     * synced; the second lookup fetches the object just created.
     */
    private static XMDbCar getOrCreateCar(Realm realm, Long carId) {
        XMDbCar car = findCarInRealm(realm, carId);
        if (car == null) {
            ensureCarExists(realm, carId);
            car = findCarInRealm(realm, carId);
        }
        return car;
    }

    /**
     * Creates the car with carId as its primary key. Inside a write transaction it creates
     * directly; otherwise it opens a transaction of its own, because Realm objects can only be
     * created inside one. Every caller in this class reaches it from within executeTransaction, so
     * the first branch is the one taken there.
     */
    private static void ensureCarExists(Realm realm, Long carId) {
        if (realm.isInTransaction()) {
            realm.createObject(XMDbCar.class, carId);
        } else {
            realm.executeTransaction(realm1 ->
                    realm.createObject(XMDbCar.class, carId));
        }
    }

    /**
     * Exact match on the id field, returned unexecuted so the caller picks the terminal call.
     */
    private static RealmQuery<XMDbCar> carQuery(Realm realm, Long carId) {
        RealmQuery<XMDbCar> query = realm.where(XMDbCar.class);
        query.equalTo("id", carId);
        return query;
    }

    /**
     * Collects the server ids of items in list order for an in query; an empty list yields an
     * empty array, which removeCarsNotInList treats as "delete every car".
     */
    private Long[] carIds(List<XMRestCarItem> items) {
        int count = items.size();
        Long[] ids = new Long[count];

        for (int i = 0; i < count; i++) {
            ids[i] = items.get(i).getId();
        }

        return ids;
    }

    /**
     * Deletes every stored car whose id the server list lacks, and must run inside a write
     * transaction. Example: stored cars 1, 2 and 3 with items for 2 and 3 deletes car 1 only. An
     * empty list takes the first branch and deletes all cars without building an in query with no
     * values. Both Realm arguments are the same instance, since executeTransaction passes the
     * Realm it was called on.
     */
    private void removeCarsNotInList(List<XMRestCarItem> items,
                                     Realm realm,
                                     Realm realm1) {
        Long[] ids = carIds(items);

        if (ids.length == 0) {
            realm.where(XMDbCar.class).findAll().deleteAllFromRealm();
        } else {
            RealmQuery<XMDbCar> query = realm.where(XMDbCar.class);
            query.not();
            query.in("id", ids);
            query.findAll().deleteAllFromRealm();
        }
    }

    /**
     * Returns detached copies of every car with their linked objects, because managed results
     * become unusable once the Realm is closed in finally.
     */
    private List queryAllCars() throws Exception {
        Realm realm = openRealm();
        try {
            RealmResults<XMDbCar> results = realm.where(XMDbCar.class).findAll();
            return realm.copyFromRealm(results);
        } finally {
            realm.close();
        }
    }

    /**
     * Single-shot: each subscription runs one query, emits one list and completes; later database
     * changes are not observed.
     */
    Observable<List<XMDbCar>> observeCars() {
        return Observable.fromCallable(this::queryAllCars);
    }

    /**
     * Returns null, not an error, for an unknown car; copyFromRealm also copies the objects linked
     * from the car, such as its drives and refuelings.
     */
    private XMDbCar findCar(Long carId) throws Exception {
        Realm realm = openRealm();
        try {
            XMDbCar car = findCarInRealm(realm, carId);
            if (car == null) {
                return null;
            }
            return realm.copyFromRealm(car);
        } finally {
            realm.close();
        }
    }

    /**
     * Emits the detached car or null; the observe methods below map over it and handle the null
     * case themselves.
     */
    public Observable<XMDbCar> getCar(Long carId) {
        return Observable.fromCallable(() -> findCar(carId));
    }

    /**
     * Writes the fields of an unmanaged car onto the stored one, creating it by id first if
     * needed, in one transaction. How fields merge is left to XMDbCar.updateItem, which receives
     * the transaction's Realm for linked objects.
     */
    Observable<Void> saveCar(XMDbCar car) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbCar dbCar = getOrCreateCar(realm1, car.getId());
                    dbCar.updateItem(realm1, car);
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Removal only: cars still on the server list are neither added nor updated here.
     */
    Observable<Void> syncCars(List<XMRestCarItem> items) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> removeCarsNotInList(items, realm, realm1));
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // CAR CAPABILITY
    // ========================================================================

    Observable<XMDbCarCapability> observeCapability(Long carId) {
        // Works on the detached car copy, so the emitted capability is detached too, and null when
        // the car or its capability is absent.
        return getCar(carId).map(xmDbCar ->
                xmDbCar == null
                        ? null
                        : xmDbCar.getCapability()
        );
    }

    /**
     * Copies the given capability into the database as a new object and links it to the car,
     * creating the car first when it is not stored yet.
     */
    Observable<Void> setCarCapability(Long carId, XMDbCarCapability capability) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbCar car = getOrCreateCar(realm1, carId);
                    car.setCapability(realm1.copyToRealm(capability));
                });
            } finally {
                realm.close();
            }

            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // CAR PROPERTIES
    // ========================================================================

    Observable<List<XMDbCarProperty>> observeCarProperties(Long carId) {
        // For the car held in memory the answer comes from the in-memory list, which includes
        // properties still waiting in the buffer; any other car is read from the database. The
        // lock guards only the id check; the list itself is read when the Observable is
        // subscribed.
        synchronized (memoryLock) {
            if (carId.equals(memoryCarId)) {
                // Emits the live list object, not a copy, so later pushes change what the
                // subscriber holds; observeCarProperty copies it under memoryLock before
                // iterating.
                return Observable.fromCallable(this::memoryProperties);
            }
        }
        // Null when the car is not stored yet.
        return getCar(carId).map(xmDbCar -> 
                xmDbCar == null
                        ? null
                        : xmDbCar.getProperties()
        );
    }

    /**
     * Returns the shared list itself, so anyone iterating it has to hold memoryLock while doing
     * so.
     */
    private List memoryProperties() throws Exception {
        return memoryPropertyList;
    }

    /**
     * Emits the first property whose key equals key, comparing enum identity. When none matches,
     * first with a predicate ends the stream with a NoSuchElementException rather than emitting
     * null.
     */
    Observable<XMDbCarProperty> observeCarProperty(Long carId, XMParameters key) {
        return observeCarProperties(carId)
                .flatMapIterable(properties -> {
                    // The active car's list is the live one, so it is copied under its lock
                    synchronized (memoryLock) {
                        return new ArrayList<XMDbCarProperty>(properties);
                    }
                })
                .first(property -> property.getKey() == key);
    }

    /**
     * The flatMapIterable step of observeCarProperty: the list is iterated as it is.
     */
    static List ensureSingleton(List properties) {
        return properties;
    }

    /**
     * Writes a batch of buffered properties into the car's stored property list. The batch is
     * sorted newest lastCacheUpdate first, with null entries and null timestamps last, then
     * filtered so each key keeps only its first, and so newest, usable entry; entries without a
     * key string or value are dropped. Example: key A at 200 and key A at 100 leaves only the 200
     * entry. A null or empty batch does nothing, which matters because the buffer emits an empty
     * list at a boundary with no pushes.
     */
    private void cacheCarProperties(Long carId, List<XMDbCarProperty> properties) {
        if (properties != null && !properties.isEmpty()) {
            // Descending order: comparing o2 to o1 puts the larger timestamp first; a missing side
            // returns 1 or -1 so it sorts after present ones, and two missing sides are equal.
            Collections.sort(properties, (o1, o2) -> {
                boolean missing1 = o1 == null || o1.getLastCacheUpdate() == null;
                boolean missing2 = o2 == null || o2.getLastCacheUpdate() == null;
                if (missing1 && missing2) {
                    return 0;
                }
                if (missing1) {
                    return 1;
                }
                if (missing2) {
                    return -1;
                }
                return o2.getLastCacheUpdate().compareTo(o1.getLastCacheUpdate());
            });

            final List<XMDbCarProperty> acceptedProperties = new ArrayList<>();
            for (XMDbCarProperty property : properties) {
                if (property == null
                        || TextUtils.isEmpty(property.getKeyString())
                        || TextUtils.isEmpty(property.getValue())) {
                    continue;
                }

                // The list is newest first, so a key already accepted came from an entry at least
                // as new as this one, which is skipped.
                if (findPropertyByKey(acceptedProperties, property.getKey()) == null) {
                    acceptedProperties.add(property);
                }
            }

            // The Realm is opened even when every entry was filtered out; in that case the
            // transaction only makes sure the car row exists.
            final Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    // Errors here are logged and swallowed, so executeTransaction sees a normal
                    // return and commits whatever was written before the failure instead of
                    // rolling back.
                    try {
                        XMDbCar car = getOrCreateCar(realm1, carId);

                        for (XMDbCarProperty property : acceptedProperties) {
                            // The stored match is looked up only among this car's properties, by
                            // keyString, so the same key on another car is a separate row.
                            RealmQuery<XMDbCarProperty> query = car.getProperties().where();
                            query.equalTo("keyString", property.getKeyString());
                            XMDbCarProperty dbProperty = query.findFirst();

                            if (dbProperty == null) {
                                realm1.copyToRealm(property);
                                car.getProperties().add(property);
                            } else {
                                // An existing row is updated in place through
                                // XMDbCarProperty.update.
                                dbProperty.update(property);
                            }
                        }
                    } catch (Exception e) {
                        Timber.e(e, "XCAR-7043 Failed to cache buffered properties for %s", carId);
                    }
                });
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Subscriber of the buffered chain: each batch it emits, possibly empty, goes to
     * cacheCarProperties.
     */
    private void onPropertiesBuffered(Long carId, List<XMDbCarProperty> properties) {
        cacheCarProperties(carId, properties);
    }

    /**
     * Clears the map entry so the next push for this car builds a new subject and chain instead of
     * reusing the failed one.
     */
    private void onPropertyBufferError(Long carId, Throwable error) {
        carPropertySubjects.put(carId, null);
    }

    /**
     * Guards the lookup and creation in carPropertySubject.
     */
    private final Object cacheLock = new Object();
    /**
     * One subject per car id; a null value counts as absent, because carPropertySubject creates a
     * new subject whenever get returns null.
     */
    private HashMap<Long, UnicastSubject<XMDbCarProperty>> carPropertySubjects = new HashMap<>();

    // Emitting here flushes the buffered properties without waiting for the timer
    private PublishSubject<Long> propertyFlushTrigger = PublishSubject.create();

    // In-memory property cache of the active car
    private final Object memoryLock = new Object();
    /**
     * Id of the car whose properties are held in memoryPropertyList, or null when none is active;
     * addToMemoryCache ignores pushes for any other car.
     */
    private Long memoryCarId = null;
    /**
     * Latest value per key for the active car, read and changed only under memoryLock and handed
     * out directly by memoryProperties.
     */
    private ArrayList<XMDbCarProperty> memoryPropertyList = new ArrayList<>();

    /**
     * Longest time a pushed property waits before its batch is written. Example: a property pushed
     * right after a boundary is written about 15000 ms later unless close() flushes first.
     */
    private static final int BUFFERED_PROPERTIES_MAX_AGE_IN_MILLIS = 15000;

    /**
     * Returns the car's subject, creating it and subscribing its processing chain on first use.
     * The chain, in order: each property updates the memory cache, is collected into a list until
     * the next boundary, and the list is written by onPropertiesBuffered. Unsubscribing or an
     * error clears the map entry so a later push starts over.
     */
    private UnicastSubject<XMDbCarProperty> carPropertySubject(Long carId) {
        synchronized (cacheLock) {
            UnicastSubject<XMDbCarProperty> subject = carPropertySubjects.get(carId);
            if (subject != null) {
                return subject;
            }
            // The chain below subscribes on the io scheduler, after the first properties may have
            // been emitted; a unicast subject holds them until then, so none is lost.
            subject = UnicastSubject.create();
            // The boundary is whichever comes first, a flush trigger or the timer; take(1) ends
            // that race and repeat starts a fresh one, so the timer restarts at every boundary.
            // Example: close() at 4 s emits the first batch, and the next timer boundary falls at
            // 19 s, not 30 s. The flush trigger is shared by every car's chain, so one close()
            // flushes them all.
            subject.doOnNext(property -> addToMemoryCache(carId, property))
                    .doOnUnsubscribe(() -> removeSubject(carId))
                    .doOnError(throwable -> onPropertyBufferError(carId, throwable))
                    .buffer(propertyFlushTrigger.mergeWith(Observable.interval(BUFFERED_PROPERTIES_MAX_AGE_IN_MILLIS, TimeUnit.MILLISECONDS)).take(1).repeat())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .onBackpressureBuffer()
                    .share()
                    .subscribe(
                            properties -> onPropertiesBuffered(carId, properties),
                            error -> Timber.e(error, "XCAR-7043 Failed to process property buffer for %s", carId)
                    );
            // Stored only after the chain is subscribed, so a subject found in the map already has
            // its consumer attached.
            carPropertySubjects.put(carId, subject);
            return subject;
        }
    }

    /**
     * Keeps one entry per key for the active car, choosing by changedOn with null read as 0.
     * Scanning from the end lets remove(i) run without skipping entries. A stored entry newer than
     * the incoming one wins and the incoming one is dropped; an equal or older entry is removed
     * and the incoming one appended. Example: stored 500 with incoming 400 keeps 500; incoming 500
     * or 600 replaces it.
     */
    private void addToMemoryCache(Long carId, XMDbCarProperty property) {
        synchronized (memoryLock) {
            if (carId.equals(memoryCarId)) {

                boolean found = false;
                for (int i = memoryPropertyList.size() - 1; i >= 0; i--) {
                    XMDbCarProperty itProperty = memoryPropertyList.get(i);
                    if (itProperty.getKey() == property.getKey()) {
                        long itPropertyOld = itProperty.getChangedOn() == null
                                ? 0
                                : itProperty.getChangedOn();
                        long newProperty = property.getChangedOn() == null
                                ? 0
                                : property.getChangedOn();
                        if (itPropertyOld > newProperty) {
                            found = true;
                        } else {
                            memoryPropertyList.remove(i);
                        }
                    }
                }
                if (!found) {
                    memoryPropertyList.add(property);
                }
            }
        }

        // The ride state is written to the database right away
        if (property.getKey() == XMParameters.RIDE_STATE_ENUM) {
            // This write bypasses the buffer, runs outside memoryLock and happens whatever car is
            // active; the same property still travels on to the buffer and is written again at the
            // next boundary.
            cacheCarProperties(carId, Collections.singletonList(property));
        }
    }

    /**
     * Called when the chain is unsubscribed; the null entry makes the next push create a new
     * subject.
     */
    private void removeSubject(Long carId) {
        carPropertySubjects.put(carId, null);
    }

    /**
     * Nothing is queued until the returned Observable is subscribed; it then emits one null and
     * completes once the property is handed to the car's subject. The database write comes at the
     * next buffer boundary, so a database read right after may not see the property yet.
     */
    Observable<Void> pushCarProperty(Long carId, XMDbCarProperty property) {
        return Observable.fromCallable(() -> {
            emitCarProperty(property, carId);
            return null;
        });
    }

    // Called when new property comes (hasn't been flushed anywhere yet)
    private Void emitCarProperty(XMDbCarProperty property, Long carId) throws Exception {
        // A property without a key is dropped here, before it can reach the memory cache or the
        // database.
        if (property.getKey() == null) {
            return null;
        }
        // Created lazily, so the first push for a car also starts that car's buffering chain.
        UnicastSubject<XMDbCarProperty> subject = carPropertySubject(carId);
        subject.onNext(property);
        return null;
    }

    /**
     * Linear scan by enum identity; returns the first match or null.
     */
    private XMDbCarProperty findPropertyByKey(List<XMDbCarProperty> properties, XMParameters key) {
        for (XMDbCarProperty property : properties) {
            if (property.getKey() == key) {
                return property;
            }
        }
        return null;
    }

    // Flushes the buffered car properties
    public void close() {
        // Every car's chain listens to this trigger, so one call ends the current batch for all of
        // them; no Realm file is closed here.
        propertyFlushTrigger.onNext(1L);
    }

    // Switches the in-memory property cache to the given car; null clears it
    public Observable<Void> initCarCache(final Long carId) {
        // The id checks run under memoryLock, but loading a new car runs only when the result is
        // subscribed; until then memoryCarId still names the previous car, and pushes for the new
        // car are not kept in memory.
        synchronized (memoryLock) {
            // In this case the car is being deactivated
            if (carId == null) {
                memoryPropertyList.clear();
                // With memoryCarId null, addToMemoryCache keeps nothing and observeCarProperties
                // reads every car from the database.
                memoryCarId = carId;
                Timber.d("XCAR-7975: Cleared memory cache for %s", carId);
                return Observable.fromCallable(() -> null);
            }
            // In this case the car is being activated, but is already active
            if (memoryCarId != null && memoryCarId.equals(carId)) {
                return Observable.fromCallable(() -> null);
            }
        }

        // In this case the car has to be activated
        return observeCarProperties(carId)
                .doOnNext(properties -> initMemoryCache(carId, properties))
                .map(properties -> null);
    }

    /**
     * Replaces the whole memory list with the loaded properties and then marks carId active, all
     * under memoryLock, so no push is applied between the clear and the switch.
     */
    private void initMemoryCache(Long carId, List properties) {
        synchronized (memoryLock) {
            memoryPropertyList.clear();
            memoryPropertyList.addAll(properties);
            memoryCarId = carId;
            Timber.d("XCAR-7975: Initialized memory cache for %s", carId);
        }
    }
    
    // ========================================================================
    // FUEL INFOS
    // ========================================================================

    Observable<List<XMDbFuelInfo>> observeFuelInfos(Long carId) {
        // Null when the car is unknown; otherwise the detached list taken from the car copy.
        return getCar(carId).map(xmDbCar -> 
                xmDbCar == null
                        ? null
                        : xmDbCar.getFuelInfos()
        );
    }

    /**
     * Copies every given fuel info into the database and sets the resulting list on the car in
     * place of its previous list, creating the car first if needed.
     */
    Observable<Void> setFuelInfos(Long carId, List<XMDbFuelInfo> fuelInfos) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbCar car = getOrCreateCar(realm1, carId);
                    car.setFuelInfos(
                            ModelListConverter.toRealmList(
                                    realm1.copyToRealm(fuelInfos)
                            )
                    );
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // LAST LOCATION
    // ========================================================================

    Observable<XMDbLocation> observeLastLocation(Long carId) {
        // Null when the car is unknown or has no location set.
        return getCar(carId).map(xmCar ->
                xmCar == null
                        ? null
                        : xmCar.getLastLocation()
        );
    }

    /**
     * Each call copies the location in as a new object and points the car at it.
     */
    Observable<Void> setLastLocation(Long carId, XMDbLocation lastLocation) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbCar car = getOrCreateCar(realm1, carId);
                    car.setLastLocation(realm1.copyToRealm(lastLocation));
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // DRIVES
    // ========================================================================

    Observable<List<XMDbDrive>> observeDrivesInRange(Long carId, Long fromDate, Long toDate) {
        // Searches only drives linked to this car, with startDate between fromDate and toDate
        // inclusive at both ends. Example: 1000 to 2000 includes drives starting at 1000 and at
        // 2000. Returns null, not an empty list, when the car is unknown.
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                XMDbCar car = findCarInRealm(realm, carId);
                if (car == null || car.getDrives() == null) {
                    return null;
                }

                RealmQuery<XMDbDrive> query = car.getDrives().where();
                query.between("startDate", fromDate, toDate);
                RealmResults<XMDbDrive> results = query.findAll();
                return realm.copyFromRealm(results);
            } finally {
                realm.close();
            }
        });
    }

    /**
     * Sorts the car's drives by endDate ascending and takes the last, so the result is the drive
     * ending latest; last(null) yields null instead of throwing when the car has no drives.
     */
    private XMDbDrive findLastDrive(Long carId) throws Exception {
        Realm realm = openRealm();
        try {
            XMDbCar car = findCarInRealm(realm, carId);
            if (car == null || car.getDrives() == null) {
                return null;
            }

            RealmQuery<XMDbDrive> query = car.getDrives().where();
            query.sort("endDate");
            XMDbDrive xmDbDrive = query.findAll().last(null);

            return xmDbDrive == null ? null : realm.copyFromRealm(xmDbDrive);
        } finally {
            realm.close();
        }
    }

    /**
     * Detached last drive or null, computed once per subscription.
     */
    Observable<XMDbDrive> observeLastDrive(Long carId) {
        return Observable.fromCallable(() -> findLastDrive(carId));
    }

    /**
     * Caps table growth across all cars: when a table holds more rows than its limit, 2000
     * locations or 100 of each drive and refueling type, every row of that table is deleted, not
     * only the surplus. Example: 101 drives clears all drives, while 100 keeps them. Counts and
     * deletes share one transaction, so the chosen tables are cleared together or not at all.
     * Realm also drops deleted objects from lists that link to them, such as a car's drives.
     */
    public Observable<Void> cleanup() {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    final long locationSize = realm1.where(XMDbLocation.class).count();
                    final long driveSize = realm1.where(XMDbDrive.class).count();
                    final long driveDetailSize = realm1.where(XMDbDriveDetail.class).count();
                    final long refuelingSize = realm1.where(XMDbRefueling.class).count();
                    final long refuelingDetailSize = realm1.where(XMDbRefuelingDetail.class).count();

                    Timber.d("cleanupDatabase: locationSize: " + locationSize +
                            ", driveSize: " + driveSize +
                            ", driveDetailSize: " + driveDetailSize +
                            ", refuelingSize: " + refuelingSize +
                            ", refuelingDetailSize: " + refuelingDetailSize);

                    if (locationSize > 2000) {
                        Timber.d("cleanupDatabase: XMDbLocation table too big (" + locationSize + ")! Truncating it.");
                        realm1.delete(XMDbLocation.class);
                    }
                    if (driveSize > 100) {
                        Timber.d("cleanupDatabase: XMDbDrive table too big (" + driveSize + ")! Truncating it.");
                        realm1.delete(XMDbDrive.class);
                    }
                    if (driveDetailSize > 100) {
                        Timber.d("cleanupDatabase: XMDbDriveDetail table too big (" + driveDetailSize + ")! Truncating it.");
                        realm1.delete(XMDbDriveDetail.class);
                    }
                    if (refuelingSize > 100) {
                        Timber.d("cleanupDatabase: XMDbRefueling table too big (" + refuelingSize + ")! Truncating it.");
                        realm1.delete(XMDbRefueling.class);
                    }
                    if (refuelingDetailSize > 100) {
                        Timber.d("cleanupDatabase: XMDbRefuelingDetail table too big (" + refuelingDetailSize + ")! Truncating it.");
                        realm1.delete(XMDbRefuelingDetail.class);
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        });
    }

    /**
     * insertOrUpdate writes the drive by primary key without returning a managed object and
     * without linking it to any car.
     */
    Observable<Void> saveDrive(XMDbDrive drive) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> realm1.insertOrUpdate(drive));
            } finally {
                realm.close();
            }

            return null;
        }).cast(Void.class);
    }

    /**
     * Deletes by id across all cars; Realm also removes the deleted drive from any car's drive
     * list. An unknown id does nothing.
     */
    Observable<Void> deleteDrive(Long driveId) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    RealmQuery<XMDbDrive> query = realm.where(XMDbDrive.class);
                    query.equalTo("id", driveId);
                    XMDbDrive drive = query.findFirst();

                    if (drive != null) {
                        drive.deleteFromRealm();
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Changes are applied by XMDbDrive.updateDetail on the managed drive; an unknown id is
     * silently ignored.
     */
    Observable<Void> updateDriveDetail(Long driveId, XMRideDetailUpdateArgs args) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    RealmQuery<XMDbDrive> query = realm1.where(XMDbDrive.class);
                    query.equalTo("id", driveId);
                    XMDbDrive drive = query.findFirst();

                    if (drive != null) {
                        drive.updateDetail(args);
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Stores the drive and makes sure it is linked to the car, creating the car first if needed. A
     * new drive is copied in whole; an existing one is updated through updateItem. The detail is
     * then set from the incoming drive in both cases, so a null detail in the input clears it. The
     * attachment check looks inside this car's list, so repeating the call never links the same
     * drive twice.
     */
    Observable<Void> upsertDrive(Long carId, XMDbDrive drive) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbCar car = getOrCreateCar(realm1, carId);

                    RealmQuery<XMDbDrive> findDrive = realm1.where(XMDbDrive.class);
                    findDrive.equalTo("id", drive.getId());
                    XMDbDrive dbDrive = findDrive.findFirst();

                    // Process the drive
                    if (dbDrive == null) {
                        // The returned managed object, not the input, is what gets linked to the
                        // car below.
                        dbDrive = realm1.copyToRealmOrUpdate(drive);
                    } else {
                        dbDrive.updateItem(realm1, drive);
                    }
                    dbDrive.setDetail(drive.getDetail());

                    // If the drive is not attached to the car, attach it
                    RealmQuery<XMDbDrive> isDriveAttached = car.getDrives().where();
                    isDriveAttached.equalTo("id", drive.getId());
                    if (isDriveAttached.findFirst() == null) {
                        car.getDrives().add(dbDrive);
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Same flow as upsertDrive, except the detail is left to the initial copy or updateItem, and
     * the car is fetched or created only after the drive is stored.
     */
    Observable<Void> upsertDriveForCar(Long carId, XMDbDrive drive) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    RealmQuery<XMDbDrive> findDrive = realm1.where(XMDbDrive.class);
                    findDrive.equalTo("id", drive.getId());
                    XMDbDrive dbDrive = findDrive.findFirst();

                    // Process the drive
                    if (dbDrive == null) {
                        dbDrive = realm1.copyToRealmOrUpdate(drive);
                    } else {
                        dbDrive.updateItem(realm1, drive);
                    }

                    XMDbCar car = getOrCreateCar(realm1, carId);
                    RealmQuery<XMDbDrive> isDriveAttached = car.getDrives().where();
                    // Checks by the stored drive's id, so a second call with the same drive finds
                    // it attached and does not add it again.
                    isDriveAttached.equalTo("id", dbDrive.getId());
                    if (isDriveAttached.findFirst() == null) {
                        car.getDrives().add(dbDrive);
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Detached drive or null, looked up once per subscription.
     */
    Observable<XMDbDrive> observeDrive(Long driveId) {
        return Observable.fromCallable(() -> findDrive(driveId));
    }

    /**
     * Looks the drive up by id across all cars, not within one car's list.
     */
    private XMDbDrive findDrive(Long driveId) throws Exception {
        Realm realm = openRealm();
        try {
            RealmQuery<XMDbDrive> query = realm.where(XMDbDrive.class);
            query.equalTo("id", driveId);
            XMDbDrive drive = query.findFirst();

            return (drive == null
                    ? null
                    : realm.copyFromRealm(drive));
        } finally {
            realm.close();
        }
    }

    /**
     * Server ids in list order for the in query of removeDrivesNotInList.
     */
    private Long[] driveIds(List<XMRestDriveItem> items) {
        int count = items.size();
        Long[] ids = new Long[count];

        for (int i = 0; i < count; i++) {
            ids[i] = items.get(i).getId();
        }

        return ids;
    }

    /**
     * Prunes only this car's drives whose startDate lies in the window from to to and whose id is
     * absent from items; drives outside the window stay. Example: drives 1 at 100, 2 at 150 and 3
     * at 500, window 100 to 200, items [2]: drive 1 is deleted, drive 3 stays because it lies
     * outside. An empty items list deletes every drive in the window. Nothing happens for an
     * unknown car. Runs inside the caller's transaction.
     */
    private void removeDrivesNotInList(Long carId,
                                       List<XMRestDriveItem> items,
                                       Long from,
                                       Long to,
                                       Realm realm) {
        XMDbCar car = findCarInRealm(realm, carId);
        if (car == null) {
            return;
        }

        Long[] ids = driveIds(items);

        RealmQuery<XMDbDrive> query = car.getDrives().where();
        query.between("startDate", from, to);
        RealmResults<XMDbDrive> realmResults = query.findAll();
        if (ids.length == 0) {
            realmResults.deleteAllFromRealm();
        } else {
            // Narrows the window results further, so the not-in filter applies only inside the
            // date range.
            RealmQuery<XMDbDrive> query1 = realmResults.where();
            query1.not();
            query1.in("id", ids);
            realmResults = query1.findAll();
            realmResults.deleteAllFromRealm();
        }
    }

    /**
     * Removal only: no drive is added or updated here.
     */
    Observable<Void> syncDrives(Long carId,
                               Long from,
                               Long to,
                               List<XMRestDriveItem> items) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> removeDrivesNotInList(carId, items, from, to, realm1));
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // REFUELINGS
    // ========================================================================

    Observable<XMDbRefueling> observeRefueling(Long refuelingId) {
        // Detached refueling or null, looked up once per subscription.
        return Observable.fromCallable(() -> findRefueling(refuelingId));
    }

    /**
     * Looks the refueling up by id across all cars.
     */
    private XMDbRefueling findRefueling(Long refuelingId) throws Exception {
        Realm realm = openRealm();
        try {
            RealmQuery<XMDbRefueling> query = realm.where(XMDbRefueling.class);
            query.equalTo("id", refuelingId);
            XMDbRefueling refueling = query.findFirst();

            return (refueling == null
                    ? null
                    : realm.copyFromRealm(refueling));
        } finally {
            realm.close();
        }
    }

    /**
     * Same as the drive range query but filtered on timestamp, inclusive at both ends; null when
     * the car is unknown.
     */
    Observable<List<XMDbRefueling>> observeRefuelingsInRange(Long carId, Long fromDate, Long toDate) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                XMDbCar car = findCarInRealm(realm, carId);
                if (car == null || car.getRefuelings() == null) {
                    return null;
                }

                RealmQuery<XMDbRefueling> query = car.getRefuelings().where();
                query.between("timestamp", fromDate, toDate);
                RealmResults<XMDbRefueling> results = query.findAll();

                return realm.copyFromRealm(results);
            } finally {
                realm.close();
            }
        });
    }

    /**
     * The car's refueling with the largest timestamp, or null when it has none or the car is
     * unknown.
     */
    private XMDbRefueling findLastRefueling(Long carId) throws Exception {
        Realm realm = openRealm();
        try {
            XMDbCar car = findCarInRealm(realm, carId);
            if (car == null || car.getRefuelings() == null) {
                return null;
            }

            RealmQuery<XMDbRefueling> query = car.getRefuelings().where();
            query.sort("timestamp");
            XMDbRefueling xmDbRefueling = query.findAll().last(null);

            return xmDbRefueling == null ? null : realm.copyFromRealm(xmDbRefueling);
        } finally {
            realm.close();
        }
    }

    Observable<XMDbRefueling> observeLastRefueling(Long carId) {
        return Observable.fromCallable(() -> findLastRefueling(carId));
    }

    /**
     * insertOrUpdate by primary key; the refueling is not linked to any car here.
     */
    Observable<Void> saveRefueling(XMDbRefueling refueling) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> realm1.insertOrUpdate(refueling));
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * The work sits in applyRefuelingUpdate, which returns null so it fits fromCallable; cast
     * gives the Void type.
     */
    Observable<Void> updateRefueling(Long refuelingId, XMRefuelingUpdateArgs args) {
        return Observable.fromCallable(() -> applyRefuelingUpdate(refuelingId, args)).cast(Void.class);
    }

    /**
     * Updates through XMDbRefueling.update inside one transaction; an unknown id changes nothing.
     */
    private Object applyRefuelingUpdate(Long refuelingId, XMRefuelingUpdateArgs args) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                RealmQuery<XMDbRefueling> query = realm1.where(XMDbRefueling.class);
                query.equalTo("id", refuelingId);
                XMDbRefueling refueling = query.findFirst();

                if (refueling != null) {
                    refueling.update(args);
                }
            });
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Stores the refueling, replaces its detail and links it to the car. Whatever detail the
     * managed refueling holds at this point, including one just copied in with a new refueling, is
     * deleted, and then the incoming detail, if any, is copied in as a new object. Example: an
     * update with no detail removes the stored detail and leaves null.
     */
    Observable<Void> upsertRefueling(Long carId, XMDbRefueling refueling) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    RealmQuery<XMDbRefueling> findRefueling = realm1.where(XMDbRefueling.class);
                    findRefueling.equalTo("id", refueling.getId());
                    XMDbRefueling dbRefueling = findRefueling.findFirst();

                    // Process the refueling
                    if (dbRefueling == null) {
                        dbRefueling = realm1.copyToRealmOrUpdate(refueling);
                    } else {
                        dbRefueling.updateItem(realm1, refueling);
                    }
                    XMDbRefuelingDetail oldDetail = dbRefueling.getDetail();
                    if (oldDetail != null) {
                        oldDetail.deleteFromRealm();
                    }
                    dbRefueling.setDetail(refueling.getDetail() == null
                            ? null
                            : realm1.copyToRealm(refueling.getDetail()));

                    // If the refueling is not attached to the car, attach it
                    XMDbCar car = getOrCreateCar(realm1, carId);
                    RealmQuery<XMDbRefueling> isRefuelingAttached = car.getRefuelings().where();
                    isRefuelingAttached.equalTo("id", dbRefueling.getId());
                    if (isRefuelingAttached.findFirst() == null) {
                        car.getRefuelings().add(dbRefueling);
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Like upsertRefueling, but the detail is left to the initial copy or updateItem.
     */
    Observable<Void> saveRefuelingForCar(Long carId, XMDbRefueling refueling) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    RealmQuery<XMDbRefueling> findRefueling = realm1.where(XMDbRefueling.class);
                    findRefueling.equalTo("id", refueling.getId());
                    XMDbRefueling dbRefueling = findRefueling.findFirst();

                    // Process the refueling
                    if (dbRefueling == null) {
                        dbRefueling = realm1.copyToRealmOrUpdate(refueling);
                    } else {
                        dbRefueling.updateItem(realm1, refueling);
                    }

                    // If the refueling is not attached to the car, attach it
                    XMDbCar car = getOrCreateCar(realm1, carId);
                    RealmQuery<XMDbRefueling> isRefuelingAttached = car.getRefuelings().where();
                    isRefuelingAttached.equalTo("id", dbRefueling.getId());
                    if (isRefuelingAttached.findFirst() == null) {
                        car.getRefuelings().add(dbRefueling);
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Server ids in list order for the in query of removeRefuelingsNotInList.
     */
    private Long[] refuelingIds(List<XMRestRefuelingItem> items) {
        int count = items.size();
        Long[] ids = new Long[count];

        for (int i = 0; i < count; i++) {
            ids[i] = items.get(i).getId();
        }

        return ids;
    }

    /**
     * Same pruning as removeDrivesNotInList, applied to this car's refuelings by timestamp.
     * Example: timestamps 10 and 20, window 0 to 30, items naming only the second: the first is
     * deleted.
     */
    private void removeRefuelingsNotInList(Long carId,
                                           List<XMRestRefuelingItem> items,
                                           Long from,
                                           Long to,
                                           Realm realm) {
        XMDbCar car = findCarInRealm(realm, carId);
        if (car == null) {
            return;
        }

        Long[] ids = refuelingIds(items);

        RealmQuery<XMDbRefueling> query = car.getRefuelings().where();
        query.between("timestamp", from, to);
        RealmResults<XMDbRefueling> realmResults = query.findAll();
        if (ids.length == 0) {
            realmResults.deleteAllFromRealm();
        } else {
            RealmQuery<XMDbRefueling> query1 = realmResults.where();
            query1.not();
            query1.in("id", ids);
            realmResults = query1.findAll();
            realmResults.deleteAllFromRealm();
        }
    }

    /**
     * Removal only: no refueling is added or updated here.
     */
    Observable<Void> syncRefuelings(Long carId,
                                    Long from,
                                    Long to,
                                    List<XMRestRefuelingItem> items) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> removeRefuelingsNotInList(carId, items, from, to, realm1));
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Always emits a user: the row is created on first access, so the first read also writes.
     */
    public Observable<XMDbUser> getUser() {
        return Observable.fromCallable(() -> findUser());
    }

    /**
     * getOrCreateUser runs outside a transaction here, so when the user is missing,
     * ensureUserExists opens its own transaction.
     */
    private XMDbUser findUser() throws Exception {
        Realm realm = openRealm();
        try {
            XMDbUser user = getOrCreateUser(realm);
            return realm.copyFromRealm(user);
        } finally {
            realm.close();
        }
    }

    /**
     * Get user from database, creating an empty user if it does not exist
     *
     * @param realm database
     * @return user from database (or empty user if not exists)
     */
    private static XMDbUser getOrCreateUser(Realm realm) {
        // Only the first row is read; this class keeps a single user per database.
        XMDbUser user = realm.where(XMDbUser.class).findFirst();
        if (user == null) {
            ensureUserExists(realm);
            user = realm.where(XMDbUser.class).findFirst();
        }
        return user;
    }

    /**
     * Created without a primary key. The first branch serves callers already inside
     * executeTransaction; the second opens a transaction.
     */
    private static void ensureUserExists(Realm realm) {
        if (realm.isInTransaction()) {
            realm.createObject(XMDbUser.class);
        } else {
            realm.executeTransaction(
                    realm1 -> realm1.createObject(XMDbUser.class));
        }
    }

    // ========================================================================
    // USER PROFILE
    // ========================================================================

    Observable<XMDbUserProfile> observeProfile() {
        // Reads the profile off a detached user copy; null when none was set.
        return getUser().map(XMDbUser::getProfile);
    }

    /**
     * Copies the profile in as a new object and links it to the single user row.
     */
    Observable<Void> setUserProfile(XMDbUserProfile profile) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbUserProfile dbProfile = realm1.copyToRealm(profile);
                    XMDbUser user = getOrCreateUser(realm1);
                    user.setProfile(dbProfile);
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // USER
    // ========================================================================

    public Observable<Integer> registerFailedPinAttempt() {
        // Begins and commits by hand instead of using executeTransaction because the incremented
        // count has to be returned out of the transaction. Example: two failures starting from
        // zero emit 1, then 2. The count is stored on the user row, so it persists until
        // resetPinAttempts.
        return Observable.fromCallable(() -> {
            final Realm realm = openRealm();
            try {
                realm.beginTransaction();
                final int attempts = getOrCreateUser(realm).incrementAndGetPinAttempts();
                realm.commitTransaction();
                return attempts;
            } finally {
                realm.close();
            }
        });
    }

    public Observable<Void> resetPinAttempts() {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                // getOrCreateUser receives the outer realm, the same instance executeTransaction
                // runs on, so the reset lands in this transaction.
                realm.executeTransaction(realm1 -> getOrCreateUser(realm).resetPinAttempts());
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * May emit null or an empty string; unlike getRefreshToken, a missing token is not turned into
     * an error.
     */
    public Observable<String> observeAccessToken() {
        Timber.d("Finding Access Token");
        return getUser().map(XMDbUser::getAccessToken);
    }

    /**
     * A null or empty token ends the stream with NotFoundException; propagate rethrows it
     * unchecked, wrapping it if needed, so map can throw it.
     */
    public Observable<String> getRefreshToken() {
        Timber.d("Finding Refresh Token for user ");
        return getUser().map(user -> {
            String token = user.getRefreshToken();
            if (TextUtils.isEmpty(token)) {
                throw rx.exceptions.Exceptions.propagate(new NotFoundException("No refresh token found"));
            }
            Timber.d("Found refresh tokens for the user ");
            return token;
        });
    }

    /**
     * Emits whatever PIN is stored, possibly null.
     */
    public Observable<String> getPin() {
        Timber.d("Finding PIN for user ");
        return getUser().map(XMDbUser::getPin);
    }

    /**
     * Stores the PIN exactly as given on the single user row.
     */
    public Observable<Void> setPin(String pin) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> getOrCreateUser(realm1).setPin(pin));
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Stores the id on the user row, creating the user if needed.
     */
    public Observable<Void> setUserGuid(String id) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> getOrCreateUser(realm1).setUserGuid(id));
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Stored through setDeviceAuthorized on the single user row.
     */
    public Observable<Void> setMobileAuthorized(boolean authorized) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> getOrCreateUser(realm1).setDeviceAuthorized(authorized));
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * Both tokens are written in one transaction, so a reader never sees a new access token paired
     * with an old refresh token.
     */
    public Observable<Void> setTokens(String accessToken, String refreshToken) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbUser user = getOrCreateUser(realm1);
                    user.setAccessToken(accessToken);
                    user.setRefreshToken(refreshToken);
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    /**
     * The log runs when the Observable is built, not when the write runs on subscription.
     */
    public Observable<Void> setPinSkipped(Boolean pinSkip) {
        Timber.d("XCAR-5921 setUserPinSkipped called with %s", pinSkip);
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                   getOrCreateUser(realm1).setPinSkipped(pinSkip);
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // CODE LISTS
    // ========================================================================

    private static XMDbCodeList getOrCreateCodeList(Realm realm, XMCodeListKey codeListKey) {
        XMDbCodeList codelist = findCodeListInRealm(realm, codeListKey);
        if (codelist == null) {
            ensureCodeListExists(realm, codeListKey);
            codelist = findCodeListInRealm(realm, codeListKey);
        }
        return codelist;
    }

    private static XMDbCodeList findCodeListInRealm(Realm realm, XMCodeListKey key) {
        final RealmQuery<XMDbCodeList> query = codeListQuery(realm, key);
        return query.findFirst();
    }

    /**
     * The object has no primary key, so the key is set after creation; the second lookup in
     * getOrCreateCodeList then finds it by that key.
     */
    private static void ensureCodeListExists(Realm realm, XMCodeListKey codeListKey) {
        if (realm.isInTransaction()) {
            realm.createObject(XMDbCodeList.class).setKey(codeListKey);
        } else {
            realm.executeTransaction(
                    realm1 -> realm.createObject(XMDbCodeList.class).setKey(codeListKey));
        }
    }

    /**
     * The stored key field is compared with the key's API name string.
     */
    private static RealmQuery<XMDbCodeList> codeListQuery(Realm realm, XMCodeListKey key) {
        final RealmQuery<XMDbCodeList> query = realm.where(XMDbCodeList.class);
        query.equalTo("key", key.getApiName());
        return query;
    }

    /**
     * Detached code list or null, looked up once per subscription.
     */
    Observable<XMDbCodeList> observeCodeList(XMCodeListKey key) {
        return Observable.fromCallable(() -> findCodeList(key));
    }

    /**
     * Only reads; unlike setCodeList it never creates a missing list.
     */
    private XMDbCodeList findCodeList(XMCodeListKey key) throws Exception {
        Realm realm = openRealm();
        try {
            XMDbCodeList codelist = findCodeListInRealm(realm, key);
            if (codelist == null) {
                return null;
            }
            return realm.copyFromRealm(codelist);
        } finally {
            realm.close();
        }
    }

    /**
     * Replaces the properties of the stored list for the key, creating the list if missing, and
     * stamps lastCacheUpdate with the current time in milliseconds. ModelMapper converts the
     * incoming properties before they are copied in.
     */
    Observable<Void> setCodeList(IXMCodeList codelist) {
        return Observable.fromCallable(() -> {
            Realm realm = openRealm();
            try {
                realm.executeTransaction(realm1 -> {
                    XMDbCodeList dbCodelist = getOrCreateCodeList(realm1, codelist.getKey());

                    if (dbCodelist != null) {
                        List properties = ModelMapper.toCodeListProperties(codelist.getProperties());
                        properties = realm1.copyToRealm(properties);
                        dbCodelist.setLastCacheUpdate(new Date().getTime());
                        dbCodelist.setProperties(
                                ModelListConverter.toRealmList(
                                        properties
                                )
                        );
                    }
                });
            } finally {
                realm.close();
            }
            return null;
        }).cast(Void.class);
    }

    // ========================================================================
    // LOCATIONS
    // ========================================================================

    private static XMDbLocation getOrCreateLocation(Realm realm, Float lat, Float lon, Float radius) {
        // Any stored location inside the box is reused, so one address entry serves every
        // coordinate that falls within it. Otherwise a new row gets only lat and lon; the caller
        // runs in a write transaction.
        XMDbLocation location = findLocationInRealm(realm, lat, lon, radius);
        if (location == null) {
            location = realm.createObject(XMDbLocation.class);
            location.setLat(lat);
            location.setLon(lon);
        }
        return location;
    }

    /**
     * Returns the first stored location inside the box around lat and lon that already has address
     * lines.
     */
    private static XMDbLocation findLocationInRealm(Realm realm, Float lat, Float lon, Float radius) {
        final RealmQuery<XMDbLocation> query = locationQuery(realm, lat, lon, radius);
        return query.findFirst();
    }

    /**
     * Builds a box, not a circle: r is radius divided by 1000, GeoUtils turns it into degree
     * spans, and the box extends half a span on each side. Example: radius 500 gives r 0.5; if the
     * latitude span came back as 0.01, the box would run from lat minus 0.005 to lat plus 0.005.
     * The longitude span also receives lat.
     */
    private static RealmQuery<XMDbLocation> locationQuery(Realm realm, Float lat, Float lon, Float radius) {
        double r = radius / 1000.0F;

        double latDegrees = GeoUtils.metersToLatitudeDegrees(r);
        double lonDegrees = GeoUtils.metersToLongitudeDegrees(r, lat);

        double assumedMinLat = lat - (latDegrees / 2);
        double assumedMaxLat = lat + (latDegrees / 2);
        double assumedMinLon = lon - (lonDegrees / 2);
        double assumedMaxLon = lon + (lonDegrees / 2);

        final RealmQuery<XMDbLocation> query = realm.where(XMDbLocation.class);
        // Bounds are cast to float to match the float fields; between includes both ends.
        query.between("lat", (float) assumedMinLat, (float) assumedMaxLat);
        query.between("lon", (float) assumedMinLon, (float) assumedMaxLon);
        // A location without address lines is never matched, so a bare row does not count as a
        // cached address.
        query.isNotNull("addressLines");
        return query;
    }

    /**
     * The work sits in applyAddressLines, which returns null so it fits fromCallable.
     */
    Observable<Void> setAddressLines(Float lat, Float lon, Float radius, IXMAddressLines addressLines) {
        return Observable.fromCallable(() -> applyAddressLines(lat, lon, radius, addressLines)).cast(Void.class);
    }

    /**
     * Finds a location inside the box or creates one at the exact point, then links a freshly
     * copied address object stamped with the current time. A nearby location that already has
     * address lines gets them replaced instead of gaining a second row.
     */
    private Object applyAddressLines(Float lat, Float lon, Float radius, IXMAddressLines addressLines) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbLocation location = getOrCreateLocation(realm1, lat, lon, radius);
                if (location != null) {
                    XMDbAddressLines dbAddressLines = ModelMapper.toAddressLines(addressLines);
                    dbAddressLines = realm1.copyToRealm(dbAddressLines);
                    dbAddressLines.setLastCacheUpdate(new Date().getTime());
                    location.setAddressLines(dbAddressLines);
                }
            });
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Detached nearby location with address lines, or null.
     */
    Observable<XMDbLocation> observeLocation(Float lat, Float lon, Float radius) {
        return Observable.fromCallable(() -> findLocation(lat, lon, radius));
    }

    /**
     * Read only: no location is created when nothing matches.
     */
    private XMDbLocation findLocation(Float lat, Float lon, Float radius) throws Exception {
        Realm realm = openRealm();
        try {
            XMDbLocation location = findLocationInRealm(realm, lat, lon, radius);
            if (location == null) {
                return null;
            }
            return realm.copyFromRealm(location);
        } finally {
            realm.close();
        }
    }

    //========================================================================================//
    //===========================================SETTING======================================//
    //========================================================================================//

    // Settings cache
    private final Object settingsLock = new Object();
    /**
     * Holds the settings last loaded by loadSettings; null means the next getUserSettings reloads
     * them. It is read and written only under settingsLock.
     */
    private XMDbUserSettings cachedSettings = null;
    /**
     * Counts committed settings writes; loadSettings compares it before and after reading, so a
     * stale copy is not cached. Example: a read starts at 3, a setter commits and makes it 4, and
     * the read's copy is returned but not stored.
     */
    private long settingsGeneration = 0;

    /**
     * Load settings from database
     *
     * @return USER SETTINGS loaded from database
     */
    private XMDbUserSettings loadSettings() throws Exception {
        // On a cache hit every caller gets the same object until a setter clears it. On a miss the
        // generation is noted under the lock, the database read happens outside it, and the result
        // is cached only if no setter committed in between.
        final long generation;
        synchronized (settingsLock) {
            if (cachedSettings != null) {
                return cachedSettings;
            }
            generation = settingsGeneration;
        }

        Realm realm = openRealm();
        try {
            // May create the user and settings rows; outside a transaction, ensureUserSettings
            // opens its own.
            XMDbUserSettings settings = getOrCreateSettings(realm);
            synchronized (settingsLock) {
                // Settings are unmanaged realm objects, so we can keep them in memory. A copy read
                // before a setter committed is returned but not kept.
                XMDbUserSettings loaded = realm.copyFromRealm(settings);
                if (generation == settingsGeneration) {
                    cachedSettings = loaded;
                }
                return loaded;
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Runs after a setter's transaction has committed, so a read that began before the commit is
     * not cached.
     */
    private void onSettingsCommitted() {
        synchronized (settingsLock) {
            cachedSettings = null;
            settingsGeneration++;
        }
    }

    /**
     * Get settings from database, creating them if they do not exist
     *
     * @param realm database
     * @return settings from database
     */
    private static XMDbUserSettings getOrCreateSettings(Realm realm) {
        // Settings hang off the single user row, so the user is ensured first and a settings
        // object is added when the user has none.
        final XMDbUser user = getOrCreateUser(realm);
        if (user.getSettings() == null) {
            ensureUserSettings(realm, user);
        }
        return user.getSettings();
    }

    /**
     * Create app settings for user
     *
     * @param realm database
     * @param user  user which will have settings
     */
    private static void ensureUserSettings(Realm realm, XMDbUser user) {
        // Each branch creates the settings and links them to the user in the same write; outside a
        // transaction, a new one is opened.
        if (realm.isInTransaction()) {
            XMDbUserSettings newSettings = realm.createObject(XMDbUserSettings.class);
            user.setSettings(newSettings);
        } else {
            realm.executeTransaction(
                    realm1 -> {
                        XMDbUserSettings newSettings = realm.createObject(XMDbUserSettings.class);
                        user.setSettings(newSettings);
                    });
        }
    }

    /**
     * Served from the in-memory cache when present, so repeated reads do not open the database.
     */
    public Observable<XMDbUserSettings> getUserSettings() {
        return Observable.fromCallable(this::loadSettings);
    }

    /**
     * Set whether autoconnect is enabled
     *
     * @param autoconnectEnabled indicates if autoconnect is enabled
     */
    public Observable<Void> setAutoconnectEnabled(boolean autoconnectEnabled) {
        // Runs applyAutoconnectEnabled on subscription; nothing is written before that.
        return Observable.fromCallable(() -> applyAutoconnectEnabled(autoconnectEnabled)).cast(Void.class);
    }

    /**
     * Every settings setter follows this shape: change one field inside a transaction, drop the
     * cache inside it, then bump the generation after the commit. The restart flag is set only
     * after the write succeeds, since an exception leaves through finally before reaching it.
     */
    private Object applyAutoconnectEnabled(boolean autoconnectEnabled) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setAutoconnectEnabled(autoconnectEnabled);
                // Clearing before commit stops readers from getting the old cached copy;
                // onSettingsCommitted below then stops reads that began before the commit from
                // caching theirs.
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }
        // Static flag on ForegroundService, set by this setter, the PIN-on-autoconnect setter and
        // the foreground service setter.
        ForegroundService.restartRequested = true;

        return null;
    }

    /**
     * Set whether require PIN after app start (user needs to input PIN when he enters app)
     *
     * @param requiredPinOnAppStart indicates if app requires PIN on app start
     * @return Rx Observable
     */
    public Observable<Void> setRequiredPinOnAppStart(Boolean requiredPinOnAppStart) {
        return Observable.fromCallable(() -> applyRequiredPinOnAppStart(requiredPinOnAppStart)).cast(Void.class);
    }

    /**
     * Same shape as applyAutoconnectEnabled without the restart flag; a null Boolean is passed
     * straight to the setter.
     */
    private Object applyRequiredPinOnAppStart(Boolean requiredPinOnAppStart) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setRequiredPinOnAppStart(requiredPinOnAppStart);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set whether new PIN is required after user unlocks his car
     *
     * @param requiredPinOnUnlock indicates if after unlock is required PIN
     * @return Rx Observable
     */
    public Observable<Void> setRequiredPinOnUnlock(Boolean requiredPinOnUnlock) {
        return Observable.fromCallable(() -> applyRequiredPinOnUnlock(requiredPinOnUnlock)).cast(Void.class);
    }

    /**
     * Same commit and cache handling as the other setters; only requiredPinOnUnlock changes.
     */
    private Object applyRequiredPinOnUnlock(Boolean requiredPinOnUnlock) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setRequiredPinOnUnlock(requiredPinOnUnlock);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set whether new PIN is required for allowing start
     *
     * @param requiredPinOnAllowStart indicates if allowing start requires PIN
     * @return Rx Observable
     */
    public Observable<Void> setRequiredPinOnAllowStart(boolean requiredPinOnAllowStart) {
        return Observable.fromCallable(() -> applyRequiredPinOnAllowStart(requiredPinOnAllowStart)).cast(Void.class);
    }

    /**
     * Takes a primitive boolean, so null cannot reach this field.
     */
    private Object applyRequiredPinOnAllowStart(boolean requiredPinOnAllowStart) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setRequiredPinOnAllowStart(requiredPinOnAllowStart);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set whether PIN is required on autoconnect
     *
     * @param requiredPinOnAutoconnect indicates if autoconnect requires PIN
     * @return Rx Observable
     */
    public Observable<Void> setRequiredPinOnAutoconnect(boolean requiredPinOnAutoconnect) {
        return Observable.fromCallable(() -> applyRequiredPinOnAutoconnect(requiredPinOnAutoconnect)).cast(Void.class);
    }

    /**
     * Same write shape as the other setters, followed by a restart request.
     */
    private Object applyRequiredPinOnAutoconnect(boolean requiredPinOnAutoconnect) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setRequiredPinOnAutoconnect(requiredPinOnAutoconnect);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        // Changing whether autoconnect requires a PIN also asks for a restart.
        ForegroundService.restartRequested = true;

        return null;
    }

    /**
     * Set autolock on distance setting
     *
     * @param autolockOnDistance indicates if autolock is on distance
     * @return Rx Observable
     */
    public Observable<Void> setAutolockOnDistance(Boolean autolockOnDistance) {
        return Observable.fromCallable(() -> applyAutolockOnDistance(autolockOnDistance)).cast(Void.class);
    }

    /**
     * Same commit and cache handling; the Boolean is stored as given.
     */
    private Object applyAutolockOnDistance(Boolean autolockOnDistance) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setAutolockOnDistance(autolockOnDistance);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set autounlock when nearby setting
     *
     * @param autounlockWhenNearby indicates if autounlock when nearby
     * @return Rx Observable
     */
    public Observable<Void> setAutounlockWhenNearby(Boolean autounlockWhenNearby) {
        return Observable.fromCallable(() -> applyAutounlockWhenNearby(autounlockWhenNearby)).cast(Void.class);
    }

    /**
     * Same commit and cache handling; the Boolean is stored as given.
     */
    private Object applyAutounlockWhenNearby(Boolean autounlockWhenNearby) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setAutounlockWhenNearby(autounlockWhenNearby);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set near distance threshold setting
     *
     * @param nearDistanceThreshold near distance threshold
     * @return Rx Observable
     */
    public Observable<Void> setNearDistanceThreshold(Float nearDistanceThreshold) {
        return Observable.fromCallable(() -> applyNearDistanceThreshold(nearDistanceThreshold)).cast(Void.class);
    }

    /**
     * The threshold is stored as given: no range check here, so any Float, null included, reaches
     * the settings row.
     */
    private Object applyNearDistanceThreshold(Float nearDistanceThreshold) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setNearDistanceThreshold(nearDistanceThreshold);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Sets far distance threshold
     *
     * @param farDistanceThreshold indicates far distance threshold
     * @return Rx Observable
     */
    public Observable<Void> setFarDistanceThreshold(Float farDistanceThreshold) {
        return Observable.fromCallable(() -> applyFarDistanceThreshold(farDistanceThreshold)).cast(Void.class);
    }

    /**
     * Stored unchecked, like the near threshold; nothing here compares the two thresholds.
     */
    private Object applyFarDistanceThreshold(Float farDistanceThreshold) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setFarDistanceThreshold(farDistanceThreshold);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Sets forced keyguard enabled
     *
     * @param enabled indicates if keyguard is enabled
     * @return Rx Observable
     */
    public Observable<Void> setForcedKeyguardEnabled(Boolean enabled) {
        return Observable.fromCallable(() -> applyForcedKeyguardEnabled(enabled)).cast(Void.class);
    }

    /**
     * Same commit and cache handling; the Boolean is stored as given.
     */
    private Object applyForcedKeyguardEnabled(Boolean enabled) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setForcedKeyguardEnabled(enabled);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set whether app is allowed to check fingerprints
     *
     * @param fingerPrintAuthEnabled indicates if app can use fingerprint auth
     * @return Rx Observable
     */
    public Observable<Void> setFingerprintAuthEnabled(Boolean fingerPrintAuthEnabled) {
        return Observable.fromCallable(() -> applyFingerPrintAuthEnabled(fingerPrintAuthEnabled)).cast(Void.class);
    }

    /**
     * Same commit and cache handling; the Boolean is stored as given.
     */
    private Object applyFingerPrintAuthEnabled(Boolean fingerPrintAuthEnabled) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setFingerPrintAuthEnabled(fingerPrintAuthEnabled);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set whether foreground service is disabled
     *
     * @param isDisabled indicates if foreground service is disabled
     * @return Rx Observable
     */
    public Observable<Void> setForegroundServiceDisabled(Boolean isDisabled) {
        return Observable.fromCallable(() -> applyForegroundServiceDisabled(isDisabled)).cast(Void.class);
    }

    /**
     * Same write shape as the other setters, followed by a restart request.
     */
    private Object applyForegroundServiceDisabled(Boolean isDisabled) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setForegroundServiceDisabled(isDisabled);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        // Set only after the write above commits.
        ForegroundService.restartRequested = true;

        return null;
    }

    /**
     * Set whether knock detection is enabled
     *
     * @param enabled indicates if knock detection is enabled
     * @return Rx Observable
     */
    public Observable<Void> setKnockDetectionEnabled(Boolean enabled) {
        return Observable.fromCallable(() -> applyKnockDetectionEnabled(enabled)).cast(Void.class);
    }

    /**
     * Same commit and cache handling; the Boolean is stored as given.
     */
    private Object applyKnockDetectionEnabled(Boolean enabled) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setKnockDetectionEnabled(enabled);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set knock detection sensitivity
     *
     * @param sensitivity knock detection sensitivity
     * @return Rx Observable
     */
    public Observable<Void> setKnockDetectionSensitivity(Integer sensitivity) {
        return Observable.fromCallable(() -> applyKnockDetectionSensitivity(sensitivity)).cast(Void.class);
    }

    /**
     * The sensitivity is stored unchecked, so no range is enforced here.
     */
    private Object applyKnockDetectionSensitivity(Integer sensitivity) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setKnockDetectionSensitivity(sensitivity);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set whether hard lock mode is used
     *
     * @param lockModeHard indicates if hard lock mode is used
     * @return Rx Observable
     */
    public Observable<Void> setLockModeHard(boolean lockModeHard) {
        return Observable.fromCallable(() -> applyLockModeHard(lockModeHard)).cast(Void.class);
    }

    /**
     * Takes a primitive boolean, so null cannot reach this field.
     */
    private Object applyLockModeHard(boolean lockModeHard) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setLockModeHard(lockModeHard);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Set whether lock mode is remembered
     *
     * @param lockModeRemembered indicates if lock mode is remembered
     * @return Rx Observable
     */
    public Observable<Void> setLockModeRemembered(boolean lockModeRemembered) {
        return Observable.fromCallable(() -> applyLockModeRemembered(lockModeRemembered)).cast(Void.class);
    }

    /**
     * Takes a primitive boolean, so null cannot reach this field.
     */
    private Object applyLockModeRemembered(boolean lockModeRemembered) throws Exception {
        Realm realm = openRealm();
        try {
            realm.executeTransaction(realm1 -> {
                XMDbUserSettings settings = getOrCreateSettings(realm1);
                settings.setLockModeRemembered(lockModeRemembered);
                synchronized (settingsLock) {
                    cachedSettings = null;
                }
            });
            onSettingsCommitted();
        } finally {
            realm.close();
        }

        return null;
    }

    /**
     * Deletes this instance's file by its configured name, which is dbName; the key kept in
     * preferences is not removed.
     */
    public void deleteCurrentDatabase(Context context) {
        deleteDatabase(context, mRealmConfig.getRealmFileName());
    }

    /**
     * Removes the whole realm folder, every user's file included, through
     * CacheUtils.deleteRecursively.
     */
    public static void deleteAllDatabases(Context context) {
        Timber.i("Deleting all database files.");
        CacheUtils.deleteRecursively(realmFolderFor(context));
    }

    /**
     * dbName is the file name inside the realm folder, the same name the builder receives, so
     * passing a user's dbName deletes that user's file.
     */
    public static void deleteDatabase(Context context, String dbName) {
        Timber.i("Deleting database file " + dbName);
        File realmFolder = realmFolderFor(context);
        CacheUtils.deleteRecursively(new File(realmFolder, dbName));
    }

    /**
     * Same folder the constructor configures, so the delete methods and open databases agree on
     * the location.
     */
    private static File realmFolderFor(Context context) {
        return new File(context.getFilesDir().getPath(), "realm");
    }

    @Override
    public String toString() {
        // Includes hashCode so logs can tell instances apart when createInstance replaces one.
        return "DatabaseService{mFileRealmFolder=" + mFileRealmFolder + ", mRealmConfig=" + mRealmConfig
                + ", hash=" + hashCode() + "}";
    }

}
