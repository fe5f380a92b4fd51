package com.melrorio.garbevio.permissions;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.melrorio.garbevio.common.enumerator.FeatureType;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.guard.PermissionManager;
import com.melrorio.garbevio.guard.PermissionManagerImpl;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import java.util.List;

/**
 * View model for permissions fragment
 */
public class PermissionsViewModel extends BaseViewModel {
    private final LocalizedStrings localization;
    private final AppNavigator navigator;
    private final PermissionManager permissionsHelper;
    private final ActionState retryCallback;
    private final ObservableList<PermissionItemViewModel> permissions;
    private final ActionState settingsCallback;
    private final ObservableBoolean rationaleVisible;
    /**
     * Used only when featureType is NONE, where it selects which screen's permissions apply.
     */
    private int requestCode;

    /**
     * NONE means screen mode, keyed by requestCode; any other value means feature mode.
     */
    private FeatureType featureType = FeatureType.NONE;

    /**
     * Gets instance which gives access to localized strings
     * @return instance that provides localized strings
     */
    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * Gets instance that handles what happens when retry button is clicked
     * @return instance that handles retry button clicks
     */
    public ActionState getRetryCallback() {
        return retryCallback;
    }

    /**
     * Gets instance that handles permissions information
     * @return instance that provides permissions information
     */
    public ObservableList<PermissionItemViewModel> getPermissions() {
        return permissions;
    }

    /**
     * Gets instance, which handles what happens when user clicks on settings button
     * @return  instance that handles setting click
     */
    public ActionState getSettingsCallback() {
        return settingsCallback;
    }

    /**
     * If the rationale should be visible
     * @return whether rationale should be visible
     */
    public ObservableBoolean getRationaleVisible() {
        return rationaleVisible;
    }


    /**
     * Creates instance of the class
     * @param tracker handles different actions, which are tracked/represented by analytics system
     * @param userSettings  provides information about current user and his settings
     * @param localization  provides localized strings
     * @param permissionsHelper provides information about current app permissions
     * @param navigator assists in navigating between fragments and activities
     */
    public PermissionsViewModel(ActionHandler tracker, UserSettings userSettings,
                                LocalizedStrings localization, PermissionManager permissionsHelper, AppNavigator navigator) {
        super(userSettings, tracker);
        this.localization = localization;
        this.permissionsHelper = permissionsHelper;
        this.navigator = navigator;
        // Retry requests again the same set that onReady listed.
        retryCallback = new ActionState(this::requestPermissions);
        settingsCallback = new ActionState(this::goBack);
        permissions = new ObservableArrayList<>();
        // The rationale starts visible and is hidden only after a denial leaves the required
        // permissions satisfied.
        rationaleVisible = new ObservableBoolean(true);
    }

    /**
     * Branches on featureType the same way as onReady, so the setters must be called before either
     * method runs.
     */
    private void requestPermissions(){
        if(featureType!=FeatureType.NONE){
            permissionsHelper.requestFeaturePermissions(featureType);
        } else {
            permissionsHelper.requestScreenPermissions(requestCode);
        }
    }

    private void showPermissions(String[] permissions){
        // Cleared first, so another onReady does not duplicate rows. Only the location, storage
        // and microphone permissions are tracked as shown.
        this.permissions.clear();
        for(String permission: permissions){
            this.permissions.add(new PermissionItemViewModel(getTracker(), getUserSettings(),
                    permissionsHelper.getPermissionIcon(permission),
                    permissionsHelper.getPermissionDescription(permission),
                    permissionsHelper.getPermissionTitle(permission)));
            if("android.permission.ACCESS_FINE_LOCATION".equals(permission)){
                getTracker().viewLocationRequest();
            } else if("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)){
                getTracker().viewStorageRequest();
            } else if("android.permission.RECORD_AUDIO".equals(permission)){
                getTracker().viewRecordRequest();
            }
        }
    }

    /**
     * Opens the app's system settings, where denied permissions can be granted by hand.
     */
    private void goBack() {
        navigator.openAppSettings();
    }

    @Override
    public void onReady() {
        super.onReady();
        // When everything is granted, feature mode closes the screen and screen mode continues
        // with the original intent. Otherwise the missing permissions are listed.
        if(featureType!=FeatureType.NONE){
            if (!permissionsHelper.areFeaturePermissionsGranted(featureType)) {
                showPermissions(permissionsHelper.getFeaturePermissions(featureType));
            } else {
                navigator.close();
            }
        } else {
            if(permissionsHelper.areScreenPermissionsGranted(requestCode)){
                navigator.handleOriginalIntent();
            } else {
                showPermissions(permissionsHelper.getScreenPermissions(requestCode));
            }
        }
    }

    /**
     * Should handle situation when some permission was denied
     * @param requestCode   android supplied permission request code
     * @param list  array containing some not granted permission
     */
    public void onPermissionsDenied(int requestCode, List<String> list){
        // satisfied uses the stored request code, not the reported one. Every denied permission in
        // the list is tracked, even when the required set is already met.
        boolean satisfied = featureType!=FeatureType.NONE? permissionsHelper.hasFeaturePermissions(featureType):
                permissionsHelper.hasScreenPermissions(this.requestCode);
        rationaleVisible.set(!satisfied);
        for(String permission: list){
            if("android.permission.ACCESS_FINE_LOCATION".equals(permission)){
                getTracker().toggleLocationRequestResult(false);
            } else if("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)){
                getTracker().toggleStorageRequestResult(false);
            } else if("android.permission.RECORD_AUDIO".equals(permission)){
                getTracker().toggleRecordRequestResult(false);
            }
        }
    }

    /**
     * Should handle situation when permission is granted
     * @param requestCode   android supplied permission request code
     * @param list  list containing granted permissions
     */
    public void onPermissionsGranted(int requestCode, List<String> list){
        // Feature mode checks the feature's permissions, screen mode the stored screen code. If
        // met, the reported code decides: PermissionManagerImpl.requestCode closes the screen, and
        // any other code continues with the original intent. When the check fails, only tracking
        // happens.
        if(featureType!=FeatureType.NONE? permissionsHelper.areFeaturePermissionsGranted(featureType):
                permissionsHelper.areScreenPermissionsGranted(this.requestCode)){
            if(requestCode != PermissionManagerImpl.requestCode) {
                navigator.handleOriginalIntent();
            } else {
                navigator.close();
            }
        }
        for(String permission: list){
            if("android.permission.ACCESS_FINE_LOCATION".equals(permission)){
                getTracker().toggleLocationRequestResult(true);
            } else if("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)){
                getTracker().toggleStorageRequestResult(true);
            } else if("android.permission.RECORD_AUDIO".equals(permission)){
                getTracker().toggleRecordRequestResult(true);
            }
        }
    }

    /**
     * Sets feature which needs the permissions
     * @param featureType feature which needs some specific permission
     */
    public void setFeatureType(FeatureType featureType) {
        this.featureType = featureType;
    }

    /**
     * Sets code of permission which should be asked
     * @param requestCode code of permission request
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
