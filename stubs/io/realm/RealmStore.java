package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmFileException;
import io.realm.log.RealmLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the storage engine of io.realm (realm-android-library), whose native librealm-jni
 * exists only for Android devices. One store holds the data of one Realm file in memory: rows per
 * class (keyed by the class' simple name, as Realm's schema names them), the schema version and
 * the encryption key. The stored model objects are the managed objects; fields are read and
 * written by reflection (static, transient and @Ignore fields are not stored, @PrimaryKey marks
 * the key). A store lives as long as the JVM and as its file: opening a configuration whose file
 * is gone from disk starts an empty store and writes the file again, so deleting the file deletes
 * the data, as with a real Realm file.
 */
final class RealmStore {

    private static final Map<String, RealmStore> FILES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<String, List<RealmObject>> tables = new LinkedHashMap<>();
    private final byte[] key;
    private long schemaVersion;
    /** Rows and field values at the start of the current write transaction, for a rollback. */
    private Map<String, List<RealmObject>> savedTables;
    private Map<RealmObject, Object[]> savedRows;

    private RealmStore(RealmConfiguration config) {
        key = config.getEncryptionKey();
        schemaVersion = config.getSchemaVersion();
    }

    /**
     * Opens the store of config's file. An existing store must be opened with the same key and a
     * schema version that is not lower; a higher version runs the configured migration on the
     * stored data (or clears it when deleteRealmIfMigrationNeeded is set and there is no
     * migration).
     */
    static RealmStore open(RealmConfiguration config) {
        synchronized (FILES) {
            File file = config.getFile();
            String path = file != null ? file.getAbsolutePath() : config.getRealmFileName();
            RealmStore store = FILES.get(path);
            if (file != null && !file.exists()) {
                store = null;
                try {
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    throw new RealmFileException("Unable to create Realm file " + path + ": " + e.getMessage());
                }
            }
            if (store == null) {
                store = new RealmStore(config);
                FILES.put(path, store);
                RealmLog.info("Created Realm file %s at schema version %d", path, config.getSchemaVersion());
                return store;
            }
            if (!Arrays.equals(store.key, config.getEncryptionKey())) {
                throw new RealmFileException("Realm file decryption failed: " + path);
            }
            store.upgrade(config);
            return store;
        }
    }

