package cz.garbevio.communication.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * There are values for {@link cz.garbevio.communication.model.IXMCarBoxInfoItem#getAuthorizationStatus()} which can be interpreted.
 * Used with {@link cz.garbevio.communication.model.rest.XMRestCarBoxInfoItem rest box info model}.
 */
public enum XMAuthStatus {
    /**
     * Server is not able to interpret the value.
     */
    @SerializedName("Unknown")
    UNKNOWN,
    /**
     * OBU not authorized.
     */
    @SerializedName("NotAuthorized")
    NOT_AUTHORIZED,
    /**
     * Awaiting authorization.
     */
    @SerializedName("AwaitingAuthorization")
    AWAITING_AUTHORIZATION,
    /**
     * Authorized successfully.
     */
    @SerializedName("Authorized")
    AUTHORIZED
}
