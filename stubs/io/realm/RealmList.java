package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

/**
 * Stand-in for io.realm.RealmList (realm-android-library): a list field of a stored model. A new
 * list is a plain list; the list of a managed object is managed, and adding an unmanaged object
 * to it copies the object into the Realm (updating the row with the same primary key), as Realm
 * does. See RealmStore.
 */
public class RealmList<E> extends ArrayList<E> {

    /** The store of the object that owns this list, or null while the list is unmanaged. */
    transient RealmStore store;

    public RealmList() {
    }

    /** A query over the elements of this list. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(() -> new ArrayList<>(this));
    }

    @Override
    public boolean add(E element) {
        return super.add(managed(element));
    }

    @Override
    public void add(int index, E element) {
        super.add(index, managed(element));
    }

    @Override
    public E set(int index, E element) {
        return super.set(index, managed(element));
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        for (E element : elements) {
            add(element);
        }
        return !elements.isEmpty();
    }

    void addRaw(E element) {
        super.add(element);
    }

    void setRaw(int index, E element) {
        super.set(index, element);
    }

    private E managed(E element) {
        if (store == null) {
            return element;
        }
        store.checkInTransaction();
        if (element instanceof RealmObject && ((RealmObject) element).store != store) {
            boolean update = RealmStore.primaryKeyField(element.getClass()) != null;
            return store.copyIn(element, update, new IdentityHashMap<>());
        }
        return element;
    }
}
