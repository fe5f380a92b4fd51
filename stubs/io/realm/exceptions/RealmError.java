package io.realm.exceptions;

/**
 * Stand-in for io.realm.exceptions.RealmError (realm-android-library): an unrecoverable error of
 * the Realm store. The in-memory stand-in has no such failure, so nothing throws it here.
 */
public class RealmError extends Error {
}
