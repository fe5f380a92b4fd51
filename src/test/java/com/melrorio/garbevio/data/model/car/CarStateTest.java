/*
 * Checks CarState as an observable and as a Parcelable. Setting the non-exclusive capability must
 * raise the exclusive-only and sunroof flags and notify id 193 first. A write to a parcel followed
 * by a read must return each flag with its own value.
 */
package com.melrorio.garbevio.data.model.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import androidx.databinding.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarStateTest {

    @Test
    public void carIsExclusiveOnlyOnceItReportsTheNonExclusiveCapability() {
        CarState state = new CarState();
        // Collects every property id the state notifies, in order, so the test can check which id
        // came first.
        List<Integer> ids = new ArrayList<>();
        state.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ids.add(propertyId);
            }
        });
        assertFalse(state.isExclusiveOnly());

        // The controls screen's name for NON_EXCLUSIVE reaches the flag the immobilization binding
        // observes under 193.
        state.setNonExclusiveSupported(true);

        assertTrue(state.isExclusiveOnly());
        assertTrue(state.getSunroofOpen());
        assertEquals(193, (int) ids.get(0));
    }

    @Test
    public void parcelKeepsEveryFlagInPlace() {
        CarState state = new CarState();
        state.setAvailable(false);
        state.setSeatHeated(true);
        state.setHornSupported(true);
        state.setChassisHeightAdjustmentSupported(true);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // CREATOR reads from the current data position, which sits after the written data until it
        // is rewound to 0.
        parcel.setDataPosition(0);
        CarState copy = CarState.CREATOR.createFromParcel(parcel);

        assertFalse(copy.isAvailable());
        assertTrue(copy.isOnline());
        assertTrue(copy.getSeatHeated());
        assertTrue(copy.isHornSupported());
        assertTrue(copy.isChassisHeightAdjustmentSupported());
        // Flags left unset are checked too, so a field read back from the wrong slot shows up as a
        // wrong value.
        assertFalse(copy.isGuideLightsSupported());
        parcel.recycle();
    }
}
