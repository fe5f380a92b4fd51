package cz.garbevio.communication.bluetooth;

import cz.garbevio.communication.model.enums.XMParameters;

import timber.log.Timber;

import java.util.HashMap;

/**
 * An id missing from counts has zero references, and a stored count is always at least 1.
 */
public class ReferenceCounter {
    private final HashMap<XMParameters, Integer> counts = new HashMap<>();

    private final Object lock = new Object();

    /**
     * Releases a single reference id
     *
     * @param id parameter to release
     * @return true if the id is the last reference, false otherwise
     */
    public boolean release(XMParameters id) {
        // An id with no count also returns true, so a release without a matching acquire is
        // treated as the last one.
        synchronized (lock) {
            Integer count = counts.get(id);
            if (count != null && count > 1) {
                counts.put(id, count - 1);
                return false;
            } else {
                counts.remove(id);
                return true;
            }
        }
    }

    /**
     * Acquires a single reference id
     *
     * @param parameter parameter to acquire
     * @return true if the id is freshly acquired, false otherwise
     */
    public boolean acquire(XMParameters parameter) {
        synchronized (lock) {
            if (counts.containsKey(parameter)) {
                Integer prevCount = counts.get(parameter);
                counts.put(parameter, prevCount + 1);
                return false;
            } else {
                counts.put(parameter, 1);
                return true;
            }
        }
    }

    /**
     * Enqueues one extended command per held id, whatever its count. The queue's lock is taken
     * while this lock is held.
     */
    public void restoreSubscribers(CommandQueue queue, BtCommandFactory factory) {
        Timber.d("%s Restoring all subscribers to queue", "ReferenceCounter");
        synchronized (lock) {
            for (XMParameters id : counts.keySet()) {
                queue.enqueue(factory.buildExtendedCommand(id));
            }
        }
    }
}
