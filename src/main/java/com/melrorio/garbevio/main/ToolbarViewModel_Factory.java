/*
 * Dagger Factory that produces a ToolbarViewModel from thirteen providers. The constructor only
 * stores the providers, so no dependency is resolved until get() runs. get() takes one value from
 * each provider on every call and passes them in constructor order to newInstance, which builds a
 * new view model each time. create is a static shortcut for the constructor, and newInstance can
 * also be called directly with explicit dependencies.
 */
package com.melrorio.garbevio.main;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.ColorAnimatorFactory;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.connectivity.GpsState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolbarViewModel_Factory implements Factory<ToolbarViewModel> {
  /**
   * Supplies the ActionHandler that ToolbarViewModel passes to BaseViewModel together with the
   * settings.
   */
  private final Provider<ActionHandler> contextProvider;

  private final Provider<UserSettings> settingsProvider;

  private final Provider<AppNavigator> navigationProvider;

  /**
   * Field names here do not follow their types. connectionProvider supplies
   * CarSelectionRepository, bluetoothProvider supplies AccountRepository, and carNameProvider supplies
   * ColorAnimatorFactory.
   */
  private final Provider<CarSelectionRepository> connectionProvider;

  /**
   * Supplies the BoxApi that the view model uses for connection state, capability checks, clearing
   * buffers, reconnecting and disconnecting.
   */
  private final Provider<BoxApi> carConnectionProvider;

  private final Provider<AccountRepository> bluetoothProvider;

  private final Provider<BluetoothState> bluetoothManagerProvider;

  /**
   * Named after the constructor parameter bluetoothController, and supplies the EnableRequest the
   * view model uses to request Bluetooth enabling.
   */
  private final Provider<EnableRequest> bluetoothControllerProvider;

  /**
   * Named after the constructor parameter bluetoothAdapter, and supplies the GpsState used for the
   * location checks.
   */
  private final Provider<GpsState> bluetoothAdapterProvider;

  /**
   * Named after the constructor parameter tracker, and supplies the LocalizedStrings used for
   * subtitles and dialog texts.
   */
  private final Provider<LocalizedStrings> trackerProvider;

  private final Provider<ColorAnimatorFactory> carNameProvider;

  private final Provider<MessageNotifier> dialogsProvider;

  /**
   * Named after the constructor parameter carNameSink, and supplies the DeviceSettings read for
   * service availability, debug mode and defaults.
   */
  private final Provider<DeviceSettings> carNameSinkProvider;

  public ToolbarViewModel_Factory(Provider<ActionHandler> contextProvider,
      Provider<UserSettings> settingsProvider, Provider<AppNavigator> navigationProvider,
      Provider<CarSelectionRepository> connectionProvider, Provider<BoxApi> carConnectionProvider,
      Provider<AccountRepository> bluetoothProvider, Provider<BluetoothState> bluetoothManagerProvider,
      Provider<EnableRequest> bluetoothControllerProvider, Provider<GpsState> bluetoothAdapterProvider,
      Provider<LocalizedStrings> trackerProvider, Provider<ColorAnimatorFactory> carNameProvider,
      Provider<MessageNotifier> dialogsProvider, Provider<DeviceSettings> carNameSinkProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.navigationProvider = navigationProvider;
    this.connectionProvider = connectionProvider;
    this.carConnectionProvider = carConnectionProvider;
    this.bluetoothProvider = bluetoothProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.bluetoothControllerProvider = bluetoothControllerProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.trackerProvider = trackerProvider;
    this.carNameProvider = carNameProvider;
    this.dialogsProvider = dialogsProvider;
    this.carNameSinkProvider = carNameSinkProvider;
  }

  @Override
  public ToolbarViewModel get() {
    // No two parameters share a type, so a wrong order would not compile. The ColorAnimatorFactory
    // is used only inside the constructor to build the progress animator and is not kept.
    return newInstance(contextProvider.get(), settingsProvider.get(), navigationProvider.get(), connectionProvider.get(), carConnectionProvider.get(), bluetoothProvider.get(), bluetoothManagerProvider.get(), bluetoothControllerProvider.get(), bluetoothAdapterProvider.get(), trackerProvider.get(), carNameProvider.get(), dialogsProvider.get(), carNameSinkProvider.get());
  }

  public static ToolbarViewModel_Factory create(Provider<ActionHandler> contextProvider,
      Provider<UserSettings> settingsProvider, Provider<AppNavigator> navigationProvider,
      Provider<CarSelectionRepository> connectionProvider, Provider<BoxApi> carConnectionProvider,
      Provider<AccountRepository> bluetoothProvider, Provider<BluetoothState> bluetoothManagerProvider,
      Provider<EnableRequest> bluetoothControllerProvider, Provider<GpsState> bluetoothAdapterProvider,
      Provider<LocalizedStrings> trackerProvider, Provider<ColorAnimatorFactory> carNameProvider,
      Provider<MessageNotifier> dialogsProvider, Provider<DeviceSettings> carNameSinkProvider) {
    return new ToolbarViewModel_Factory(contextProvider, settingsProvider, navigationProvider, connectionProvider, carConnectionProvider, bluetoothProvider, bluetoothManagerProvider, bluetoothControllerProvider, bluetoothAdapterProvider, trackerProvider, carNameProvider, dialogsProvider, carNameSinkProvider);
  }

  public static ToolbarViewModel newInstance(ActionHandler context, UserSettings settings,
      AppNavigator navigation, CarSelectionRepository carRepository, BoxApi carConnectionManager,
      AccountRepository capabilityRepository, BluetoothState bluetoothManager,
      EnableRequest bluetoothController, GpsState bluetoothAdapter, LocalizedStrings tracker,
      ColorAnimatorFactory animatorFactory, MessageNotifier dialogs, DeviceSettings carNameSink) {
    // The arguments are forwarded unchanged in the same order as the parameters.
    return new ToolbarViewModel(context, settings, navigation, carRepository, carConnectionManager, capabilityRepository, bluetoothManager, bluetoothController, bluetoothAdapter, tracker, animatorFactory, dialogs, carNameSink);
  }
}
