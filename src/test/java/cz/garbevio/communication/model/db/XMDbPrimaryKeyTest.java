/*
 * Checks Realm primary keys on three record types in a separately named Realm file. A car created
 * with id 7 exists once. A drive and a refueling, each saved twice under the same id, each remain
 * one row holding the second save's value.
 */
package cz.garbevio.communication.model.db;

import static org.junit.Assert.assertEquals;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XMDbPrimaryKeyTest {

    @Test
    public void carsAreCreatedByIdAndSavedRecordsAreUpdatedInPlace() {
        Realm.init(RuntimeEnvironment.getApplication());
        // A named file keeps this test's records apart from the default Realm.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name("w1-keys.realm").build());
        try {
            realm.executeTransaction(r -> {
                // createObject takes the primary key as its second argument.
                r.createObject(XMDbCar.class, 7L);
                r.copyToRealmOrUpdate(drive(1L, 100f));
                // Same id 1, so this updates the row written above: one drive, with distance 250
                // instead of 100.
                r.copyToRealmOrUpdate(drive(1L, 250f));
                r.insertOrUpdate(refueling(5L, 10f));
                // insertOrUpdate behaves the same way: one refueling, with quantity 30.
                r.insertOrUpdate(refueling(5L, 30f));
            });

            assertEquals(1, realm.where(XMDbCar.class).equalTo("id", 7L).count());
            assertEquals(1, realm.where(XMDbDrive.class).count());
            assertEquals(250f, realm.where(XMDbDrive.class).findFirst().getDistance(), 0f);
            assertEquals(1, realm.where(XMDbRefueling.class).count());
            assertEquals(30f, realm.where(XMDbRefueling.class).findFirst().getQuantity(), 0f);
        } finally {
            // Closed in finally so the instance is released even when an assertion fails.
            realm.close();
        }
    }

    private static XMDbDrive drive(Long id, Float distance) {
        XMDbDrive drive = new XMDbDrive();
        drive.setId(id);
        drive.setDistance(distance);
        return drive;
    }

    private static XMDbRefueling refueling(Long id, Float quantity) {
        XMDbRefueling refueling = new XMDbRefueling();
        refueling.setId(id);
        refueling.setQuantity(quantity);
        return refueling;
    }
}
