/*
 * Answers OkHttp authentication challenges by retrying a rejected request with a fresh bearer
 * token obtained from XMCommServiceImpl. authenticate gives up once the response chain shows an
 * earlier attempt. Otherwise, under a lock shared by all instances, getUpdatedToken either reuses
 * a token another thread has already refreshed or calls refreshTokens and reads the access token
 * again. The token is written into the Authorization header of a copy of the rejected request, and
 * a null return tells OkHttp not to retry.
 */
package cz.garbevio.communication.rest.portal;

import cz.garbevio.communication.exception.InvalidCredentialsException;
import cz.garbevio.communication.exception.InvalidRefreshTokenException;

import app.car.XMCommServiceImpl;
import app.util.ErrorMapper;

import java.io.IOException;

import timber.log.Timber;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Token authenticator.
 */
public class TokenAuthenticator implements Authenticator {

    /**
     * Static, so token refreshes are serialized across every TokenAuthenticator instance, not just
     * one.
     */
    private static final Object LOCK = new Object();

    private final XMCommServiceImpl tokenProvider;

    public TokenAuthenticator(XMCommServiceImpl tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    private static String bearerHeader(String token) {
        return "Bearer " + token;
    }

    private String getAccessToken() {
        String accessToken = null;
        try {
            // Blocks the OkHttp thread until the provider's Observable emits; on any failure the
            // method returns null.
            accessToken = tokenProvider.getAccessToken().toBlocking().first();

        } catch (Exception e) {
            Timber.e(e, "Error getting access token.");
            ErrorMapper.handleThrowable(e);
        }

        return accessToken;
    }

    /**
     * Get the number of previous {@link Response} attempts.
     */
    private static int countPriorResponses(Response response) {
        int result = 1;
        // Counts the response itself plus each earlier one: a first rejection gives 1, a rejection
        // of the retried request gives 2.
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }


    private String getUpdatedToken(final Response failedResponse) {
        String token = "";
        String newToken = getAccessToken();
        // If the current token differs from the one the failed request carried, a refresh already
        // happened while this thread waited for the lock, so the request is retried without
        // refreshing again. A request sent with no Authorization header also counts as different.
        boolean tokenWasUpdatedByAnotherThread = newToken != null && !bearerHeader(newToken).equals(failedResponse.request().header("Authorization"));

        if (tokenWasUpdatedByAnotherThread) {
            Timber.i("Token has already been updated in another thread. Retrying request with the new access token.");
            token = newToken;
        } else {
            refreshTokens();
            newToken = getAccessToken();
            if (newToken == null) {
                Timber.w("Cannot update access token. Request discarded.");
                return null;

            }

            Timber.d("Token successfully updated. Retrying request with the new access token.");
            token = newToken;
        }
        return token;
    }


    private void refreshTokens() {
        try {
            tokenProvider.refreshToken().toBlocking().first();
        } catch (Exception e) {
            Timber.e(e, "refreshTokens error");
            ErrorMapper.handleThrowable(e);

            if (e instanceof InvalidCredentialsException) {
                // Only InvalidCredentialsException escapes, rewrapped; other refresh failures are
                // logged and swallowed, leaving getUpdatedToken to read whatever access token the
                // provider then returns.
                throw new InvalidRefreshTokenException("Refresh token is no longer valid", e);
            }
        }
    }


    public static void addAuthHeader(Request.Builder requestBuilder, String token) {
        requestBuilder.header("Authorization", bearerHeader(token));
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Timber.d("authenticate() called with: route = [" + route + "], response = [" + response + "]");

        // With a limit of 2, each request is retried at most once after its first rejection.
        if (countPriorResponses(response) >= 2) {
            Timber.d("Exceeded max attempts to authenticate.");
            return null; // If we've failed 2 times, give up.
        }

        String token;
        synchronized (LOCK) {
            token = getUpdatedToken(response);
            if (token == null) {
                return null; // Cannot update access token. Request discarded.
            }
        }

        // Add new header to rejected request and retry it
        final Request.Builder requestBuilder = response.request().newBuilder();
        addAuthHeader(requestBuilder, token);


        return requestBuilder.build();
    }
}
