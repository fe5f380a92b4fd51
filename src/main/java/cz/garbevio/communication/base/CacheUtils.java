/*
 * Clears the app's stored data and offers clock checks for cache and timestamp validity.
 * clearCache uses the platform call clearApplicationUserData on API 19 and later. On older
 * versions it deletes the entries of the app's data directory itself, through clearDataDirectory
 * and deleteRecursively. The time helpers compare a value with the current clock, either as epoch
 * seconds or as a Date converted to whole seconds.
 */
package cz.garbevio.communication.base;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Date;

/**
 * The {@code CacheUtils} class provides central place for common methods related to caching and cleaning cache
 */
public final class CacheUtils {

    /**
     * Reached only on API 19 and later, which clearCache checks first; the platform call wipes all
     * of the app's user data, not just the cache directory.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void clearAppData(Context context) {
        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData(); // note: it has a return value!
    }


    /**
     * The parent of the cache directory is the app's private data directory. Every child except
     * "lib" goes to deleteRecursively, so the cache directory itself is one of the entries
     * removed.
     */
    private static void clearDataDirectory(Context context) {
        File cache = context.getCacheDir();
        File appDir = new File(cache.getParent());

        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteRecursively(new File(appDir, s));
                }
            }
        }
    }

    public static void clearCache(Context context) {
        // 19 is KITKAT, the same level named in the TargetApi on clearAppData.
        if (Build.VERSION.SDK_INT >= 19) {
            clearAppData(context);
        } else {
             clearDataDirectory(context);
        }
    }


    /**
     * Walks the tree depth first and calls delete on each non-directory entry. A null argument
     * returns true. The result is true only if every delete call made along the way succeeded.
     */
    public static boolean deleteRecursively(File directory) {
        boolean success = true;
        if (directory != null) {
            if (directory.isDirectory()) {
                for (String child : directory.list()) {
                    // success sits on the right of && so the recursive call still runs for every
                    // later child after an earlier failure.
                    success = deleteRecursively(new File(directory, child)) && success;
                }
            } else {
                success = directory.delete();
            }
        }
        return success;
    }

    public static boolean isOlderThanOneHour(long tokenDate){
        Date currentDate = new Date();
        return tokenDate - (currentDate.getTime() / 1000) > 3600; // 60 * 60 seconds

    }
    /**
     * A timestamp in seconds (box heartbeat, property changedOn) is invalid when it is not
     * positive or lies after the current time.
     */
    public static boolean isInvalidTimestamp(long timestamp) {
        return timestamp <= 0 || timestamp > new Date().getTime() / 1000;
    }

    /**
     * A null date counts as expired. The age is an absolute difference in whole seconds, so with
     * cacheTimeSeconds 60 a date 90 s in the past or in the future gives 90 >= 60 and is expired;
     * exactly 60 s also counts.
     */
    public static Boolean isExpired(Date cacheDate, Integer cacheTimeSeconds) {
        if(cacheDate == null ) {
            return true;
        }
        int differenceInSeconds = Math.abs((int) ((new Date().getTime() - cacheDate.getTime())/1000));
        return differenceInSeconds >= cacheTimeSeconds;
    }
}
