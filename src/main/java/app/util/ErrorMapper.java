package app.util;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import cz.garbevio.communication.exception.ApiSystemErrorException;
import cz.garbevio.communication.exception.BaseException;
import cz.garbevio.communication.exception.CarDeauthorizedException;
import cz.garbevio.communication.exception.CommandUnsupportedByCapabilityException;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.DuplicateEmailException;
import cz.garbevio.communication.exception.InvalidCodeException;
import cz.garbevio.communication.exception.InvalidCredentialsException;
import cz.garbevio.communication.exception.InvalidEmailException;
import cz.garbevio.communication.exception.InvalidPukException;
import cz.garbevio.communication.exception.MissingPhoneNumberException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.exception.StolenDeviceException;
import cz.garbevio.communication.exception.UnauthorizedHttpException;
import cz.garbevio.communication.exception.UnsupportedAppVersionException;
import cz.garbevio.communication.model.rest.XMRestResponse;

import java.io.IOException;

import io.fabric.sdk.android.Fabric;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observable;

import timber.log.Timber;

/**
 * Turns failed REST calls into the communication exceptions. An I/O failure becomes a
 * ConnectionException. An HTTP error status is mapped by status and, where one status means
 * different things, by the request:
 * <pre>
 * 400  auth/register: InvalidEmail, auth/register/confirm: InvalidCode, auth/mobile: InvalidPuk,
 *      auth/puk: MissingPhoneNumber, otherwise ConnectionException with the error body
 * 401  auth/login and auth/login/token: InvalidCredentials, otherwise UnauthorizedHttp
 * 403  OperationNotSupportedInDemoVersion (the demo account's refusal)
 * 409  auth/register: DuplicateEmail, otherwise ConnectionException with the error body
 * 410  CarDeauthorized
 * 422  POST command: CommandUnsupportedByCapability, otherwise ConnectionException with the body
 * 423  POST command: RemoteSecurityCommandsNotAllowed, otherwise StolenDevice
 * 426  UnsupportedAppVersion
 * 5xx  ApiSystemError
 * </pre>
 * Any other status gives a ConnectionException carrying the error body read as XMRestResponse.
 * Exceptions that are already communication exceptions, and all other errors, pass unchanged.
 */
public final class ErrorMapper {

    private static final Gson GSON = new Gson();

    private ErrorMapper() {
    }

    /**
     * Chained onto every Retrofit call of the REST clients.
     */
    public static <T> Observable.Transformer<T, T> mapNetworkErrors() {
        return observable -> observable.onErrorResumeNext(error -> Observable.error(map(error)));
    }

    /**
     * Chained onto the service's results, whose errors may come from the REST clients, the cache
     * or Bluetooth. Network errors are mapped as in mapNetworkErrors and every error is logged.
     */
    public static <T> Observable.Transformer<T, T> handleDefaultErrors() {
        return observable -> observable.onErrorResumeNext(error -> {
            Throwable mapped = map(error);
            Timber.w(mapped, "Request failed");
            return Observable.error(mapped);
        });
    }

    /**
     * For an exception caught outside an Observable: the mapped error goes to the crash log when
     * Crashlytics runs.
     */
    public static void handleThrowable(Exception e) {
        Throwable mapped = map(e);
        if (Fabric.isInitialized()) {
            Crashlytics.log("Handled error: " + mapped);
        }
    }

    static Throwable map(Throwable error) {
        if (error instanceof BaseException) {
            return error;
        }
        if (error instanceof HttpException) {
            return mapHttpError((HttpException) error);
        }
        if (error instanceof IOException) {
            return new ConnectionException(error);
        }
        return error;
    }

    private static Throwable mapHttpError(HttpException error) {
        Request request = error.response() == null ? null : error.response().raw().request();
        String path = request == null ? "" : request.url().encodedPath();
        boolean command = request != null && "POST".equals(request.method()) && path.endsWith("/command");
        int code = error.code();
        switch (code) {
            case 400:
                if (path.endsWith("/auth/register")) {
                    return new InvalidEmailException(error);
                } else if (path.endsWith("/auth/register/confirm")) {
                    return new InvalidCodeException(error);
                } else if (path.endsWith("/auth/mobile")) {
                    return new InvalidPukException("Invalid PUK");
                } else if (path.endsWith("/auth/puk")) {
                    return new MissingPhoneNumberException(error);
                }
                break;
            case 401:
                if (path.endsWith("/auth/login") || path.endsWith("/auth/login/token")) {
                    return new InvalidCredentialsException(error);
                }
                return new UnauthorizedHttpException(error);
            case 403:
                return new OperationNotSupportedInDemoVersionException(error);
            case 409:
                if (path.endsWith("/auth/register")) {
                    return new DuplicateEmailException(error);
                }
                break;
            case 410:
                return new CarDeauthorizedException(error);
            case 422:
                if (command) {
                    return new CommandUnsupportedByCapabilityException(error);
                }
                break;
            case 423:
                if (command) {
                    return new RemoteSecurityCommandsNotAllowedException(error);
                }
                return new StolenDeviceException(error);
            case 426:
                return new UnsupportedAppVersionException(error);
            default:
                if (code >= 500) {
                    return new ApiSystemErrorException(error);
                }
                break;
        }
        return new ConnectionException(error, readBody(error));
    }

    /**
     * The error body as XMRestResponse, or null when there is none or it is no such JSON.
     */
    private static XMRestResponse readBody(HttpException error) {
        ResponseBody body = error.response() == null ? null : error.response().errorBody();
        if (body == null) {
            return null;
        }
        try {
            return GSON.fromJson(body.string(), XMRestResponse.class);
        } catch (Exception e) {
            Timber.w(e, "Error body is not a server response");
            return null;
        }
    }
}
