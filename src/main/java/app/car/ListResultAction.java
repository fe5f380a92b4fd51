/*
 * Rx mapping function that casts its input to List and returns it unchanged, shared through
 * INSTANCE.
 */
package app.car;

import java.util.List;

import rx.functions.Func1;

public final class ListResultAction implements Func1 {
    public static final ListResultAction INSTANCE = new ListResultAction();

    @Override
    public final Object call(Object result) {
        // A non-List input throws ClassCastException here.
        List list = (List) result;
        return list;
    }

    private ListResultAction() {
    }
}
