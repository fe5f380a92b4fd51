package io.realm;

/**
 * Stand-in for io.realm.RealmModel (realm-android-library): the marker of classes that Realm
 * stores. See RealmStore for why Realm is replaced here.
 */
public interface RealmModel {
}
