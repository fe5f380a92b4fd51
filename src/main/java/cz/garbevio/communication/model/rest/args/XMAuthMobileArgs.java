/*
 * Describes the user's device and app for a mobile authentication request: the PUK, maker, model,
 * OS version, app version and platform. The constructor fills all six fields, each can be read or
 * replaced later through its getter and setter, and Gson writes each under the JSON key in its
 * annotation. Because Gson reads the fields directly, a value changed through a setter before
 * serialization is the one sent.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

public class XMAuthMobileArgs {
    /**
     * The Java field keeps the "m" prefix, but the JSON key is "userPuk"; renaming the field does
     * not change the wire format.
     */
    @SerializedName("userPuk")
    private String mUserPuk;

    @SerializedName("deviceMaker")
    private String mDeviceMaker;

    @SerializedName("deviceModel")
    private String mDeviceModel;

    @SerializedName("deviceOsVersion")
    private String mDeviceOsVersion;


    @SerializedName("appVersion")
    private String mAppVersion;

    @SerializedName("platform")
    private String mPlatform;


    /**
     * Constructor
     * @param userPuk String
     * @param deviceMaker String
     * @param deviceModel String
     * @param deviceOsVersion String
     * @param appVersion String
     * @param platform String
     */
    public XMAuthMobileArgs(final String userPuk, final String deviceMaker, final String deviceModel,
                            final String deviceOsVersion, final String appVersion,
                            final String platform) {
        // Values are stored exactly as passed; nothing is trimmed, validated or defaulted.
        this.mUserPuk = userPuk;
        this.mDeviceMaker = deviceMaker;
        this.mDeviceModel = deviceModel;
        this.mDeviceOsVersion = deviceOsVersion;
        this.mAppVersion = appVersion;
        this.mPlatform = platform;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDeviceMaker() {
        return mDeviceMaker;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getDeviceOsVersion() {
        return mDeviceOsVersion;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getUserPuk() { return mUserPuk; }

    public void setAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
    }

    public void setDeviceMaker(String mDeviceMaker) {
        this.mDeviceMaker = mDeviceMaker;
    }

    public void setDeviceModel(String mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    public void setDeviceOsVersion(String mDeviceOsVersion) {
        this.mDeviceOsVersion = mDeviceOsVersion;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public void setUserPuk(String mUserPuk) {
        this.mUserPuk = mUserPuk;
    }

    /**
     * Lists the Java field names with their prefix, not the JSON keys, so the log text differs
     * from the serialized body.
     */
    @Override
    public String toString() {
        return "XMAuthMobileArgs{" +
                "mUserPuk='" + mUserPuk + '\'' +
                ", mDeviceMaker='" + mDeviceMaker + '\'' +
                ", mDeviceModel='" + mDeviceModel + '\'' +
                ", mDeviceOsVersion='" + mDeviceOsVersion + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mPlatform='" + mPlatform + '\'' +
                '}';
    }
}
