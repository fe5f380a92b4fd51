/*
 * Supplies a ScreenGuard by drawing an AccountRepository, PukAuthorization,
 * CarSelectionRepository, PermissionManager and GuardInfoProvider from five providers and passing
 * them to ActivityModule.provideFlow, which builds a new DefaultScreenGuard each time. The
 * providers are held from construction and read only in get(), so one factory yields a fresh guard
 * per call, built from whatever each provider returns at that moment.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.PermissionManager;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.guard.info.GuardInfoProvider;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FlowFactory implements Factory<ScreenGuard> {
  /**
   * Its provideFlow does not use the module's activity, so any ActivityModule produces an
   * equivalent guard from the same inputs.
   */
  private final ActivityModule module;

  private final Provider<AccountRepository> sourceProvider;

  private final Provider<PukAuthorization> sessionProvider;

  private final Provider<CarSelectionRepository> connectivityProvider;

  private final Provider<PermissionManager> stateProvider;

  private final Provider<GuardInfoProvider> machineProvider;

  /**
   * Providers are stored, not invoked, so building the factory resolves none of the dependencies.
   */
  public FlowFactory(ActivityModule module, Provider<AccountRepository> sourceProvider,
      Provider<PukAuthorization> sessionProvider,
      Provider<CarSelectionRepository> connectivityProvider,
      Provider<PermissionManager> stateProvider,
      Provider<GuardInfoProvider> machineProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.sessionProvider = sessionProvider;
    this.connectivityProvider = connectivityProvider;
    this.stateProvider = stateProvider;
    this.machineProvider = machineProvider;
  }

  public static FlowFactory create(ActivityModule module,
      Provider<AccountRepository> sourceProvider,
      Provider<PukAuthorization> sessionProvider,
      Provider<CarSelectionRepository> connectivityProvider,
      Provider<PermissionManager> stateProvider,
      Provider<GuardInfoProvider> machineProvider) {
    return new FlowFactory(module, sourceProvider, sessionProvider, connectivityProvider, stateProvider, machineProvider);
  }

  /**
   * The arguments pass through in the exact order DefaultScreenGuard takes them: AccountRepository,
   * PukAuthorization, CarSelectionRepository, PermissionManager, GuardInfoProvider. Reordering
   * parameters here or in the module breaks that match. A null result throws NullPointerException
   * with the message below.
   */
  public static ScreenGuard provideFlow(ActivityModule instance, AccountRepository source,
      PukAuthorization consumer, CarSelectionRepository connectivity, PermissionManager state,
      GuardInfoProvider machine) {
    return Preconditions.checkNotNull(instance.provideFlow(source, consumer, connectivity, state, machine), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScreenGuard get() {
    // Providers are read left to right; if one throws, later ones are not queried and no guard is
    // built.
    return provideFlow(module, sourceProvider.get(), sessionProvider.get(), connectivityProvider.get(), stateProvider.get(), machineProvider.get());
  }
}
