/*
 * Decodes numeric ride permission codes -1 to 2 into constants; unmatched codes give UNKNOWN.
 */
package cz.garbevio.communication.model.enums;

public enum XMRideEnabled {
    UNKNOWN(-0x01),
    RIDE_FORBIDDEN(0x00),
    RIDE_ALLOWED(0x01),
    EMERGENCY_MODE(0x02);

    private int value;

    XMRideEnabled(int value) {
        this.value = value;
    }

    public static XMRideEnabled fromValue(long value) {
        return fromValue((int) value);
    }

    public int getValue() { return this.value; }

    /**
     * Treats null and UNKNOWN alike.
     */
    public static boolean isUnknown(final XMRideEnabled rideEnabled) { return rideEnabled == null || rideEnabled == UNKNOWN; }

    /**
     * A code of 3 matches nothing and returns UNKNOWN; -1 matches UNKNOWN directly.
     */
    public static XMRideEnabled fromValue(int value) {
        for (XMRideEnabled rideEnabled : XMRideEnabled.values()) {
            if (rideEnabled.getValue() == value) {
                return rideEnabled;
            }
        }
        return UNKNOWN;
    }
}
