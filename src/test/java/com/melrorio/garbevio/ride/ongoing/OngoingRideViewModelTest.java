/*
 * Assembles the ongoing-ride panel from a real OngoingRideViewModel and the inflated
 * fragment_ongoing_ride binding, with faked ride data, box and fuel prices. After onReady and a
 * flush of pending bindings, the test reads the four label tiles and the gauge. It compares them
 * with the text the ride's numbers should produce.
 */
package com.melrorio.garbevio.ride.ongoing;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.FontManager;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.databinding.OngoingRideBindingBase;
import com.melrorio.garbevio.j.g.fuel.FuelCost;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

/**
 * The ongoing-ride panel as its fragment joins it: the view model's streams into VehicleState, the
 * binding's tiles from its getters.
 */
@RunWith(RobolectricTestRunner.class)
public class OngoingRideViewModelTest {

    @Test
    public void panelShowsEachRideValueInItsTile() {
        Context context = RuntimeEnvironment.getApplication();
        // Initialised before the layout below is inflated.
        FontManager.init(context);
        // A ride of 12,360 m in 1,500 s, at 42 km/h and 2,100 rpm, on a car costing 4.5 per km.
        CarDataSource ride = fake(CarDataSource.class, (name, args) -> {
            switch (name) {
                case "getDriveDistance": return Observable.just(12360L);
                case "getDriveDuration": return Observable.just(1500L);
                case "getEngineRpm": return Observable.just(2100L);
                case "getOutsideTemperature": return Observable.just(3.0);
                case "getSpeed": return Observable.just(42.0);
                default: return NONE;
            }
        });
        // The box reports ride state 1 and a connected UART link; other calls get NONE.
        BoxApi box = fake(BoxApi.class, (name, args) -> {
            switch (name) {
                case "getRideState": return 1;
                case "getConnectionState": return UartService.ConnectionState.STATE_CONNECTED;
                default: return NONE;
            }
        });
        OngoingRideViewModel viewModel = new OngoingRideViewModel(fake(ActionHandler.class), fake(UserSettings.class),
                new LocalizedStrings(context), fake(AppNavigator.class), fake(CarSelectionRepository.class),
                fake(CarInfoSource.class, (name, args) -> name.equals("getFuelInfo")
                        ? Observable.just(Collections.singletonList(new FuelInfo(null, new FuelCost().setGeneral(4.5f),
                                new FuelCost().setGeneral(6.2f), null, null, "CZK"))) : NONE), ride, box);
        OngoingRideBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_ongoing_ride, null, false);
        // The view model is set on the binding before onReady starts its streams.
        // executePendingBindings then writes the values into the views at once instead of on the
        // next frame.
        binding.setViewModel(viewModel);
        viewModel.onReady();
        binding.executePendingBindings();

        // 12,360 m shows as whole kilometres, 12.
        assertEquals("Distance driven 12 km", tile(binding.firstLabel));
        // The cost is 12 km × 4.5 = 54, priced on the whole kilometres shown rather than 12.36 km,
        // which would give 55.62. Its empty units are trimmed away.
        assertEquals("Ride cost 54", tile(binding.secondLabel));
        assertEquals("Current consumption 6.2 l/100 km", tile(binding.thirdLabel));
        // 1,500 s is 25 minutes, shown as hours and minutes, 0:25.
        assertEquals("Ride duration 0:25 h", tile(binding.fourthLabel));
        // The gauge shows the speed 42 as its main value and the 2,100 rpm as its secondary value
        // with its units.
        assertEquals("Speed 42, 2100 rpm", binding.gauge.getTitle() + " " + binding.gauge.getTextValue()
                + ", " + binding.gauge.getSecondaryValue() + " " + binding.gauge.getSecondaryUnits());
    }

    /**
     * Joins the tile's text, value and units with spaces and trims the result, so a tile with
     * empty units ends without a trailing space.
     */
    private static String tile(LabelView tile) {
        return (tile.getText() + " " + tile.getValue() + " " + tile.getUnits()).trim();
    }
}
