/*
 * Rx mapping function that casts each raw item to CommandValue and emits it again after the
 * heartbeat check; an item of any other type raises ClassCastException.
 */
package cz.garbevio.communication.bluetooth;

import rx.functions.Func1;

/**
 * Passes each value to HeartBeatManager.filterHeartBeat and returns it unchanged
 */
public final class ScanResultFunc implements Func1 {
    public final HeartBeatManager handler;

    public ScanResultFunc(HeartBeatManager handler) {
        this.handler = handler;
    }

    @Override
    public final Object call(Object v) {
        CommandValue value = (CommandValue) v;
        this.handler.filterHeartBeat(value);
        return value;
    }
}
