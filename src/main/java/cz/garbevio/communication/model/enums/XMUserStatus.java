package cz.garbevio.communication.model.enums;

import com.google.gson.s.c_2;

/**
 * Status of a user account.
 */
public enum XMUserStatus {
    /**
     * Server is not able to interpret the value.
     */
    @c_2("Unknown")
    UNKNOWN,
    /**
     * User is available.
     */
    @c_2("Active")
    ACTIVE,
    /**
     * Access is disabled for this user.
     */
    @c_2("Disabled")
    DISABLED,
    /**
     * User has been deleted.
     */
    @c_2("Deleted")
    DELETED
}
