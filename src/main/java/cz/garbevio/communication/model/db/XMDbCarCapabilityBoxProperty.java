/*
 * Stores one capability entry of a car's box in Realm: a capability key kept as a string, plus
 * four nullable flags for reading and changing the capability over GSM and over Bluetooth. The key
 * is written either as an XMCapabilityKey through setKey, which keeps only its API name, or as a
 * raw string through setKeyStr. getKey rebuilds the enum from that string through
 * XMCapabilityKey.fromApiName on every call. Each flag stays null until its setter is called.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMCarCapabilityBoxProperty;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

import io.realm.RealmObject;

public class XMDbCarCapabilityBoxProperty extends RealmObject implements IXMCarCapabilityBoxProperty{

    /**
     * Only this string is persisted for the key, and getKey converts it back each time it is read.
     */
    private String keyStr;
    private Boolean accessibleViaGsm;
    private Boolean canBeChangedViaGsm;
    private Boolean accessibleViaBt;
    private Boolean canBeChangedViaBT;

    public XMDbCarCapabilityBoxProperty() {
    }

    @Override
    public Boolean getAccessibleViaBt() {
        return accessibleViaBt;
    }

    @Override
    public Boolean getAccessibleViaGsm() {
        return accessibleViaGsm;
    }

    @Override
    public Boolean getCanBeChangedViaBT() {
        return canBeChangedViaBT;
    }

    @Override
    public Boolean getCanBeChangedViaGsm() {
        return canBeChangedViaGsm;
    }

    @Override
    public XMCapabilityKey getKey() {
        return XMCapabilityKey.fromApiName(keyStr);
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setAccessibleViaBt(Boolean accessibleViaBt) {
        this.accessibleViaBt = accessibleViaBt;
    }

    public void setAccessibleViaGsm(Boolean accessibleViaGsm) {
        this.accessibleViaGsm = accessibleViaGsm;
    }

    public void setCanBeChangedViaBT(Boolean canBeChangedViaBT) {
        this.canBeChangedViaBT = canBeChangedViaBT;
    }

    public void setCanBeChangedViaGsm(Boolean canBeChangedViaGsm) {
        this.canBeChangedViaGsm = canBeChangedViaGsm;
    }

    public void setKey(XMCapabilityKey key) {
        // A null key is ignored, so an earlier keyStr is kept rather than cleared; setKeyStr(null)
        // is the way to clear it.
        if (key != null){
            this.keyStr = key.getApiName();
        }
    }

    public void setKeyStr(String key) {
        this.keyStr = key;
    }

    @Override
    public String toString() {
        return "XMDbCarCapabilityBoxProperty{" +
                "keyStr='" + keyStr + '\'' +
                ", accessibleViaGsm=" + accessibleViaGsm +
                ", canBeChangedViaGsm=" + canBeChangedViaGsm +
                ", accessibleViaBt=" + accessibleViaBt +
                ", canBeChangedViaBT=" + canBeChangedViaBT +
                '}';
    }
}
