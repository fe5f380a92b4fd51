package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for io.realm.RealmResults (realm-android-library): the managed objects a query found,
 * in order. Unlike Realm's live results this list is fixed when the query runs. See RealmStore.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> found) {
        super(found);
    }

    /** Deletes every object in these results from its Realm and empties the list. */
    public boolean deleteAllFromRealm() {
        RealmStore store = null;
        for (E element : this) {
            if (element instanceof RealmObject && ((RealmObject) element).store != null) {
                store = ((RealmObject) element).store;
                break;
            }
        }
        if (store == null) {
            return false;
        }
        store.deleteAll(new ArrayList<>(this));
        clear();
        return true;
    }

    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    /** A query over these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(() -> new ArrayList<>(this));
    }
}
