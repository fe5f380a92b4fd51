/*
 * Collects field conditions as predicates and tests them against the source's elements only when
 * count, findAll or findFirst runs.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for io.realm.RealmQuery (realm-android-library): conditions on field values of the
 * objects of one class, a list or earlier results, joined with AND; not() negates the next
 * condition. The source is read when findAll, findFirst or count runs. See RealmStore.
 */
public class RealmQuery<E> {

    private final Supplier<List<E>> source;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private boolean negateNext;
    private String sortField;

    RealmQuery(Supplier<List<E>> source) {
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> same(v, value));
    }

    /** Values from from to to, both included. */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        return add(fieldName, v -> v != null && number(v) >= from && number(v) <= to);
    }

    public RealmQuery<E> between(String fieldName, float from, float to) {
        return add(fieldName, v -> v != null && number(v) >= from && number(v) <= to);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(fieldName, v -> {
            for (Long value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    /** Sorts findAll's results by the field, ascending, nulls first. */
    public RealmQuery<E> sort(String fieldName) {
        sortField = fieldName;
        return this;
    }

    public long count() {
        return find(false).size();
    }

    public RealmResults<E> findAll() {
        List<E> found = find(false);
        if (sortField != null) {
            found.sort(Comparator.comparing((E e) -> comparable(value(e, sortField)),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return new RealmResults<>(found);
    }

    /**
     * The sort field is ignored here and in count, unlike Realm, whose findFirst returns the first
     * object in sorted order.
     */
    public E findFirst() {
        List<E> found = find(true);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> find(boolean firstOnly) {
        List<E> found = new ArrayList<>();
        for (E element : source.get()) {
            if (matches(element)) {
                found.add(element);
                if (firstOnly) {
                    break;
                }
            }
        }
        return found;
    }

    private boolean matches(E element) {
        for (Predicate<E> condition : conditions) {
            if (!condition.test(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A field name is checked only when a condition is tested on an element, so a bad name on an
     * empty source raises nothing in this stub, unlike Realm, which throws
     * IllegalArgumentException as soon as the condition is added.
     */
    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        Predicate<E> condition = e -> test.test(value(e, fieldName));
        conditions.add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    private static Object value(Object element, String fieldName) {
        if (!(element instanceof RealmObject)) {
            throw new IllegalArgumentException("Queries need RealmObject elements: " + element);
        }
        RealmObject row = (RealmObject) element;
        if (!RealmStore.has(row, fieldName)) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + element.getClass().getSimpleName() + "'.");
        }
        return RealmStore.read(row, fieldName);
    }

    private static double number(Object value) {
        return value instanceof Date ? ((Date) value).getTime() : ((Number) value).doubleValue();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparable<Object> comparable(Object value) {
        if (value instanceof Number || value instanceof Date) {
            return (Comparable) Double.valueOf(number(value));
        }
        return (Comparable) value;
    }

    /** Equality as Realm compares field values: numbers by value, whatever their boxed type. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}
