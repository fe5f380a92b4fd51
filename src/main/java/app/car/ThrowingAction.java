package app.car;

import rx.functions.Func1;

/**
 * Passes the item, cast to Integer, to throwException; the throw below means call never returns
 * normally.
 */
public final class ThrowingAction implements Func1 {
    public static final ThrowingAction INSTANCE = new ThrowingAction();

    @Override
    public final Object call(Object throwable) {
        XMCommServiceImpl.throwException((Integer) throwable);
        throw null;
    }

    private ThrowingAction() {
    }
}
