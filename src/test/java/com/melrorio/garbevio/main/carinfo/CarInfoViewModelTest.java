/*
 * Builds a CarInfoViewModel from fakes and a map of per-parameter subjects, then pushes box values
 * into those subjects to see what the dashboard shows. The first test checks that lock state,
 * volume and tank capacity reach the selected car, the lock and unlock actions and the range even
 * when the volume comes before the capacity; the second that a car pick the selection repository
 * refuses leaves the dashboard following realtime values.
 */
package com.melrorio.garbevio.main.carinfo;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.databinding.Observable;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.j.g.fuel.FuelCost;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.j.g.fuel.FuelStorage;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.map.LocationSource;
import com.melrorio.garbevio.model.DriveSession;
import com.melrorio.garbevio.realtime.RealtimeDataProvider;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMParameters;
import rx.subjects.PublishSubject;

/**
 * The dashboard follows the box's realtime values: lock state and fuel reach the selected car's
 * VehicleState and the values its binding shows, in whichever order they arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class CarInfoViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One subject per parameter, created on the first getParameter call; the tests' parameters.get
     * calls need onReady to have asked for that parameter, else they return null.
     */
    private final Map<XMParameters, PublishSubject<Object>> parameters = new EnumMap<>(XMParameters.class);

    private CarInfoViewModel dashboard(CarInfoSource fuelSource, CarSelectionRepository selectedCar) {
        // Only getParameter is answered by this session; every other call gets NONE.
        CarRepository session = fake(CarRepository.class, (name, args) -> name.equals("getParameter")
                ? parameters.computeIfAbsent((XMParameters) args[0], key -> PublishSubject.create()) : NONE);
        // Commands can be sent and the car can be locked and unlocked.
        BoxApi box = fake(BoxApi.class, (name, args) -> name.equals("canSendCommands") ? true
                : name.equals("hasCapability") ? rx.Observable.just(true) : NONE);
        // The RealtimeDataProvider and the RemoteBridge share the session, so both see the same
        // subjects; the CarRepository passed directly is a separate fake.
        CarInfoViewModel viewModel = new CarInfoViewModel(fake(ActionHandler.class), fake(UserSettings.class),
                fuelSource, new LocalizedStrings(app), fake(CarRepository.class), fake(AppNavigator.class),
                fake(MessageNotifier.class), new RealtimeDataProvider(session), fake(PukAuthorization.class),
                box, selectedCar, fake(LocationSource.class),
                fake(NetworkStatus.class, (name, args) -> name.equals("isConnected") ? true : NONE),
                new RemoteBridge(app, session, new LocalizedStrings(app), fake(NetworkStatus.class), fake(BluetoothState.class)));
        // onReady must run before values are pushed, since a PublishSubject hands nothing to
        // subscribers that arrive later.
        viewModel.onReady();
        return viewModel;
    }

    @Test
    public void dashboardFollowsLockStateAndFuel() {
        // 50 l tank, 5 l per 100 km.
        FuelInfo fuel = new FuelInfo(new FuelStorage().setCapacity(50f), new FuelCost(),
                new FuelCost().setGeneral(5f), null, null, null);
        PublishSubject<List<FuelInfo>> fuelInfos = PublishSubject.create();
        CarInfoSource fuelSource = fake(CarInfoSource.class, (name, args) -> name.equals("getFuelInfo") ? fuelInfos : NONE);
        CarInfoViewModel viewModel = dashboard(fuelSource, fake(CarSelectionRepository.class,
                (name, args) -> name.equals("getActiveCarId") ? 7L : NONE));
        // Records every property id the selected car announces, to check the lock icon's id below.
        List<Integer> changed = new ArrayList<>();
        viewModel.getSelectedCar().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed.add(propertyId);
            }
        });

        // The lock state arrives after the capabilities; the lock row follows it.
        parameters.get(XMParameters.LOCKED_BOOLEAN).onNext(XMBoolean.TRUE);
        // The car's volume arrives before the fuel info with the tank's capacity.
        parameters.get(XMParameters.FUEL_VOLUME_LITERS).onNext(20.0);
        fuelInfos.onNext(Collections.singletonList(fuel));

        assertEquals(XMBoolean.TRUE, viewModel.getSelectedCar().getAlarmEnabled());
        // 173 is the id the dashboard binding watches for its lock icon.
        assertTrue(changed.contains(173));
        // A locked car leaves only Unlock enabled.
        assertTrue(viewModel.getUnlockAction().getEnabled().get());
        assertFalse(viewModel.getLockAction().getEnabled().get());
        assertEquals(20f, viewModel.getFuelVolume(), 0f);
        assertEquals(50f, viewModel.getTankCapacity(), 0f);
        // Range from volume and consumption: 20 l at 5 l per 100 km is 4 × 100 = 400 km.
        assertEquals(400.0, viewModel.getRange(), 1e-6);
    }

    @Test
    public void aCarThatCannotBePickedLeavesTheDashboardFollowingTheSelectedCar() {
        // setCarEnabled answers false, so picking another car fails.
        CarInfoViewModel viewModel = dashboard(fake(CarInfoSource.class), fake(CarSelectionRepository.class,
                (name, args) -> name.equals("getActiveCarId") ? 7L
                        : name.equals("setCarEnabled") ? rx.Observable.just(false) : NONE));
        List<DriveSession> cars = new ArrayList<>();
        cars.add(new DriveSession(7L, null, null, null, null));
        cars.add(new DriveSession(8L, null, null, null, null));
        viewModel.setCarItems(cars);

        // Page 1 is car 8, which the fake refuses to enable.
        viewModel.getPageChangeListener().onPageSelected(1);
        parameters.get(XMParameters.LOCKED_BOOLEAN).onNext(XMBoolean.TRUE);

        // The lock value still reaches the selected car after the refused pick.
        assertEquals(XMBoolean.TRUE, viewModel.getSelectedCar().getAlarmEnabled());
    }
}
