package cz.garbevio.communication.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Status of a user account.
 */
public enum XMUserStatus {
    /**
     * Server is not able to interpret the value.
     */
    @SerializedName("Unknown")
    UNKNOWN,
    /**
     * User is available.
     */
    @SerializedName("Active")
    ACTIVE,
    /**
     * Access is disabled for this user.
     */
    @SerializedName("Disabled")
    DISABLED,
    /**
     * User has been deleted.
     */
    @SerializedName("Deleted")
    DELETED
}
