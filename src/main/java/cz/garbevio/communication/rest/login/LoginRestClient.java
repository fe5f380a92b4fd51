/*
 * Gives the app one shared client for the account endpoints: registration, its confirmation,
 * password login and token login. The first getInstance call builds a Retrofit proxy of
 * ILoginService through the inherited createServiceWithoutAuth and keeps it in a static field.
 * Every overridden method forwards its argument to that proxy and passes the returned Observable
 * through ErrorMapper.mapNetworkErrors() before the caller subscribes.
 */
package cz.garbevio.communication.rest.login;

import android.content.Context;

import cz.garbevio.communication.model.rest.XMRestAuthLogin;
import cz.garbevio.communication.model.rest.XMRestDataResponse;
import cz.garbevio.communication.model.rest.XMRestResponse;
import cz.garbevio.communication.model.rest.args.XMAuthConfirmRegistrationArgs;
import cz.garbevio.communication.model.rest.args.XMAuthLoginArgs;
import cz.garbevio.communication.model.rest.args.XMAuthRegisterArgs;
import cz.garbevio.communication.model.rest.args.XMAuthTokenArgs;

import app.car.CarStatus;
import app.net.client.ServiceFactory;
import app.util.ErrorMapper;

import rx.Observable;

/**
 * Factory for Rest Services request
 */
public class LoginRestClient extends ServiceFactory implements ILoginService {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built client.
     */
    private static volatile LoginRestClient instance;
    private static ILoginService service;

    private LoginRestClient(Context appContext, CarStatus carStatus) {
        super(carStatus);
        // Runs only once, from the first getInstance call; the static field is then read by all
        // four forwarding methods.
        service = createServiceWithoutAuth(ILoginService.class, appContext);

    }


    /**
     * Singleton for Rest services
     *
     * @return instance of LoginRestClient
     */
    public static LoginRestClient getInstance(Context appContext, CarStatus carStatus) {
        // Only the first call's context and CarStatus are used; later calls get the existing
        // instance and their arguments are ignored.
        if (instance == null) {
            synchronized (LoginRestClient.class) {
                if (instance == null) {
                    instance = new LoginRestClient(appContext, carStatus);
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<XMRestDataResponse<XMRestResponse>> postRegister(XMAuthRegisterArgs args) {
        return service.postRegister(args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestDataResponse<XMRestResponse>> postConfirmRegistration(XMAuthConfirmRegistrationArgs args) {
        return service.postConfirmRegistration(args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestDataResponse<XMRestAuthLogin>> postLogin(XMAuthLoginArgs args) {
        return service.postLogin(args)
                .compose(ErrorMapper.mapNetworkErrors());
    }

    @Override
    public Observable<XMRestDataResponse<XMRestAuthLogin>> postLoginToken(XMAuthTokenArgs args) {
        return service.postLoginToken(args)
                .compose(ErrorMapper.mapNetworkErrors());
    }
}
