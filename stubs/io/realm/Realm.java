package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for io.realm.Realm (realm-android-library), whose Realm.init needs the native
 * librealm-jni that exists only for Android devices. Each instance reads and writes the in-memory
 * store of its configuration's file (see RealmStore), so every instance of one file sees the same
 * data. Writes need a write transaction; one thread at a time holds it, and a transaction that
 * ends without commit (an exception in executeTransaction, close without commit) is rolled back.
 * Only the members this project calls are here.
 */
public class Realm implements Closeable {

    /** The application context given to init; RealmConfiguration's default directory. */
    static Context applicationContext;

    private final RealmStore store;
    private boolean closed;
    private boolean writing;

    /** The work done by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.store = RealmStore.open(configuration);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            Context app = context.getApplicationContext();
            applicationContext = app != null ? app : context;
        }
    }

    /**
     * Opens the configuration's file; a higher schema version than the stored one runs the
     * configuration's migration first.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration);
    }

    // ---- transactions ----

    public boolean isInTransaction() {
        checkOpen();
        return store.isInTransaction();
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
        writing = true;
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
        writing = false;
    }

    /** Runs transaction inside a write transaction; if it throws, its changes are rolled back. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancel();
            }
            throw e;
        }
    }

    private void cancel() {
        store.cancel();
        writing = false;
    }

    // ---- writes ----

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        return store.create(clazz, false, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        return store.create(clazz, true, primaryKeyValue);
    }

    /** Stores a copy of object (and of the objects it links to) and returns the managed copy. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        for (E object : objects) {
            copies.add(store.copyIn(object, false, done));
        }
        return copies;
    }

    /**
     * Like copyToRealm, but a stored object with the same primary key is updated in place. Objects
     * whose class has no primary key are added.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return store.copyIn(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.deleteAll(store.rows(clazz));
    }

    // ---- reads ----

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(() -> store.rows(clazz));
    }

    /** A detached deep copy of a managed object, readable after this Realm is closed. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyOut(realmObject, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            copies.add(copyOut(object, done));
        }
        return copies;
    }

    private <E extends RealmModel> E copyOut(E realmObject, Map<Object, Object> done) {
        checkOpen();
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).store == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return RealmStore.copyOut(realmObject, done);
    }

    /** Closes this instance; a write transaction it began and did not commit is rolled back. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (writing && store.isInTransaction()) {
            cancel();
        }
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
