package io.realm.log;

import android.util.Log;

/**
 * Stand-in for io.realm.log.RealmLog (realm-android-library): the level below which the Realm
 * stand-in's messages are dropped (1 all, 2 trace, 3 debug, 4 info, 5 warn, 6 error, 7 fatal,
 * 8 off). Messages go to android.util.Log under the tag "REALM".
 */
public final class RealmLog {

    private static volatile int level = 5;

    private RealmLog() {
    }

    public static void setLevel(int level) {
        if (level < 1 || level > 8) {
            throw new IllegalArgumentException("Invalid log level: " + level);
        }
        RealmLog.level = level;
    }

    public static void info(String message, Object... args) {
        if (level <= 4) {
            Log.i("REALM", String.format(message, args));
        }
    }
}
