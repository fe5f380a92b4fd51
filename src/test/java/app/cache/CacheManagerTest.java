package app.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidkeystore.standin.AndroidKeyStoreStandIn;

import com.google.gson.Gson;

import cz.garbevio.communication.model.db.XMDbDrive;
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

    private static XMRestDriveItem restDrive(long id, long startDate) {
        return new Gson().fromJson("{\"id\":" + id + ",\"startDate\":" + startDate + "}", XMRestDriveItem.class);
    }

    private static List<Long> driveIds(CacheManager cache) {
        List<Long> ids = new ArrayList<>();
        for (XMDbDrive drive : cache.observeDrives(CAR_ID, 0L, 5000L).toBlocking().first()) {
            ids.add(drive.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void driveListIsStoredFoundByItsCarAndADriveDeleted() throws Exception {
        AndroidKeyStoreStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        DatabaseService database = DatabaseService.createInstance(context, new AppPreferences(context, new a_2()), "driver@example.com");
        CacheManager cache = new CacheManager(database);

        cache.cacheDriveItems(CAR_ID, 0L, 5000L, Arrays.asList(restDrive(1, 1000), restDrive(2, 2000)))
                .toBlocking().lastOrDefault(null);

        assertEquals(Arrays.asList(1L, 2L), driveIds(cache));

        cache.removeDrive(1L).toBlocking().lastOrDefault(null);

        assertEquals(Collections.singletonList(2L), driveIds(cache));
    }
}
