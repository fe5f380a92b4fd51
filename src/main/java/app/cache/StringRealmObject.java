package app.cache;

import io.realm.RealmObject;
import io.realm.i0;

/**
 * Wraps a single string so it can be stored in a RealmList; getString and setString go through b
 * and c.
 */
public class StringRealmObject extends RealmObject implements i0 {

    private String value;

    public String getString() {
        return b();
    }

    public void setString(String value) {
        c(value);
    }

    @Override
    public String b() {
        return value;
    }

    @Override
    public void c(String value) {
        this.value = value;
    }
}
