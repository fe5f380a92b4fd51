package cz.garbevio.communication.bluetooth;

import rx.l.g_2;

/**
 * Passes each value to HeartBeatManager.filterHeartBeat and returns it unchanged
 */
public final class ScanResultFunc implements g_2 {
    public final HeartBeatManager handler;

    public ScanResultFunc(HeartBeatManager handler) {
        this.handler = handler;
    }

    @Override
    public final Object call(Object v) {
        // Any value other than a CommandValue fails with ClassCastException. The same object is
        // returned, so the stream is unchanged.
        CommandValue value = (CommandValue) v;
        this.handler.filterHeartBeat(value);
        return value;
    }
}
