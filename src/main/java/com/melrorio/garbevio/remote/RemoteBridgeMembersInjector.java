/*
 * Sets RemoteBridge's package-visible wearableClient. injectMembers takes one instance from the
 * provider on each call, and the static injectWearableClient lets a component assign one directly.
 */
package com.melrorio.garbevio.remote;

import com.melrorio.garbevio.common.wearables.WearableCommunicator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RemoteBridgeMembersInjector implements MembersInjector<RemoteBridge> {

    private final Provider<WearableCommunicator> wearableClientProvider;

    public RemoteBridgeMembersInjector(Provider<WearableCommunicator> wearableClientProvider) {
        this.wearableClientProvider = wearableClientProvider;
    }

    @Override
    public void injectMembers(RemoteBridge instance) {
        injectWearableClient(instance, wearableClientProvider.get());
    }

    public static void injectWearableClient(RemoteBridge instance, WearableCommunicator wearableClient) {
        instance.wearableClient = wearableClient;
    }

}
