/*
 * Declares the application-level injection entry points. Each void inject method takes an object
 * that already exists, such as a service, the widget provider, the app or a receiver, and fills in
 * its dependencies. newFeatureSubcomponent is the first of two steps: it takes a FeatureModule and
 * returns a SubcomponentBuilderFactory. That builder's newSubcomponent then takes an
 * ActivityModule, so the feature scope is opened before the activity scope.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiver;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.main.history.HistoryAdapter;
import com.melrorio.garbevio.notification.GMSNotificationService;
import com.melrorio.garbevio.notification.HMSNotificationService;
import com.melrorio.garbevio.widget.LockWidgetProvider;

public interface AppComponent {
  void injectHmsNotificationService(HMSNotificationService hmsNotificationService);

  void injectLockWidget(LockWidgetProvider lockWidgetProvider);

  void injectGmsNotificationService(GMSNotificationService gmsNotificationService);

  void injectApp(GarbevioApp app);

  void injectConnectionManager(RemoteBridge remoteBridge);

  SubcomponentBuilderFactory newFeatureSubcomponent(FeatureModule featureModule);

  void injectWearableClient(WearableCommunicator wearableCommunicator);

  void injectRemoteCommandReceiver(RemoteCommandReceiver remoteCommandReceiver);

  /**
   * The parameter is a HistoryAdapter.HistoryViewHolder, so this injection runs once per view
   * holder instance and not once per screen.
   */
  void injectSettingsScreen(HistoryAdapter.HistoryViewHolder viewHolder);
}
