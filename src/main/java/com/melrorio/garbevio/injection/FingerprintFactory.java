/*
 * Supplies a FingerprintAuthenticator from FeatureModule's createFingerprintAuth, given a Context
 * taken from the provider at each get(). Nothing is cached here, so repeated get() calls reach the
 * module each time.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;
import com.melrorio.garbevio.auth.fingerprint.FingerprintAuthenticator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FingerprintFactory implements Factory<FingerprintAuthenticator> {
  private final FeatureModule module;

  private final Provider<Context> contextProvider;

  public FingerprintFactory(FeatureModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FingerprintAuthenticator get() {
    return provideFingerprint(module, contextProvider.get());
  }

  public static FingerprintFactory create(FeatureModule module, Provider<Context> contextProvider) {
    return new FingerprintFactory(module, contextProvider);
  }

  public static FingerprintAuthenticator provideFingerprint(FeatureModule instance, Context context) {
    // A null return ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.createFingerprintAuth(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
