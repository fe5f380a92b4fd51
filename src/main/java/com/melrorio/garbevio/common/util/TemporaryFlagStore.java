/*
 * Keeps one boolean flag per parameter that turns true on request and falls back to false after a
 * delay in seconds. Each flag lives in a lazily created FlagState holding a BehaviorSubject that
 * starts false and a Handler that posts the reset.
 */
package com.melrorio.garbevio.common.util;

import android.os.Handler;
import android.os.Message;

import cz.garbevio.communication.model.enums.XMParameters;

import java.util.HashMap;

import rx.subjects.BehaviorSubject;

public class TemporaryFlagStore {
    private HashMap<XMParameters, FlagState> flags = new HashMap<>();

    /**
     * The first access for an id creates and stores its state, so every query or observer for that
     * id shares one subject.
     */
    private FlagState getOrCreateFlag(XMParameters id) {
        FlagState flag = flags.get(id);
        if (flag == null) {
            flag = new FlagState();
            flags.put(id, flag);
        }
        return flag;
    }

    public Boolean isFlagSet(XMParameters id) {
        return getOrCreateFlag(id).subject.getValue();
    }

    /**
     * New subscribers get the current value first; repeated trues from overlapping calls are not
     * emitted again.
     */
    public rx.Observable<Boolean> observeFlag(XMParameters id) {
        return getOrCreateFlag(id).subject.distinctUntilChanged();
    }

    public void setFlagTemporarily(XMParameters id, long duration) {
        FlagState flag = getOrCreateFlag(id);

        flag.subject.onNext(true);
        // Cancels any pending reset for this id, so a new call restarts the timer: set for 5 at
        // t=0 and again at t=3, the flag turns false at t=8.
        flag.handler.removeMessages(id.ordinal());
        // The duration is in seconds; the message code is the parameter's ordinal.
        flag.handler.sendEmptyMessageDelayed(id.ordinal(), duration * 1000);
    }

    private static class FlagState {
        private BehaviorSubject<Boolean> subject = BehaviorSubject.create(false);
        /**
         * The no-argument Handler binds to the Looper of the thread that creates this FlagState,
         * so the reset runs on that thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                subject.onNext(false);
            }
        };
    }
}
