package io.realm;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for io.realm.RealmObject (realm-android-library), the base class of the stored models.
 * An object is managed once a Realm has stored it (createObject, copyToRealm...); the managed
 * object is the stored instance itself, so its setters change the stored data. See RealmStore.
 */
public abstract class RealmObject implements RealmModel {

    /** The store that holds this object, or null while it is unmanaged. */
    transient RealmStore store;
    /** Values of fields that a migration added and the class does not declare. */
    transient Map<String, Object> extras;

    public boolean isManaged() {
        return store != null;
    }

    /** Deletes this object from its Realm; it needs a write transaction. */
    public void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. "
                    + "Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.deleteAll(Collections.singletonList(this));
    }
}
