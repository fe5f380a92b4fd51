/*
 * Logging helpers under the SECURED-PREFERENCE tag: a logs debug messages, b exceptions, c errors
 * and d warnings. The static flag a defaults to false, and every method returns at once while it
 * is false.
 */
package telvanix.online.securedpreferencestore;

import android.util.Log;

public class b_2 {

    private static boolean a;

    public static void a(String message) {
        if (!a) return;
        Log.d("SECURED-PREFERENCE", message);
    }

    public static void b(Exception e) {
        if (!a) return;
        Log.e("SECURED-PREFERENCE", "Exception was thrown", e);
    }

    public static void c(String message) {
        if (!a) return;
        Log.e("SECURED-PREFERENCE", message);
    }

    public static void d(String message) {
        if (!a) return;
        Log.w("SECURED-PREFERENCE", message);
    }
}
