/*
 * Holds one battery reading and encodes it as a single car box value.
 */
package app.device;

public class DeviceBatteryStatus {

    private boolean charging;
    private boolean acCharge;
    private float percentage;

    public DeviceBatteryStatus() {
    }

    public int getCarBoxValue() {
        // Bit 0x80 flags charging and the rest holds the rounded percent. Charging at 0.42 gives
        // 128 + 42 = 170, and 1.0 while not charging gives 100.
        return (charging ? 0x80 : 0x00) + getPercentValue();
    }

    public int getPercentValue() {
        return Math.round(percentage * 100);
    }

    @Override
    public String toString() {
        return "DeviceBatteryStatus{" +
                "charging=" + charging +
                ", acCharge=" + acCharge +
                ", percentage=" + percentage +
                ", carBoxValue=" + getCarBoxValue() +
                '}';
    }

    public DeviceBatteryStatus(boolean charging, boolean acCharge, float percentage) {
        this.charging = charging;
        this.acCharge = acCharge;
        this.percentage = percentage;
    }
}
