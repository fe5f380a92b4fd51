/*
 * Contract for querying, requesting and describing runtime permissions, keyed either by screen
 * type or by FeatureType, plus icon, title and description text for each permission.
 */
package com.melrorio.garbevio.guard;

import com.melrorio.garbevio.common.enumerator.FeatureType;

public interface PermissionManager {
    boolean areScreenPermissionsGranted(int screenType);

    boolean hasScreenPermissions(int screenType);

    void requestScreenPermissions(int screenType);

    String[] getScreenPermissions(int screenType);

    boolean hasFeaturePermissions(FeatureType featureType);

    boolean areFeaturePermissionsGranted(FeatureType featureType);

    void requestFeaturePermissions(FeatureType featureType);

    String[] getFeaturePermissions(FeatureType featureType);

    String getPermissionIcon(String permission);

    String getPermissionDescription(String permission);

    String getPermissionTitle(String permission);
}
