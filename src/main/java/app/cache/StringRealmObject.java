package app.cache;

import io.realm.RealmObject;
import io.realm.RealmModel;

/**
 * Wraps a single string so it can be stored in a RealmList; getString and setString go through the
 * realmGet$value and realmSet$value accessors.
 */
public class StringRealmObject extends RealmObject implements RealmModel {

    private String value;

    public String getString() {
        return realmGet$value();
    }

    public void setString(String value) {
        realmSet$value(value);
    }

    public String realmGet$value() {
        return value;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }
}
