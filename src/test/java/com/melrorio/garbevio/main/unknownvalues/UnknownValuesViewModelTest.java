/*
 * Checks which box parameter feeds the tank level shown by UnknownValuesViewModel. The fake
 * repository hands out one PublishSubject per parameter. After onReady, the test pushes a fuel
 * volume and an inside temperature, then reads the value the car state exposes as getCabinTemp.
 */
package com.melrorio.garbevio.main.unknownvalues;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.realtime.RealtimeDataProvider;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumMap;
import java.util.Map;

import cz.garbevio.communication.model.enums.XMParameters;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class UnknownValuesViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * PublishSubject keeps no last value, so only values pushed after the view model has
     * subscribed reach it.
     */
    private final Map<XMParameters, PublishSubject<Object>> parameters = new EnumMap<>(XMParameters.class);

    /** The fuel row (the tank level) follows the box's fuel volume, not the inside temperature. */
    @Test
    public void theTankLevelIsTheFuelVolume() {
        CarRepository session = fake(CarRepository.class, (name, args) -> name.equals("getParameter")
                ? parameter((XMParameters) args[0]) : NONE);
        UnknownValuesViewModel viewModel = new UnknownValuesViewModel(fake(ActionHandler.class), fake(UserSettings.class),
                fake(CarInfoSource.class), new LocalizedStrings(app), fake(AppNavigator.class), new RealtimeDataProvider(session));
        // Subscribes the view model to its parameters; this must precede the pushes below, or they
        // are lost.
        viewModel.onReady();

        parameter(XMParameters.FUEL_VOLUME_LITERS).onNext(40.0);
        // Pushed after the fuel volume, so a value taken from the inside temperature would leave
        // 21 instead of 40.
        parameter(XMParameters.TEMP_INSIDE_CELSIUS).onNext(21.0);

        // getCabinTemp holds the tank level: 40.0 litres pushed reads back as 40f, with zero
        // tolerance.
        assertEquals(40f, viewModel.getCarState().getCabinTemp(), 0f);
    }

    /**
     * Creates the subject on first use, so the test and the fake repository share it whichever
     * asks first.
     */
    private PublishSubject<Object> parameter(XMParameters parameter) {
        return parameters.computeIfAbsent(parameter, key -> PublishSubject.create());
    }
}
