/*
 * Two-state flag decoded from the codes 0 and 1.
 */
package cz.garbevio.communication.model.enums;

public enum XMEnabled {
    DISABLED(0),
    ENABLED(1);

    private int value;

    XMEnabled(int value) {
        this.value = value;
    }

    public static XMEnabled fromValue(long value) {
        return fromValue((int) value);
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any code other than 1 decodes as DISABLED, for example 2 or -1, because there is no unknown
     * constant to fall back to.
     */
    public static XMEnabled fromValue(int value) {
        for (XMEnabled enabled : XMEnabled.values()) {
            if (enabled.getValue() == value) {
                return enabled;
            }
        }
        return DISABLED;
    }

    /**
     * Only null counts as unknown here.
     */
    public static boolean isUnknown(final XMEnabled enabled) {
        return enabled == null;
    }
}
