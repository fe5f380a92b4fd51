package app.car;

import rx.functions.Func2;

public final class ErrorHandlerFunc implements Func2 {
    public static final ErrorHandlerFunc INSTANCE = new ErrorHandlerFunc();

    /**
     * Returns the attempt count unchanged; other argument types throw ClassCastException.
     */
    @Override
    public final Object call(Object throwable, Object count) {
        Integer attempt = (Integer) count;
        return attempt;
    }

    private ErrorHandlerFunc() {
    }
}
