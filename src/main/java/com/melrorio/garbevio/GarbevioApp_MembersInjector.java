package com.melrorio.garbevio;

import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.settings.FreshInstallStore;

import dagger.MembersInjector;

/**
 * Dagger members injector for GarbevioApp. It writes the package-private fields directly, which is
 * why they cannot be made private. appComponent and preferences are not injected here.
 */
public final class GarbevioApp_MembersInjector implements MembersInjector<GarbevioApp> {
    public static void injectWearables(GarbevioApp instance, WearableCommunicator wearables) {
        instance.wearables = wearables;
    }

    public static void injectStrings(GarbevioApp instance, LocalizedStrings strings) {
        instance.strings = strings;
    }

    public static void injectBluetooth(GarbevioApp instance, RemoteBridge bluetooth) {
        instance.bluetooth = bluetooth;
    }

    public static void injectSettings(GarbevioApp instance, FreshInstallStore settings) {
        instance.settings = settings;
    }

    public static void injectAppInfo(GarbevioApp instance, DeviceSettings appInfo) {
        instance.appInfo = appInfo;
    }

    public static void injectSession(GarbevioApp instance, CarRepository session) {
        instance.session = session;
    }
}
