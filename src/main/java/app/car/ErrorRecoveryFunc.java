package app.car;

import rx.functions.Func2;

public final class ErrorRecoveryFunc implements Func2 {
    public static final ErrorRecoveryFunc INSTANCE = new ErrorRecoveryFunc();

    /**
     * Returns the attempt count unchanged; other argument types throw ClassCastException.
     */
    @Override
    public final Object call(Object throwable, Object count) {
        Integer attempt = (Integer) count;
        return attempt;
    }

    private ErrorRecoveryFunc() {
    }
}
