package com.melrorio.garbevio.remote;

import com.melrorio.garbevio.common.wearables.WearableCommunicator;

import f.a_2;

public final class RemoteBridgeMembersInjector implements a_2<RemoteBridge> {

    /**
     * Writes the package-private field directly, which is why wearableClient is not private.
     */
    public static void injectWearableClient(RemoteBridge instance, WearableCommunicator wearableClient) {
        instance.wearableClient = wearableClient;
    }

}
