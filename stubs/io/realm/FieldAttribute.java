package io.realm;

/**
 * Stand-in for io.realm.FieldAttribute (realm-android-library): extra properties of a field that a
 * migration adds. See RealmStore.
 */
public enum FieldAttribute {
    PRIMARY_KEY
}
