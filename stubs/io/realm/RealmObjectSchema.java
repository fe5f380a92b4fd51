package io.realm;

import java.lang.reflect.Field;
import java.util.function.Supplier;

/**
 * Stand-in for io.realm.RealmObjectSchema (realm-android-library): the fields of one stored class
 * during a migration. Each change is applied to the stored objects of the class: an added field
 * starts as null (0 or false for a primitive type), a removed field is reset, a renamed field
 * keeps its values. A field the model class declares already holds its values, so adding it again
 * keeps them; a field the class does not declare lives next to the object until it is renamed to
 * a declared one. See RealmStore.
 */
public class RealmObjectSchema {

    private final RealmStore store;
    private final String className;

    /** The work done by transform on each object. */
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return addWithDefault(fieldName, () -> RealmStore.convert(null, fieldType));
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addWithDefault(fieldName, () -> null);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addWithDefault(fieldName, RealmList::new);
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (RealmObject row : store.rows(className, RealmObject.class)) {
            reset(row, fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        for (RealmObject row : store.rows(className, RealmObject.class)) {
            if (RealmStore.has(row, currentFieldName)) {
                Object value = RealmStore.read(row, currentFieldName);
                reset(row, currentFieldName);
                RealmStore.write(row, newFieldName, value);
            }
        }
        return this;
    }

    /** Calls function on every stored object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (RealmObject row : store.rows(className, RealmObject.class)) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }

    private RealmObjectSchema addWithDefault(String fieldName, Supplier<Object> initialValue) {
        for (RealmObject row : store.rows(className, RealmObject.class)) {
            if (!RealmStore.has(row, fieldName)) {
                RealmStore.write(row, fieldName, initialValue.get());
            }
        }
        return this;
    }

    private static void reset(RealmObject row, String fieldName) {
        Field f = RealmStore.field(row.getClass(), fieldName);
        if (f == null) {
            if (row.extras != null) {
                row.extras.remove(fieldName);
            }
        } else if (RealmStore.get(f, row) instanceof RealmList) {
            ((RealmList<?>) RealmStore.get(f, row)).clear();
        } else {
            RealmStore.set(f, row, null);
        }
    }
}
