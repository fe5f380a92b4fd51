/*
 * Checks the alarm notification switches of CarAlarmViewModel against faked collaborators. The
 * fake CarRepository hands out one BehaviorSubject per box parameter. After onReady has
 * subscribed, the test pushes alarm states into those subjects and clicks the tow and intrusion
 * items. It then reads the commands that boxOverBluetooth records into the sent list.
 */
package com.melrorio.garbevio.main.detail.mycar;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.boxOverBluetooth;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.realtime.RealtimeDataProvider;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMParameters;
import rx.subjects.BehaviorSubject;

/**
 * An alarm notification switch sends the opposite of the state the box reports: an enabled alarm
 * is switched off (0), a disabled one on (1), each with its own alarm's parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class CarAlarmViewModelTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One subject per parameter, created on first request and shared by the view model and the
     * test; EnumMap keys it by the XMParameters constant.
     */
    private final Map<XMParameters, BehaviorSubject<Object>> parameters = new EnumMap<>(XMParameters.class);

    @Test
    public void switchSendsTheOtherStateOfItsAlarm() {
        List<String> sent = new ArrayList<>();
        // Only getParameter is answered with a subject, and every other repository call gets NONE.
        // computeIfAbsent hands the same subject to whichever side asks first.
        CarRepository session = fake(CarRepository.class, (name, args) -> name.equals("getParameter")
                ? parameters.computeIfAbsent((XMParameters) args[0], key -> BehaviorSubject.create()) : NONE);
        // The network fake reports isConnected as true. The sent list passed to boxOverBluetooth
        // collects each command as NAME=value.
        CarAlarmViewModel viewModel = new CarAlarmViewModel(fake(ActionHandler.class), fake(UserSettings.class),
                new LocalizedStrings(app), fake(CarSelectionRepository.class), boxOverBluetooth(app, session, sent),
                new RealtimeDataProvider(session), fake(MessageNotifier.class),
                fake(NetworkStatus.class, (name, args) -> name.equals("isConnected") ? true : NONE),
                new TemporaryFlagStore());
        // Must run before the pushes below. parameters.get finds a subject only once the view
        // model has asked getParameter for that alarm; otherwise it returns null.
        viewModel.onReady();

        parameters.get(XMParameters.NOTIFY_ALARM_TOW).onNext(XMEnabled.ENABLED);
        parameters.get(XMParameters.NOTIFY_ALARM_INTRUSION_NOT_ALLOWED).onNext(XMEnabled.DISABLED);
        // Clicked in this order, so the tow command comes first in sent. Tow was ENABLED and sends
        // 0; intrusion was DISABLED and sends 1.
        viewModel.getTowItem().performClick();
        viewModel.getIntrusionItem().performClick();

        assertEquals("[COMMAND_NOTIFY_ALARM_TOW=0, COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED=1]", sent.toString());
    }
}
