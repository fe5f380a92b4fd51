/*
 * Supplies a NetworkStatus for injection by asking AppModule's provideBleScanner for one, built
 * from a Context that the held provider yields. Each get() resolves the Context again and calls
 * the module again, with no caching in this class.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BluetoothFactory implements Factory<NetworkStatus> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public BluetoothFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatus get() {
    return provideBluetooth(module, contextProvider.get());
  }

  public static BluetoothFactory create(AppModule module, Provider<Context> contextProvider) {
    return new BluetoothFactory(module, contextProvider);
  }

  public static NetworkStatus provideBluetooth(AppModule instance, Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideBleScanner(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
