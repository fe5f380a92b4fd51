package app.car;

import rx.functions.Func2;

public final class ErrorRecoveryFunc implements Func2 {
    public static final ErrorRecoveryFunc INSTANCE = new ErrorRecoveryFunc();

    /**
     * Forwards the throwable and attempt count, then returns the count unchanged; other argument
     * types throw ClassCastException.
     */
    @Override
    public final Object call(Object throwable, Object count) {
        Integer attempt = (Integer) count;
        XMCommServiceImpl.callErrorRecoveryFunc((Throwable) throwable, attempt);
        return attempt;
    }

    private ErrorRecoveryFunc() {
    }
}
