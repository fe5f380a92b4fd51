package io.realm;

/**
 * Stand-in for io.realm.DynamicRealmObject (realm-android-library): one stored object seen by
 * field name during a migration. A name the object has no value for reads as null (0 for
 * getInt/getLong). See RealmStore and RealmObjectSchema.
 */
public class DynamicRealmObject {

    private final RealmObject row;

    DynamicRealmObject(RealmObject row) {
        this.row = row;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        return (E) RealmStore.read(row, fieldName);
    }

    public int getInt(String fieldName) {
        Object value = RealmStore.read(row, fieldName);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public long getLong(String fieldName) {
        Object value = RealmStore.read(row, fieldName);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public void set(String fieldName, Object value) {
        RealmStore.write(row, fieldName, value);
    }

    public void setFloat(String fieldName, float value) {
        RealmStore.write(row, fieldName, value);
    }
}
