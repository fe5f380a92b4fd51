package cz.garbevio.communication.model.enums;

import com.google.gson.s.c_2;

/**
 * There are values for {@link cz.garbevio.communication.model.IXMCarBoxInfoItem#getAuthorizationStatus()} which can be interpreted.
 * Used with {@link cz.garbevio.communication.model.rest.XMRestCarBoxInfoItem rest box info model}.
 */
public enum XMAuthStatus {
    /**
     * Server is not able to interpret the value.
     */
    @c_2("Unknown")
    UNKNOWN,
    /**
     * OBU not authorized.
     */
    @c_2("NotAuthorized")
    NOT_AUTHORIZED,
    /**
     * Awaiting authorization.
     */
    @c_2("AwaitingAuthorization")
    AWAITING_AUTHORIZATION,
    /**
     * Authorized successfully.
     */
    @c_2("Authorized")
    AUTHORIZED
}
