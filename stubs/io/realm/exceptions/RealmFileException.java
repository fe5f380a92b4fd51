package io.realm.exceptions;

/**
 * Stand-in for io.realm.exceptions.RealmFileException (realm-android-library): a Realm file cannot
 * be opened, for example with another encryption key than the one it was created with.
 */
public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
