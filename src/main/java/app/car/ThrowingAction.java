package app.car;

import cz.garbevio.communication.exception.InvalidPinException;

import rx.functions.Func1;

/**
 * Throws InvalidPinException carrying the item, cast to Integer, as the wrong-attempt count; call
 * never returns normally.
 */
public final class ThrowingAction implements Func1 {
    public static final ThrowingAction INSTANCE = new ThrowingAction();

    @Override
    public final Object call(Object throwable) {
        throw new InvalidPinException("Wrong PIN", (Integer) throwable);
    }

    private ThrowingAction() {
    }
}
