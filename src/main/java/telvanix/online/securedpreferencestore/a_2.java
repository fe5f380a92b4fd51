/*
 * Recovery handler that logs the triggering exception, deletes the listed aliases from the
 * keystore and clears the preferences. It returns true on success and false if the keystore
 * throws.
 */
package telvanix.online.securedpreferencestore;

import android.content.SharedPreferences;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.List;

public class a_2 extends c_2 {

    @Override
    protected boolean c(Exception exception, KeyStore keyStore, List<String> keys, SharedPreferences sp) {
        b_2.b(exception);
        try {
            a(keyStore, keys);
            // Preferences are cleared only after every alias deletion succeeded; a
            // KeyStoreException skips this step.
            b(sp);
            return true;
        } catch (KeyStoreException e) {
            b_2.b(e);
            return false;
        }
    }
}
