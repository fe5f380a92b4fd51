/*
 * Crash and freeze reporting hook. The constructor captures whatever default uncaught-exception
 * handler already exists and starts a main-thread ANR watchdog that reports through Timber. An
 * uncaught exception is logged at error priority. When that exception is a RealmError, the local
 * cache is cleared. Control then passes to the captured handler.
 */
package com.melrorio.garbevio.logging;

import android.content.Context;

import com.github.anrwatchdog.ANRWatchDog;

import cz.garbevio.communication.base.CacheUtils;

import io.realm.exceptions.RealmError;

import timber.log.Timber;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public CrashHandler(Context appContext) {
        context = appContext;

        // Read once at construction, so it holds the handler that existed before this one; it may
        // be null.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        config();
    }

    private void config() {
        ANRWatchDog ar = new ANRWatchDog();
        ar.setReportMainThreadOnly();
        // ANRs are reported at error priority.
        ar.setANRListener((e) -> Timber.e(e, "ANR DETECTED"));
        ar.start();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Timber.e(e, "CRASH DETECTED on thread %s", t);

        // Only Realm failures clear the cache through CacheUtils; every other crash leaves it
        // intact.
        if(e instanceof RealmError) {
            CacheUtils.clearCache(context);
        }

        // With no earlier handler, the method simply returns after logging and the optional cache
        // clear.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t , e);
        }
    }
}
