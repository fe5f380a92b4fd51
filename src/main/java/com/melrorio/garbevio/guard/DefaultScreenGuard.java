/*
 * Decides which screen is actually shown when a screen type is requested. getTargetScreen fetches
 * the requested screen's requirements from the GuardInfoProvider. It checks them in a fixed order
 * against account state, PUK authorization state, car selection and permissions, and swaps in a
 * replacement screen's requirements when one fails. Each call may also start background PUK
 * requests: an authorization when the PUK conditions hold, and a status check when a pending flag
 * is set and a car is selected.
 */
package com.melrorio.garbevio.guard;

import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.info.GuardInfo;
import com.melrorio.garbevio.guard.info.GuardInfoProvider;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import timber.log.Timber;

public class DefaultScreenGuard implements ScreenGuard {

    private final AccountRepository appSettings;
    private final PukAuthorization carRepository;
    private final CarSelectionRepository appState;
    private final PermissionManager permissionManager;
    private final GuardInfoProvider guardInfoProvider;

    /**
     * Set by onResumed when a PUK exists and by a failed status check. It is cleared as a check
     * starts, so each raise of the flag triggers at most one check on a later getTargetScreen
     * call.
     */
    private boolean authCheckPending;

    public DefaultScreenGuard(
            AccountRepository appSettings,
            PukAuthorization carRepository,
            CarSelectionRepository appState,
            PermissionManager permissionManager,
            GuardInfoProvider guardInfoProvider
    ) {
        this.appSettings = appSettings;
        this.carRepository = carRepository;
        this.appState = appState;
        this.permissionManager = permissionManager;
        this.guardInfoProvider = guardInfoProvider;
    }

    private void onAuthCheckError(Throwable throwable) {
        Timber.e(throwable, "startActiveCarAuthorizedAsyncCheck");
        authCheckPending = true;
    }

    /**
     * True only when the account is authorized and the repository reports both pending and PUK
     * required; getTargetScreen then sends authorizeWithPuk(null).
     */
    private boolean isCarAuthorized() {
        return appSettings.isAuthorized() && carRepository.isPending() && carRepository.isPukRequired();
    }

    private boolean needsDeviceCheck(GuardInfo guardInfo) {
        return guardInfo.requiresConnectivity() && !appState.isCarSelected();
    }

    private boolean isOnboardingRequired(GuardInfo guardInfo) {
        return guardInfo.requiresLogin() && (
                appSettings.getSelectedCarId() == null || !appSettings.isAuthorized()
        );
    }

    private boolean isPermissionMissing(GuardInfo guardInfo) {
        return !permissionManager.areScreenPermissionsGranted(guardInfo.getScreenType());
    }

    private boolean isCarConnectionRequired(GuardInfo guardInfo) {
        return (guardInfo.requiresCarConnection() || guardInfo.requiresCarPairing())
                && !appSettings.isUnlocked() && !appSettings.hasCar();
    }

    /**
     * hasPuk is read before release is called, and release runs every time this check is
     * evaluated, whatever the result.
     */
    private boolean isCarPairingBlocked(GuardInfo guardInfo) {
        boolean hasPuk = carRepository.hasPuk();
        carRepository.release();

        return guardInfo.requiresCarConnection() &&
                hasPuk && !appSettings.hasCar() && appSettings.isUnlocked();
    }

    private boolean isPairingRequired(GuardInfo guardInfo) {
        return guardInfo.requiresCarPairing()
                && carRepository.isAuthorized() && !appSettings.hasCar() && appSettings.isUnlocked();
    }

    private boolean isCarSelectionRequired(GuardInfo guardInfo) {
        return guardInfo.requiresCarSelection() && !carRepository.isPending();
    }

    private void runActiveCarAuthCheck() {
        authCheckPending = false;

        carRepository
                .checkPukStatus()
                .subscribe(v -> {}, this::onAuthCheckError, () ->
                    Timber.d("startActiveCarAuthorizedAsyncCheck completed")
                );
    }

    @Override
    public void onResumed() {
        if (carRepository.hasPuk())
            this.authCheckPending = true;
    }

    @Override
    public boolean isRedirected(int requestedScreenType) {
        // Example: a screen that requires login, requested while no car id is stored, resolves to
        // type 12; the types differ, so this returns true. Because it calls getTargetScreen, it
        // also triggers that method's PUK requests.
        return requestedScreenType != getTargetScreen(requestedScreenType).getScreenType();
    }

    @Override
    public GuardInfo getTargetScreen(int targetScreen) {
        Timber.d("Guard - getTargetScreen %d", targetScreen);

        GuardInfo guard = guardInfoProvider.getGuardInfo(targetScreen);

        // The first failing condition decides which screen type is shown instead
        if (isOnboardingRequired(guard)) {
            targetScreen = 12;
        } else if (isCarConnectionRequired(guard)) {
            targetScreen = 13;
        } else if (isPairingRequired(guard)) {
            targetScreen = 14;
        } else if (isCarSelectionRequired(guard)) {
            targetScreen = 16;
        } else if (isCarPairingBlocked(guard)) {
            targetScreen = 15;
        } else if (needsDeviceCheck(guard)) {
            targetScreen = 0;
        } else if (isPermissionMissing(guard)) {
            targetScreen = 22;
        }

        // Runs whichever screen was chosen; the emitted value is ignored and errors are only
        // logged.
        if (isCarAuthorized()) {
            carRepository
                    .authorizeWithPuk(null)
                    .subscribe(v -> {}, throwable ->
                            Timber.e(throwable, "Error sending new app version to the server."));
        }

        // Without a selected car the flag stays set, and the check waits for a later call.
        if (authCheckPending && appState.isCarSelected()) {
            runActiveCarAuthCheck();
        }

        // A fresh GuardInfo is fetched for the replacement type, and its own requirements are not
        // checked again.
        if (targetScreen != guard.getScreenType()) {
            return guardInfoProvider.getGuardInfo(targetScreen);
        }

        return guard;
    }
}
