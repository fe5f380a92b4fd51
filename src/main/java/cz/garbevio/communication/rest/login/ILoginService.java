package cz.garbevio.communication.rest.login;

import cz.garbevio.communication.model.rest.XMRestAuthLogin;
import cz.garbevio.communication.model.rest.XMRestDataResponse;
import cz.garbevio.communication.model.rest.XMRestResponse;
import cz.garbevio.communication.model.rest.args.XMAuthConfirmRegistrationArgs;
import cz.garbevio.communication.model.rest.args.XMAuthLoginArgs;
import cz.garbevio.communication.model.rest.args.XMAuthRegisterArgs;
import cz.garbevio.communication.model.rest.args.XMAuthTokenArgs;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * REST service interface for Login actions.
 */
public interface ILoginService {

    /**
     * Create account request
     *
     * @param args Arguments for upload
     * @return Return the Success or fail of registration
     */
    @POST("auth/register")
    Observable<XMRestDataResponse<XMRestResponse>> postRegister(
            @Body XMAuthRegisterArgs args);

    /**
     * Sends the confirmation arguments for a registration made with postRegister. It returns the
     * same XMRestResponse wrapper as registration.
     */
    @POST("auth/register/confirm")
    Observable<XMRestDataResponse<XMRestResponse>> postConfirmRegistration(
            @Body XMAuthConfirmRegistrationArgs args);

    /**
     * Login to the portal
     *
     * @param args - Args for login - user credentials
     * @return Return Object {@link XMRestAuthLogin } with informations about user (model is same
     * for all REST response)
     */
    @POST("auth/login")
    Observable<XMRestDataResponse<XMRestAuthLogin>> postLogin(
            @Body XMAuthLoginArgs args);

    /**
     * Logs in with a token instead of credentials. It returns the same XMRestAuthLogin payload as
     * postLogin, so callers can treat both logins alike.
     */
    @POST("auth/login/token")
    Observable<XMRestDataResponse<XMRestAuthLogin>> postLoginToken(
            @Body XMAuthTokenArgs args);
}
