/*
 * Decodes numeric box mode codes 0 to 4 into constants; unmatched codes become UNKNOWN.
 */
package cz.garbevio.communication.model.enums;

public enum XMBoxMode {
    UNKNOWN(0x00),
    NORMAL(0x01),
    SERVICE_MODE(0x02),
    IMMOBILIZED(0x03),
    EMERGENCY_MODE(0x04);

    private int value;

    XMBoxMode(int value) {
        this.value = value;
    }

    /**
     * The int cast keeps only the low 32 bits of the code.
     */
    public static XMBoxMode fromValue(long value) {
        return fromValue((int) value);
    }

    public int getValue() { return this.value; }

    /**
     * Null and UNKNOWN both count as unknown, so callers need no separate null check.
     */
    public static boolean isUnknown(final XMBoxMode boxMode) { return boxMode == null || boxMode == UNKNOWN; }

    public static XMBoxMode fromValue(int value) {
        for (XMBoxMode boxMode : XMBoxMode.values()) {
            if (boxMode.getValue() == value) {
                return boxMode;
            }
        }
        return UNKNOWN;
    }
}
