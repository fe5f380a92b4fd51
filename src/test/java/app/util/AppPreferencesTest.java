/*
 * Tests AppPreferences on top of SecuredPreferenceStore under Robolectric, with
 * AndroidKeyStoreStandIn installed before each test. It checks that values are stored encrypted
 * and read back by a new instance, and that losing every key clears old values but leaves the
 * store writable. It also checks that clearAll drops the active car and that declining recovery
 * makes setup fail. Tests call loseKeys between a write and a fresh construction, which deletes
 * every alias from the key store.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import androidkeystore.standin.AndroidKeyStoreStandIn;

import com.google.gson.Gson;

import cz.garbevio.communication.model.rest.XMRestCarItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import telvanix.online.securedpreferencestore.SecuredPreferenceStore;
import telvanix.online.securedpreferencestore.a_2;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void installKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    /** The phone's key store lost its keys, e.g. the app data was restored on another phone. */
    private static void loseKeys() throws Exception {
        // The key store must be loaded before its aliases can be listed; Collections.list copies
        // the aliases, so deleting entries does not disturb the loop.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        for (String alias : Collections.list(keyStore.aliases())) {
            keyStore.deleteEntry(alias);
        }
    }

    @Test
    public void storedValueIsEncryptedOnDiskAndReadsBackAfterRestart() throws Exception {
        new AppPreferences(context, new a_2()).saveLoggedInUser("driver@example.com");

        SharedPreferences onDisk = SecuredPreferenceStore.h().getPreferences();
        // The Username entry is stored and non-empty, yet no stored value contains the plain user
        // name, so it was written encrypted.
        assertFalse(onDisk.getString("Username", "").isEmpty());
        assertFalse(onDisk.getAll().toString().contains("driver@example.com"));

        // A second instance over the same stored data must decrypt the value again.
        AppPreferences restarted = new AppPreferences(context, new a_2());
        assertEquals("driver@example.com", restarted.getUsername());
    }

    @Test
    public void valuesWhoseKeyIsLostAreClearedAndTheStoreWorksAgain() throws Exception {
        new AppPreferences(context, new a_2()).setPushNotificationId("push-1");
        loseKeys();

        AppPreferences restarted = new AppPreferences(context, new a_2());

        // The value written under the lost key reads as null rather than failing, and the next
        // write and read work normally.
        assertNull(restarted.getPushNotificationId());
        restarted.setPushNotificationId("push-2");
        assertEquals("push-2", restarted.getPushNotificationId());
    }

    @Test
    public void clearingEverythingForgetsTheActiveCar() throws Exception {
        AppPreferences preferences = new AppPreferences(context, new a_2());
        // Only the car's id is set; the remaining arguments are passed as null.
        preferences.saveActiveCar(new Gson().fromJson("{\"id\":7}", XMRestCarItem.class), null, null, null, null, null, null);

        preferences.clearAll();

        assertFalse(preferences.hasActiveCar());
        assertNull(preferences.getActiveCarId());
    }

    /**
     * Passes only if creating the preferences below throws MigrationFailedException.
     */
    @Test(expected = SecuredPreferenceStore.MigrationFailedException.class)
    public void declinedRecoveryFailsTheSetup() throws Exception {
        new AppPreferences(context, new a_2()).setPushNotificationId("push-1");
        loseKeys();

        new AppPreferences(context, new a_2() {
            @Override
            protected boolean c(Exception exception, KeyStore keyStore, List<String> keys, SharedPreferences sp) {
                return false;
            }
        });
    }
}
