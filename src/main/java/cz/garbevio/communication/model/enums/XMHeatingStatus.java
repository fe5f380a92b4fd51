package cz.garbevio.communication.model.enums;

/**
 * Represents a state of the heating unit.
 */
public enum XMHeatingStatus {
    /**
     * An undefined state.
     */
    UNKNOWN(0x00),
    /**
     * Heating unit is turned off.
     */
    TURNED_OFF(0x01),
    /**
     * Heating unit was turned on remotely but is not running.
     */
    TURNED_ON_REMOTELY_NOT_RUNNING(0x02),
    /**
     * Heating unit is turned on remotely.
     */
    TURNED_ON_REMOTELY(0x03),
    /**
     * Heating unit is turned on locally.
     */
    TURNED_ON_LOCALLY(0x04);

    private int value;

    XMHeatingStatus(int value) {
        this.value = value;
    }

    /**
     * Narrows to int by keeping the low 32 bits.
     */
    public static XMHeatingStatus fromValue(long value) {
        return fromValue((int) value);
    }

    public int getValue() {
        return this.value;
    }

    public static boolean isUnknown(final XMHeatingStatus heatingStatus) {
        return heatingStatus == null || heatingStatus == UNKNOWN;
    }

    /**
     * Code 0 and any value outside 1 to 4 both give UNKNOWN.
     */
    public static XMHeatingStatus fromValue(int value) {
        for (XMHeatingStatus heatingStatus : XMHeatingStatus.values()) {
            if (heatingStatus.getValue() == value) {
                return heatingStatus;
            }
        }
        return UNKNOWN;
    }

    /**
     * Prints the numeric code, for example "3" for TURNED_ON_REMOTELY, rather than the constant
     * name. Use name() for the name.
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
