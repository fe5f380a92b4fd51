package io.realm;

/**
 * Stand-in for io.realm.RealmSchema (realm-android-library): the classes of a Realm file, by name.
 * The in-memory store knows a class once an object of it was stored or the class was created
 * here, so get answers for any name (a class with no rows has nothing to change). See RealmStore.
 */
public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(store, className);
    }

    public RealmObjectSchema create(String className) {
        store.createTable(className);
        return new RealmObjectSchema(store, className);
    }

    /** Removes the class and deletes its objects. */
    public void remove(String className) {
        store.dropTable(className);
    }
}
