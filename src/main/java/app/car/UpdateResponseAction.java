/*
 * Rx mapping function that, on receiving the Void result of a preceding step, passes the captured
 * response to XMCommServiceImpl.storeUserGuid and then emits that same response, so the chain
 * continues with it.
 */
package app.car;

import cz.garbevio.communication.model.rest.XMRestDataResponse;

import rx.functions.Func1;

public final class UpdateResponseAction implements Func1 {
    public final XMCommServiceImpl api;
    public final XMRestDataResponse response;

    @Override
    public final Object call(Object result) {
        api.storeUserGuid(response, (Void) result);
        return response;
    }

    public UpdateResponseAction(XMCommServiceImpl api, XMRestDataResponse response) {
        this.api = api;
        this.response = response;
    }
}
