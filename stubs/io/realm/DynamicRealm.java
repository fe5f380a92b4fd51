package io.realm;

/**
 * Stand-in for io.realm.DynamicRealm (realm-android-library): the stored data as a migration sees
 * it, by class name. See RealmStore.
 */
public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
