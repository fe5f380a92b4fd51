package io.realm;

/**
 * Stand-in for io.realm.RealmMigration (realm-android-library): called when a configuration with a
 * higher schema version opens stored data. See RealmStore.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
