package app.car;

import cz.garbevio.communication.model.rest.XMRestDataResponse;

import rx.functions.Func1;

/**
 * Passes a login response and the captured key to onLoginResponse, then returns the same
 * response so the chain continues with it.
 */
public final class StoreResponseAction implements Func1 {
    public final XMCommServiceImpl api;
    public final String key;

    @Override
    public final Object call(Object result) {
        // Any other item type throws ClassCastException.
        XMRestDataResponse response = (XMRestDataResponse) result;
        api.onLoginResponse(key, response);
        return response;
    }

    public StoreResponseAction(XMCommServiceImpl api, String key) {
        this.api = api;
        this.key = key;
    }
}
