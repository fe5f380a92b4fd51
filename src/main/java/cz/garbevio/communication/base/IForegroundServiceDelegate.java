/*
 * Contract for units hosted by ForegroundService: each handles start commands of its own type and
 * cleans up in onDestroy. DelegateType maps each type to the int carried in the DELEGATE_TYPE
 * intent extra; fromValue returns NONE for unknown values.
 */
package cz.garbevio.communication.base;

import android.content.Intent;

public interface IForegroundServiceDelegate {
    void handleStartCommand(Intent intent, int flags, int startId);
    DelegateType getType();
    void onDestroy();

    enum DelegateType {
        NONE(0),
        AUTOCONNECT(1),
        KNOCK_DETECTION(2),
        BEACON(3);

        private int value;

        DelegateType(int value) {
            this.value = value;
        }

        public static DelegateType fromValue(int value) {
            for (DelegateType dt : DelegateType.values()) {
                if (dt.getValue() == value) {
                    return dt;
                }
            }

            return NONE;
        }

        public int getValue() {
            return value;
        }
    }
}
