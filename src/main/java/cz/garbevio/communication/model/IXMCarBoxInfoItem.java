/*
 * Describes a car box's identity, key material and authorization state. Through this interface,
 * only the address and the two temporary keys can be replaced via setters.
 */
package cz.garbevio.communication.model;

import cz.garbevio.communication.model.enums.XMAuthStatus;

/**
 * BoxInfo model
 */
public interface IXMCarBoxInfoItem {
    void setAddress(String address);
    String getAddress();
    /**
     * Boxed Long, so the timestamp may be null.
     */
    Long getInstallationTimestamp();
    XMAuthStatus getAuthorizationStatus();
    String getPublicKey();
    String getPublicId();
    String getTempKey1();
    void setTempKey1(String tempKey);
    String getTempKey2();
    void setTempKey2(String tempKey);
}
