package app.car;

import java.util.Set;

import rx.functions.Func1;

public final class StateSetAction implements Func1 {
    public final Boolean flag;

    @Override
    public final Object call(Object observable) {
        XMCommServiceImpl.observeActive(flag, (Set) observable);
        return flag;
    }

    public StateSetAction(Boolean flag) {
        this.flag = flag;
    }
}
