/*
 * Gives GarbevioApp its injected fields. The constructor stores one Provider per field, and
 * injectMembers asks each Provider once and writes the result through the matching static inject
 * method. Fields are written in a fixed order, wearables first and session last. No value is
 * checked for null before it is assigned.
 */
package com.melrorio.garbevio;

import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.settings.FreshInstallStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for GarbevioApp. It writes the package-private fields directly, which is
 * why they cannot be made private. appComponent and preferences are not injected here.
 */
public final class GarbevioApp_MembersInjector implements MembersInjector<GarbevioApp> {
    private final Provider<WearableCommunicator> wearablesProvider;

    private final Provider<LocalizedStrings> stringsProvider;

    private final Provider<RemoteBridge> bluetoothProvider;

    private final Provider<FreshInstallStore> settingsProvider;

    private final Provider<DeviceSettings> appInfoProvider;

    private final Provider<CarRepository> sessionProvider;

    public GarbevioApp_MembersInjector(Provider<WearableCommunicator> wearablesProvider,
        Provider<LocalizedStrings> stringsProvider,
        Provider<RemoteBridge> bluetoothProvider,
        Provider<FreshInstallStore> settingsProvider,
        Provider<DeviceSettings> appInfoProvider,
        Provider<CarRepository> sessionProvider) {
        this.wearablesProvider = wearablesProvider;
        this.stringsProvider = stringsProvider;
        this.bluetoothProvider = bluetoothProvider;
        this.settingsProvider = settingsProvider;
        this.appInfoProvider = appInfoProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Each get call happens at injection time, so the fields hold whatever the providers return
     * then: a scoped provider gives its shared instance, an unscoped one a new object.
     */
    @Override
    public void injectMembers(GarbevioApp instance) {
        injectWearables(instance, wearablesProvider.get());
        injectStrings(instance, stringsProvider.get());
        injectBluetooth(instance, bluetoothProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectAppInfo(instance, appInfoProvider.get());
        injectSession(instance, sessionProvider.get());
    }

    /**
     * These static setters only assign, so one field can be replaced directly, as in a test,
     * without running the others.
     */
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
