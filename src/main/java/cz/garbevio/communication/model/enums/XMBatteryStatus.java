/*
 * Maps numeric battery status codes to constants and back; a code that matches no constant, or a
 * null reference, counts as unknown.
 */
package cz.garbevio.communication.model.enums;

public enum XMBatteryStatus {
    UNKNOWN(-0x01),
    STEADY(0x00),
    AFTER_CHARGING(0x01),
    CHARGING(0x02),
    DISCHARGING(0x03),
    DISCONNECTED(0x04);

    /**
     * The code for the constant; getValue and getHealthValue both return it.
     */
    private int value;

    XMBatteryStatus(int value) {
        this.value = value;
    }

    /**
     * The int cast keeps only the low 32 bits, so 0x100000001L resolves like 1 to AFTER_CHARGING.
     */
    public static XMBatteryStatus fromValue(long value) {
        return fromValue((int) value);
    }

    public int getHealthValue() {
        return this.value;
    }

    public int getValue() {
        return this.value;
    }

    public static boolean isUnknown(final XMBatteryStatus batteryStatus) {
        return batteryStatus == null || batteryStatus == UNKNOWN;
    }

    /**
     * Scans values() in order; any code outside -1 to 4 returns UNKNOWN.
     */
    public static XMBatteryStatus fromValue(int value) {
        for (XMBatteryStatus batteryStatus : XMBatteryStatus.values()) {
            if (batteryStatus.getValue() == value) {
                return batteryStatus;
            }
        }
        return UNKNOWN;
    }

}
