/*
 * Rx mapping function that ignores its input and always emits the Boolean given at construction.
 */
package app.car;

import rx.functions.Func1;

public final class BooleanResultAction implements Func1 {
    public final Boolean flag;

    @Override
    public final Object call(Object result) {
        return flag;
    }

    public BooleanResultAction(Boolean flag) {
        this.flag = flag;
    }
}
