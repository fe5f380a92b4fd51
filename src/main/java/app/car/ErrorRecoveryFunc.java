package app.car;

import rx.l.h_2;

public final class ErrorRecoveryFunc implements h_2 {
    public static final ErrorRecoveryFunc INSTANCE = new ErrorRecoveryFunc();

    /**
     * Forwards the throwable and attempt count, then returns the count unchanged; other argument
     * types throw ClassCastException.
     */
    @Override
    public final Object a(Object throwable, Object count) {
        Integer attempt = (Integer) count;
        XMCommServiceImpl.callErrorRecoveryFunc((Throwable) throwable, attempt);
        return attempt;
    }

    private ErrorRecoveryFunc() {
    }
}
