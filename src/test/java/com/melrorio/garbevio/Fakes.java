package com.melrorio.garbevio;

import android.content.Context;

import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.BoxGateway;
import com.melrorio.garbevio.data.repository.CarRepository;

import java.lang.reflect.Proxy;
import java.util.List;

import app.car.CarApi;
import app.car.CarCommandSender;
import app.car.CommandLockController;
import cz.garbevio.communication.bluetooth.CarBoxCommunicator;
import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMParameters;
import rx.Observable;

/**
 * Interface stand-ins for tests: a method answers what the test gives, otherwise a never-emitting
 * Observable, false, zero or null.
 */
public final class Fakes {

    /**
     * A sentinel distinct from null, so an Answer can still return null on purpose.
     */
    public static final Object NONE = new Object();

    /**
     * Receives the method's name only, so overloads share one answer; args is null for no-argument
     * methods.
     */
    public interface Answer {
        Object answer(String method, Object[] args);
    }

    private Fakes() {
    }

    /**
     * BoxApi as the app builds it from CarApi's command sender, over a connected Bluetooth link
     * that records each command as "PARAMETER=value" instead of sending it.
     */
    public static BoxApi boxOverBluetooth(Context context, CarRepository session, List<String> sent) {
        CarBoxCommunicator bluetooth = new CarBoxCommunicator(context) {
            @Override
            public UartService.ConnectionState getConnectionState() {
                return UartService.ConnectionState.STATE_CONNECTED;
            }

            @Override
            public Observable<Void> sendCommandAsync(XMParameters command, byte value) {
                // The byte is appended as a signed decimal number.
                sent.add(command + "=" + value);
                return Observable.just(null);
            }
        };
        // Only these two methods are answered; every other CarApi method gets the defaults below.
        CarApi carApi = fake(CarApi.class, (name, args) -> {
            if (name.equals("getCarCommands")) {
                return new CarCommandSender(bluetooth, null, new CommandLockController(), null);
            }
            // This controller is a separate instance from the one given to the sender above.
            return name.equals("getStateController") ? new CommandLockController() : NONE;
        });
        return new BoxGateway(context, session, carApi.getCarCommands(), carApi.getStateController());
    }

    public static <T> T fake(Class<T> type) {
        return fake(type, null);
    }

    public static <T> T fake(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals is identity; hashCode and toString are not special-cased, so without an
            // answer they return 0 and null.
            if (method.getName().equals("equals") && args != null && args.length == 1) {
                return proxy == args[0];
            }
            // With no Answer, every method goes straight to the defaults.
            Object given = answer == null ? NONE : answer.answer(method.getName(), args);
            if (given != NONE) {
                return given;
            }
            Class<?> returned = method.getReturnType();
            // The comparison is exact, so Observable subclasses and boxed wrappers such as Boolean
            // fall through to null.
            if (returned == Observable.class) {
                return Observable.never();
            } else if (returned == boolean.class) {
                return false;
            } else if (returned == int.class) {
                return 0;
            } else if (returned == long.class) {
                return 0L;
            } else if (returned == double.class) {
                return 0d;
            } else if (returned == float.class) {
                return 0f;
            }
            return null;
        }));
    }
}