    private void upgrade(RealmConfiguration config) {
        long newVersion = config.getSchemaVersion();
        if (newVersion < schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + newVersion
                    + " is less than last set version " + schemaVersion + ".");
        }
        if (newVersion == schemaVersion) {
            return;
        }
        writeLock.lock();
        try {
            if (config.getMigration() != null) {
                RealmLog.info("Migrating %s from schema version %d to %d", config.getRealmFileName(), schemaVersion, newVersion);
                config.getMigration().migrate(new DynamicRealm(this), schemaVersion, newVersion);
            } else if (config.shouldDeleteRealmIfMigrationNeeded()) {
                synchronized (this) {
                    for (String className : new ArrayList<>(tables.keySet())) {
                        dropTable(className);
                    }
                }
            } else {
                throw new IllegalStateException("Migration is required from schema version "
                        + schemaVersion + " to " + newVersion + ", but no migration is configured.");
            }
            schemaVersion = newVersion;
        } finally {
            writeLock.unlock();
        }
    }

    // ---- write transactions ----

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new LinkedHashMap<>();
            savedRows = new IdentityHashMap<>();
            for (Map.Entry<String, List<RealmObject>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    savedRows.put(row, snapshot(row));
                }
            }
        }
    }

    /**
     * Ends the transaction. Unmanaged objects that the transaction linked into managed ones
     * (through setters or plain lists) are copied in first, as Realm does when they are set.
     */
    void commit() {
        checkInTransaction();
        try {
            synchronized (this) {
                Map<Object, RealmObject> done = new IdentityHashMap<>();
                for (List<RealmObject> table : new ArrayList<>(tables.values())) {
                    for (RealmObject row : new ArrayList<>(table)) {
                        adoptLinks(row, done);
                    }
                }
            }
        } finally {
            savedTables = null;
            savedRows = null;
            writeLock.unlock();
        }
    }

    /** Puts back the rows and the field values saved when the transaction began. */
    void cancel() {
        checkInTransaction();
        try {
            synchronized (this) {
                Set<RealmObject> kept = Collections.newSetFromMap(new IdentityHashMap<>());
                kept.addAll(savedRows.keySet());
                for (List<RealmObject> table : tables.values()) {
                    for (RealmObject row : table) {
                        if (!kept.contains(row)) {
                            row.store = null;
                        }
                    }
                }
                tables.clear();
                tables.putAll(savedTables);
                for (Map.Entry<RealmObject, Object[]> row : savedRows.entrySet()) {
                    restore(row.getKey(), row.getValue());
                }
            }
        } finally {
            savedTables = null;
            savedRows = null;
            writeLock.unlock();
        }
    }

    // ---- rows ----

    /** The rows of one class in insertion order, as a copy that later writes do not change. */
    synchronized <E> List<E> rows(Class<E> type) {
        return rows(type.getSimpleName(), type);
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(String className, Class<E> type) {
        List<RealmObject> table = tables.get(className);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    synchronized void createTable(String className) {
        if (!tables.containsKey(className)) {
            tables.put(className, new ArrayList<>());
        }
    }

    synchronized void dropTable(String className) {
        List<RealmObject> table = tables.get(className);
        if (table != null) {
            deleteAll(new ArrayList<>(table));
            tables.remove(className);
        }
    }

    private List<RealmObject> table(Class<?> type) {
        List<RealmObject> table = tables.get(type.getSimpleName());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type.getSimpleName(), table);
        }
        return table;
    }

    /** A new managed object; with a primary key field, primaryKey is its value and must be free. */
    synchronized <E> E create(Class<E> type, boolean withKey, Object primaryKey) {
        checkInTransaction();
        Field pk = primaryKeyField(type);
        if (withKey && pk == null) {
            throw new IllegalStateException(type.getSimpleName() + " has no primary key defined.");
        }
        if (!withKey && pk != null) {
            throw new IllegalArgumentException(type.getSimpleName()
                    + " has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (pk != null && find(type, pk, primaryKey) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKey);
        }
        RealmObject object = (RealmObject) newInstance(type);
        if (pk != null) {
            write(object, pk.getName(), primaryKey);
        }
        manage(object);
        return type.cast(object);
    }

    /**
     * Copies an object graph in and returns the managed copy. Objects this store already manages
     * are used as they are. With update, a row whose primary key matches is overwritten in place
     * (so every link to it sees the new values); without it a matching key is an error. Objects
     * without a primary key are always added as new rows.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> E copyIn(E source, boolean update, Map<Object, RealmObject> done) {
        checkInTransaction();
        if (source == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!(source instanceof RealmObject)) {
            return source;
        }
        RealmObject src = (RealmObject) source;
        if (src.store == this) {
            return source;
        }
        RealmObject target = done.get(src);
        if (target != null) {
            return (E) target;
        }
        Class<?> type = src.getClass();
        Field pk = primaryKeyField(type);
        if (pk != null) {
            target = find(type, pk, read(src, pk.getName()));
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(src, pk.getName()));
            }
        }
        if (target == null) {
            target = (RealmObject) newInstance(type);
            manage(target);
        }
        done.put(src, target);
        for (Field f : fields(type)) {
            Object value = get(f, src);
            if (RealmList.class.isAssignableFrom(f.getType())) {
                List<Object> elements = value == null ? new ArrayList<>() : new ArrayList<>((List<Object>) value);
                RealmList<Object> list = managedList(target, f);
                list.clear();
                for (Object element : elements) {
                    list.addRaw(element == null ? null : copyIn(element, update, done));
                }
            } else if (value instanceof RealmObject) {
                set(f, target, copyIn(value, update, done));
            } else {
                set(f, target, copyValue(value));
            }
        }
        return (E) target;
    }

    /** A detached deep copy of a managed object, as copyFromRealm returns it. */
    @SuppressWarnings("unchecked")
    static <E> E copyOut(E source, Map<Object, Object> done) {
        if (!(source instanceof RealmObject)) {
            return source;
        }
        Object copy = done.get(source);
        if (copy != null) {
            return (E) copy;
        }
        copy = newInstance(source.getClass());
        done.put(source, copy);
        for (Field f : fields(source.getClass())) {
            Object value = get(f, source);
            if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<Object>) value) {
                    list.add(copyOut(element, done));
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = copyOut(value, done);
            } else {
                value = copyValue(value);
            }
            set(f, copy, value);
        }
        return (E) copy;
    }

    /**
     * Deletes the given managed objects and removes every link to them from the other rows, as
     * Realm does: lists drop them, single links become null.
     */
    synchronized void deleteAll(Collection<?> objects) {
        checkInTransaction();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : objects) {
            if (o instanceof RealmObject && ((RealmObject) o).store == this) {
                gone.add(o);
            }
        }
        if (gone.isEmpty()) {
            return;
        }
        for (List<RealmObject> table : tables.values()) {
            table.removeIf(gone::contains);
        }
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject row : table) {
                for (Field f : fields(row.getClass())) {
                    Object value = get(f, row);
                    if (value instanceof List) {
                        ((List<?>) value).removeIf(gone::contains);
                    } else if (value != null && gone.contains(value)) {
                        set(f, row, null);
                    }
                }
            }
        }
        for (Object o : gone) {
            ((RealmObject) o).store = null;
        }
    }

    private void manage(RealmObject object) {
        object.store = this;
        table(object.getClass()).add(object);
        for (Field f : fields(object.getClass())) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                managedList(object, f);
            }
        }
    }

    /** The list in field f of a managed object, made a managed (never null) list first. */
    @SuppressWarnings("unchecked")
    private RealmList<Object> managedList(RealmObject owner, Field f) {
        Object value = get(f, owner);
        RealmList<Object> list;
        if (value instanceof RealmList) {
            list = (RealmList<Object>) value;
        } else {
            list = new RealmList<>();
            if (value instanceof List) {
                list.addAll((List<Object>) value);
            }
            set(f, owner, list);
        }
        list.store = this;
        return list;
    }

    private void adoptLinks(RealmObject row, Map<Object, RealmObject> done) {
        for (Field f : fields(row.getClass())) {
            if (RealmList.class.isAssignableFrom(f.getType())) {
                RealmList<Object> list = managedList(row, f);
                for (int i = 0; i < list.size(); i++) {
                    Object element = list.get(i);
                    if (element instanceof RealmObject && ((RealmObject) element).store != this) {
                        list.setRaw(i, copyIn(element, primaryKeyField(element.getClass()) != null, done));
                    }
                }
            } else {
                Object value = get(f, row);
                if (value instanceof RealmObject && ((RealmObject) value).store != this) {
                    set(f, row, copyIn(value, primaryKeyField(value.getClass()) != null, done));
                }
            }
        }
    }

    private RealmObject find(Class<?> type, Field pk, Object key) {
        for (RealmObject row : table(type)) {
            if (RealmQuery.same(get(pk, row), key)) {
                return row;
            }
        }
        return null;
    }

    private Object[] snapshot(RealmObject row) {
        List<Field> fields = fields(row.getClass());
        Object[] values = new Object[fields.size() + 1];
        for (int i = 0; i < fields.size(); i++) {
            Object value = get(fields.get(i), row);
            values[i] = value instanceof List ? new ArrayList<>((List<?>) value) : value;
        }
        values[fields.size()] = row.extras == null ? null : new HashMap<>(row.extras);
        return values;
    }

    @SuppressWarnings("unchecked")
    private void restore(RealmObject row, Object[] values) {
        List<Field> fields = fields(row.getClass());
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            if (values[i] instanceof ArrayList && RealmList.class.isAssignableFrom(f.getType())) {
                RealmList<Object> list = managedList(row, f);
                list.clear();
                list.addAll((List<Object>) values[i]);
            } else {
                set(f, row, values[i]);
            }
        }
        row.extras = (Map<String, Object>) values[fields.size()];
        row.store = this;
    }

    // ---- reflection ----

    /** The stored fields of a model class: its own and inherited ones below RealmObject. */
    static List<Field> fields(Class<?> type) {
        synchronized (FIELDS) {
            List<Field> fields = FIELDS.get(type);
            if (fields == null) {
                fields = new ArrayList<>();
                for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int mod = f.getModifiers();
                        if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                                && !f.isAnnotationPresent(Ignore.class)) {
                            f.setAccessible(true);
                            fields.add(f);
                        }
                    }
                }
                FIELDS.put(type, fields);
            }
            return fields;
        }
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    static Field primaryKeyField(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /** A field's value; a name the class does not declare reads the value a migration added. */
    static Object read(RealmObject row, String name) {
        Field f = field(row.getClass(), name);
        if (f != null) {
            return get(f, row);
        }
        return row.extras == null ? null : row.extras.get(name);
    }

    static void write(RealmObject row, String name, Object value) {
        Field f = field(row.getClass(), name);
        if (f != null) {
            set(f, row, value);
        } else {
            if (row.extras == null) {
                row.extras = new HashMap<>();
            }
            row.extras.put(name, value);
        }
    }

    static boolean has(RealmObject row, String name) {
        return field(row.getClass(), name) != null || (row.extras != null && row.extras.containsKey(name));
    }

    static Object get(Field f, Object target) {
        try {
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object target, Object value) {
        try {
            f.set(target, convert(value, f.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Numbers are converted to the field's number type (a migration may set 50 on a Long field). */
    static Object convert(Object value, Class<?> type) {
        if (value == null && type.isPrimitive()) {
            return type == boolean.class ? Boolean.FALSE : type == char.class ? (Object) '\0' : convert(0, type);
        }
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == Integer.class || type == int.class) return n.intValue();
        if (type == Long.class || type == long.class) return n.longValue();
        if (type == Float.class || type == float.class) return n.floatValue();
        if (type == Double.class || type == double.class) return n.doubleValue();
        if (type == Short.class || type == short.class) return n.shortValue();
        if (type == Byte.class || type == byte.class) return n.byteValue();
        return value;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor.", e);
        }
    }
}
