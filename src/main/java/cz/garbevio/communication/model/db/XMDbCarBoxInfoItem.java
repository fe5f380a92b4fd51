/*
 * Stores the identity, public key, temporary keys, installation time and authorization state of a
 * car's box as a Realm object. The authorization status is kept in a string as its enum constant
 * name and turned back into XMAuthStatus when read. The interface's address accessors read and
 * write the macAddress field.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMCarBoxInfoItem;
import cz.garbevio.communication.model.enums.XMAuthStatus;

import io.realm.RealmObject;

public class XMDbCarBoxInfoItem extends RealmObject implements IXMCarBoxInfoItem {

    private String publicId;
    private String publicKey;
    private String authorizationStatusStr;
    private Long installationTimestamp;

    private String tempKey1;

    private String tempKey2;

    /**
     * MAC address of the box
     */
    private String macAddress;

    public XMDbCarBoxInfoItem() {
        macAddress = null;
    }

    @Override
    public String getAddress() {
        return macAddress;
    }

    @Override
    public XMAuthStatus getAuthorizationStatus() {
        // A null string reads as no status. Otherwise valueOf expects the exact constant name that
        // setAuthorizationStatus writes, and any other text throws IllegalArgumentException.
        if (authorizationStatusStr == null) {
            return null;
        } else {
            return XMAuthStatus.valueOf(authorizationStatusStr);
        }
    }

    public String getAuthorizationStatusStr() {
        return authorizationStatusStr;
    }

    @Override
    public Long getInstallationTimestamp() {
        return installationTimestamp;
    }

    @Override
    public String getPublicId() {
        return publicId;
    }

    @Override
    public String getPublicKey() {
        return publicKey;
    }

    @Override
    public String getTempKey1() {
        return tempKey1;
    }

    @Override
    public String getTempKey2() {
        return tempKey2;
    }

    @Override
    public void setAddress(String address) {
        macAddress = address;
    }


    public void setAuthorizationStatus(XMAuthStatus authorizationStatus) {
        // A null status is ignored and leaves the stored string as it was; clearing the status
        // takes setAuthorizationStatusStr(null).
        if (authorizationStatus != null) {
            setAuthorizationStatusStr(authorizationStatus.name());
        }
    }

    public void setAuthorizationStatusStr(String authorizationStatusStr) {
        this.authorizationStatusStr = authorizationStatusStr;
    }

    public void setInstallationTimestamp(Long installationTimestamp) {
        this.installationTimestamp = installationTimestamp;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public void setTempKey1(String tempKey1) {
        this.tempKey1 = tempKey1;
    }

    @Override
    public void setTempKey2(String tempKey2) {
        this.tempKey2 = tempKey2;
    }

    @Override
    public String toString() {
        return "XMDbCarBoxInfoItem{" +
                "publicId='" + publicId + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", authorizationStatusStr='" + authorizationStatusStr + '\'' +
                ", installationTimestamp=" + installationTimestamp +
                ", tempKey1='" + tempKey1 + '\'' +
                ", tempKey2='" + tempKey2 + '\'' +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
