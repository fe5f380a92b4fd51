/*
 * Base class for recovery handlers: subclasses implement c and can call a to delete listed aliases
 * from a KeyStore and b to wipe a SharedPreferences file.
 */
package telvanix.online.securedpreferencestore;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

public abstract class c_2 {
    protected abstract boolean c(Exception exception, KeyStore keyStore, List<String> keys, SharedPreferences sp);

    void a(KeyStore keyStore, List<String> keys) throws KeyStoreException {
        // A null store or list is a silent no-op, and deleteEntry is called only for aliases the
        // store actually contains.
        if (keyStore == null || keys == null) return;
        for (String alias : keys) {
            if (keyStore.containsAlias(alias))
                keyStore.deleteEntry(alias);
        }
    }

    void b(SharedPreferences sp) {
        if (sp == null) return;
        // apply() commits the cleared editor asynchronously, so the method returns before the data
        // is written to disk.
        sp.edit().clear().apply();
    }
}
