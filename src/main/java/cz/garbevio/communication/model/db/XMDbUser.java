/*
 * Realm model of the signed-in user's credentials and PIN state, linked to one stored profile and
 * one settings object. A new object starts with zero PIN attempts, the PIN not skipped and the
 * device not authorized. incrementAndGetPinAttempts raises the counter and resetPinAttempts sets
 * it back to zero.
 */
package cz.garbevio.communication.model.db;

import io.realm.RealmObject;

/**
 * The signed-in user: tokens, PIN, profile and settings. The database holds a single row of it.
 */
public class XMDbUser extends RealmObject {

    private String userGuid;
    private String accessToken;
    private String refreshToken;
    private String pin;
    /**
     * Boxed, so a stored row may hold null here. incrementAndGetPinAttempts treats null as 0, so
     * such a row counts up from 1.
     */
    private Integer pinAttempts;
    private Boolean pinSkipped;
    private Boolean deviceAuthorized;

    private XMDbUserProfile profile;
    private XMDbUserSettings settings;

    /**
     * Sets the defaults for a new object; Realm needs this public no-argument constructor.
     */
    public XMDbUser() {
        pinAttempts = 0;
        pinSkipped = false;
        deviceAuthorized = false;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getPin() {
        return pin;
    }

    public XMDbUserProfile getProfile() {
        return profile;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public XMDbUserSettings getSettings() {
        return settings;
    }

    /**
     * Counts one more failed PIN entry and returns the new count; a missing count starts at 0.
     */
    public int incrementAndGetPinAttempts() {
        // Example: null becomes 1 and 2 becomes 3. The field is written before it is returned, so
        // on a managed object this must run inside a Realm write transaction.
        pinAttempts = (pinAttempts == null ? 0 : pinAttempts) + 1;
        return pinAttempts;
    }

    public void resetPinAttempts() {
        pinAttempts = 0;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Takes a primitive, so this setter never stores null; setPinSkipped takes a Boolean and can.
     */
    public void setDeviceAuthorized(boolean deviceAuthorized) {
        this.deviceAuthorized = deviceAuthorized;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPinSkipped(Boolean pinSkipped) {
        this.pinSkipped = pinSkipped;
    }

    public void setProfile(XMDbUserProfile profile) {
        this.profile = profile;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSettings(XMDbUserSettings settings) {
        this.settings = settings;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
