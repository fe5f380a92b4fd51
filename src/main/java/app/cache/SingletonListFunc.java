/*
 * Runs a list through DatabaseService.ensureSingleton and emits the same list, as one shared,
 * stateless Rx mapping step.
 */
package app.cache;

import java.util.List;

import rx.functions.Func1;

public final class SingletonListFunc implements Func1 {

    public static final SingletonListFunc INSTANCE = new SingletonListFunc();

    private SingletonListFunc() {
    }

    @Override
    public final Object call(Object obj) {
        List objects = (List) obj;
        DatabaseService.ensureSingleton(objects);
        return objects;
    }
}
