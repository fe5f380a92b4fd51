package com.melrorio.garbevio.remote;

import com.melrorio.garbevio.common.wearables.WearableCommunicator;

import dagger.MembersInjector;

public final class RemoteBridgeMembersInjector implements MembersInjector<RemoteBridge> {

    /**
     * Writes the package-private field directly, which is why wearableClient is not private.
     */
    public static void injectWearableClient(RemoteBridge instance, WearableCommunicator wearableClient) {
        instance.wearableClient = wearableClient;
    }

}
