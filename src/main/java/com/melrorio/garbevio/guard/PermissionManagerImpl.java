/*
 * Implements PermissionManager for one Activity using EasyPermissions. Two switch-based lookups
 * map screen types and features to the permissions they need. The get*Permissions methods filter
 * those lists down to the ones not yet granted, and the request methods ask for that remainder
 * with a localized rationale message. Screen requests first cancel the pending PUK authorization
 * and pass the screen type as the request code, while feature requests use the shared requestCode.
 * Display text and icons come from LocalizedStrings.
 */
package com.melrorio.garbevio.guard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import com.melrorio.garbevio.common.enumerator.FeatureType;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionManagerImpl implements PermissionManager {
    /**
     * Request code used only by requestFeaturePermissions; screen requests pass the screen type
     * instead.
     */
    public static int requestCode = 1000;

    private final PukAuthorization carRepository;
    private final LocalizedStrings permissionStrings;
    private final Activity activity;
    private final ActionHandler platformUtils;

    public PermissionManagerImpl(
            PukAuthorization carRepository,
            LocalizedStrings permissionStrings,
            Activity activity,
            ActionHandler platformUtils
    ) {
        this.carRepository = carRepository;
        this.permissionStrings = permissionStrings;
        this.activity = activity;
        this.platformUtils = platformUtils;
    }

    /**
     * Tests permissions one at a time and keeps the ungranted ones in input order; an empty input
     * gives an empty array.
     */
    private String[] filterUngrantedPermissions(String[] permissions) {
        List<String> ungrantedPerms = new ArrayList<>();

        for (String it: permissions) {
            if (!EasyPermissions.hasPermissions(activity, it)) {
                ungrantedPerms.add(it);
            }
        }

        return ungrantedPerms.toArray(new String[ungrantedPerms.size()]);
    }

    @Override
    public void requestFeaturePermissions(FeatureType featureType) {
        String[] permissions = getFeaturePermissions(featureType);

        // permissions is already filtered to ungranted entries, so an empty array counts as
        // granted and nothing is requested.
        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            EasyPermissions.requestPermissions(
                    activity,
                    permissionStrings.getPermissionRequestMessage(),
                    requestCode,
                    permissions
            );
        }
    }

    @Override
    public boolean hasFeaturePermissions(FeatureType featureType) {
        // True when any still-ungranted permission of the feature has been permanently denied;
        // granted ones are filtered out before the check.
        return EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(getFeaturePermissions(featureType)));
    }

    @Override
    public boolean areFeaturePermissionsGranted(FeatureType featureType) {
        // Uses the unfiltered list, so a feature with no permissions counts as granted.
        return EasyPermissions.hasPermissions(activity, getPermissionsForFeature(featureType));
    }

    /**
     * Icons come from the LocalizedStrings icon getters. An unknown permission gives an empty
     * string, and a null one throws NullPointerException from the switch.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public String getPermissionIcon(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return permissionStrings.getMapPointIcon();
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return permissionStrings.getServerCommunicateIcon();
            case Manifest.permission.RECORD_AUDIO:
                return permissionStrings.getMicrophoneIcon();
            default:
                return "";
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public String getPermissionDescription(String permission) {
        // Same lookup as getPermissionIcon but for description text; an unknown permission gives
        // an empty string.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return permissionStrings.getLocationPermissionDescription();
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return permissionStrings.getStoragePermissionDescription();
            case Manifest.permission.RECORD_AUDIO:
                return permissionStrings.getRecordPermissionDescription();
            default:
                return "";
        }
    }

    @Override
    public boolean hasScreenPermissions(int screenType) {
        // As with features, only ungranted permissions are checked for permanent denial.
        return EasyPermissions.somePermissionPermanentlyDenied(activity, Arrays.asList(getScreenPermissions(screenType)));
    }

    @Override
    public boolean areScreenPermissionsGranted(int screenType) {
        // DefaultScreenGuard redirects to type 22 when this returns false; screen types outside
        // the location set need nothing and always pass.
        return EasyPermissions.hasPermissions(activity, getPermissionsForScreen(screenType));
    }

    /**
     * Titles come from the PermissionTitle getters. An unknown permission gives an empty
     * string.
     */
    @SuppressLint("SwitchIntDef")
    @Override
    public String getPermissionTitle(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return permissionStrings.getLocationPermissionTitle();
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return permissionStrings.getStoragePermissionTitle();
            case Manifest.permission.RECORD_AUDIO:
                return permissionStrings.getRecordPermissionTitle();
            default:
                return "";
        }
    }

    @Override
    public void requestScreenPermissions(int screenType) {
        String[] permissions = getScreenPermissions(screenType);

        if (!EasyPermissions.hasPermissions(activity, permissions)) {
            // Runs only when something is actually about to be requested, before the system dialog
            // is shown.
            carRepository.cancelAuthorization();

            EasyPermissions.requestPermissions(
                    activity,
                    permissionStrings.getPermissionRequestMessage(),
                    screenType,
                    permissions
            );
        }
    }

    @Override
    public String[] getScreenPermissions(int screenType) {
        return filterUngrantedPermissions(getPermissionsForScreen(screenType));
    }

    @Override
    public String[] getFeaturePermissions(FeatureType featureType) {
        return filterUngrantedPermissions(getPermissionsForFeature(featureType));
    }

    @SuppressLint({"InlinedApi", "SwitchIntDef"})
    public String[] getPermissionsForScreen(int screenType) {
        // Screen types that need the device location
        switch (screenType) {
            // Example: type 3 returns ACCESS_FINE_LOCATION, while type 4 has no case and falls
            // through to the empty array below.
            case 0:
            case 3:
            case 9:
            case 23:
            case 24:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }

        Timber.d("ScreenType %s: doesn't request any permissions.", screenType);

        return new String[0];
    }

    public String[] getPermissionsForFeature(FeatureType featureType) {
        // Only KNOCK_DETECTION needs a permission; every other FeatureType falls through to an
        // empty array.
        switch (featureType) {
            case KNOCK_DETECTION:
                return new String[]{Manifest.permission.RECORD_AUDIO};
        }

        Timber.d("FeatureType %s: doesn't request any permissions.", featureType);

        return new String[0];
    }
}
