/*
 * Checks that VehicleState's setters raise the data binding property ids its observers listen to,
 * and that each getter returns what its paired setter stored. It also checks that writing the
 * state to a Parcel and reading it back with CREATOR restores the fields and consumes exactly the
 * bytes written.
 */
package com.melrorio.garbevio.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import androidx.databinding.Observable;

import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleStateTest {

    @Test
    public void viewModelSettersRaiseTheIdsTheDashboardAndInfoBindingsObserve() {
        VehicleState state = new VehicleState();
        List<Integer> ids = new ArrayList<>();
        // Records each property id raised, in order.
        state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ids.add(propertyId);
            }
        });

        // CarInfoViewModel's names; the dashboard reads the values under 301, 236 and 110, the car
        // info pages under 156 and 173.
        state.setCentralLock(XMBoolean.TRUE);
        state.setRideEnabled(XMRideEnabled.RIDE_ALLOWED);
        state.setParking(XMBoolean.FALSE);
        state.setCarId(1700000000L);
        state.setAlarmOn(XMBoolean.TRUE);

        // One notification per setter, in call order: setCentralLock raises 301, setRideEnabled
        // 236, setParking 110, setCarId 156 and setAlarmOn 173.
        assertEquals(Arrays.asList(301, 236, 110, 156, 173), ids);
        // Each getter returns what the setter in the same position above stored; for example,
        // getLightsOn reads back the FALSE given to setParking.
        assertEquals(XMBoolean.TRUE, state.getCentralLocked());
        assertEquals(XMRideEnabled.RIDE_ALLOWED, state.getRideMode());
        assertEquals(XMBoolean.FALSE, state.getLightsOn());
        assertEquals(Long.valueOf(1700000000L), state.getVehicleId());
        assertEquals(XMBoolean.TRUE, state.getLockState());
    }

    @Test
    public void parcelBringsBackDriverNameAndTheFieldsAfterIt() {
        VehicleState state = new VehicleState();
        state.setDriverName("Jana");
        state.setParkingAssist(XMEnabled.ENABLED);
        state.setSeatHeating(XMBoolean.TRUE);
        state.setRssi(-67);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Marks where writing ended so the read below can be checked to stop at the same byte.
        int written = parcel.dataPosition();
        parcel.setDataPosition(0);
        VehicleState copy = VehicleState.CREATOR.createFromParcel(parcel);

        // The reader must consume exactly as many bytes as writeToParcel wrote; a field read but
        // not written, or written but not read, would shift this position.
        assertEquals(written, parcel.dataPosition());
        assertEquals("Jana", copy.getDriverName());
        assertEquals(XMEnabled.ENABLED, copy.getParkingAssist());
        assertEquals(XMBoolean.TRUE, copy.getSeatHeating());
        // Returns the parcel to Android's pool once the checks are done.
        parcel.recycle();
    }
}
