/*
 * Tri-state flag encoded as 0, 1 and 3; decoding falls back to UNKNOWN, and toString gives the
 * code rather than the name.
 */
package cz.garbevio.communication.model.enums;

public enum XMBoolean {
    UNKNOWN(0),
    FALSE(1),
    TRUE(3);

    private int value;

    XMBoolean(int value) {
        this.value = value;
    }

    public static XMBoolean fromValue(long value) {
        return fromValue((int) value);
    }

    /**
     * Codes such as 2 or 4 match nothing and return UNKNOWN.
     */
    public static XMBoolean fromValue(int value) {
        for (XMBoolean batteryStatus : XMBoolean.values()) {
            if (batteryStatus.getValue() == value) {
                return batteryStatus;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * TRUE prints as "3"; use name() to get the constant name.
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public static boolean isUnknown(final XMBoolean booleanValue) {
        return booleanValue == null || booleanValue == UNKNOWN;
    }

}
