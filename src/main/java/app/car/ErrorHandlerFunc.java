package app.car;

import rx.functions.Func2;

public final class ErrorHandlerFunc implements Func2 {
    public static final ErrorHandlerFunc INSTANCE = new ErrorHandlerFunc();

    /**
     * Forwards the throwable and attempt count, then returns the count unchanged; other argument
     * types throw ClassCastException.
     */
    @Override
    public final Object call(Object throwable, Object count) {
        Integer attempt = (Integer) count;
        XMCommServiceImpl.callErrorHandlerFunc((Throwable) throwable, attempt);
        return attempt;
    }

    private ErrorHandlerFunc() {
    }
}
