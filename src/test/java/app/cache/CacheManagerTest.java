/*
 * Exercises the cache layer over a real DatabaseService under Robolectric: drive lists stored and
 * deleted through CacheManager, car properties pushed into a car's memory cache, and addresses
 * saved by coordinates. Each test builds its own database through database(), which installs
 * AndroidKeyStoreStandIn before the preferences the database needs are created. Every reactive
 * call is forced with toBlocking, so each write has finished before the next read starts.
 */
package app.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidkeystore.standin.AndroidKeyStoreStandIn;

import com.google.gson.Gson;

import cz.garbevio.communication.model.db.XMDbCarCapability;
import cz.garbevio.communication.model.db.XMDbCarProperty;
import cz.garbevio.communication.model.db.XMDbDrive;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.XMRestAddressLines;
import cz.garbevio.communication.model.rest.XMRestDriveItem;

import app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import telvanix.online.securedpreferencestore.a_2;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private static final Long CAR_ID = 7L;

    /**
     * Builds the REST item through Gson from a JSON object with only id and startDate, leaving
     * every other field unset.
     */
    private static XMRestDriveItem restDrive(long id, long startDate) {
        return new Gson().fromJson("{\"id\":" + id + ",\"startDate\":" + startDate + "}", XMRestDriveItem.class);
    }

    private static List<Long> driveIds(CacheManager cache) {
        List<Long> ids = new ArrayList<>();
        // The window 0 to 5000 covers both start dates used below (1000 and 2000); the ids are
        // sorted so the assertions do not depend on the order the database returns.
        for (XMDbDrive drive : cache.observeDrives(CAR_ID, 0L, 5000L).toBlocking().first()) {
            ids.add(drive.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    private static DatabaseService database() throws Exception {
        // Runs before AppPreferences is created below, so the Android key store type is available
        // to it under Robolectric.
        AndroidKeyStoreStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        return DatabaseService.createInstance(context, new AppPreferences(context, new a_2()), "driver@example.com");
    }

    @Test
    public void driveListIsStoredFoundByItsCarAndADriveDeleted() throws Exception {
        CacheManager cache = new CacheManager(database());

        // lastOrDefault(null) blocks until the stream completes and returns null if nothing was
        // emitted, so the write is done before the read.
        cache.cacheDriveItems(CAR_ID, 0L, 5000L, Arrays.asList(restDrive(1, 1000), restDrive(2, 2000)))
                .toBlocking().lastOrDefault(null);

        assertEquals(Arrays.asList(1L, 2L), driveIds(cache));

        // After deleting drive 1 only drive 2 may remain for the car in the same window.
        cache.removeDrive(1L).toBlocking().lastOrDefault(null);

        assertEquals(Collections.singletonList(2L), driveIds(cache));
    }

    /** The first portal answer's properties arrive at once, before the car's buffer has subscribed: none is lost. */
    @Test
    public void everyPropertyPushedReachesTheActiveCarsMemoryCache() throws Exception {
        DatabaseService database = database();
        // The capability and the car's cache are set up first, so the pushes below land in an
        // active car cache.
        database.setCarCapability(CAR_ID, new XMDbCarCapability()).toBlocking().lastOrDefault(null);
        database.initCarCache(CAR_ID).toBlocking().lastOrDefault(null);
        for (int i = 1; i <= 25; i++) {
            XMDbCarProperty property = new XMDbCarProperty();
            // Indexes 1 to 25 of values() give 25 distinct keys, skipping index 0, so exactly 25
            // entries are expected.
            property.setKey(XMParameters.values()[i]);
            property.setValue("1");
            database.pushCarProperty(CAR_ID, property).toBlocking().lastOrDefault(null);
        }

        // The buffer takes them up on the io scheduler: wait for it, as the dashboard does.
        List<?> cached = database.observeCarProperties(CAR_ID).toBlocking().first();
        // Re-checks the same list instance, which must fill in place, for at most 50 × 100 ms = 5
        // s, stopping as soon as it holds 25 entries.
        for (int i = 0; i < 50 && cached.size() < 25; i++) {
            Thread.sleep(100);
        }
        assertEquals(25, cached.size());
    }

    @Test
    public void anAddressSavedForAPlaceIsFoundThereAgain() throws Exception {
        CacheManager cache = new CacheManager(database());
        XMRestAddressLines lines = new Gson().fromJson("{\"line1\":\"Main Street 1\"}", XMRestAddressLines.class);
        // The same coordinates, 50 and 14, are used to save and then to look up the address.
        cache.saveAddress(50f, 14f, lines).toBlocking().lastOrDefault(null);

        assertEquals("Main Street 1", cache.observeAddress(50f, 14f).toBlocking().first().getLine1());
    }
}
