/*
 * Rx mapping function that behaves like BooleanResultAction: whatever arrives, it emits the
 * Boolean fixed at construction.
 */
package app.car;

import rx.functions.Func1;

public final class StateSetAction implements Func1 {
    public final Boolean flag;

    @Override
    public final Object call(Object observable) {
        return flag;
    }

    public StateSetAction(Boolean flag) {
        this.flag = flag;
    }
}
