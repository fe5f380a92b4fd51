/*
 * Gson model of one capability entry: a raw key string plus four nullable flags for reading and
 * changing the capability over GSM and Bluetooth. On the first getKey call, the key is resolved to
 * an XMCapabilityKey and cached in a transient field that Gson skips. Both setKey overloads update
 * the string and the cache together so the two stay consistent.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMCarCapabilityBoxProperty;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

public class XMRestCarCapabilityBoxProperty implements IXMCarCapabilityBoxProperty {

    @SerializedName("key")
    private String mKey;
    /**
     * Null until first resolved; fromApiName never returns null, so after the first getKey call
     * this stays set.
     */
    private transient XMCapabilityKey mKeyMirror = null;
    @SerializedName("accessibleViaGsm")
    private Boolean mAccessibleViaGsm;
    @SerializedName("canBeChangedViaGsm")
    private Boolean mCanBeChangedViaGsm;
    @SerializedName("accessibleViaBt")
    private Boolean mAccessibleViaBt;
    @SerializedName("canBeChangedViaBt")
    private Boolean mCanBeChangedViaBT;

    @Override
    public Boolean getAccessibleViaBt() {
        return mAccessibleViaBt;
    }

    @Override
    public Boolean getAccessibleViaGsm() {
        return mAccessibleViaGsm;
    }

    @Override
    public Boolean getCanBeChangedViaBT() {
        return mCanBeChangedViaBT;
    }

    @Override
    public Boolean getCanBeChangedViaGsm() {
        return mCanBeChangedViaGsm;
    }

    @Override
    public XMCapabilityKey getKey() {
        // An unrecognised key string such as "CmdFoo" resolves to INVALID_KEY, which is then
        // cached.
        if (mKeyMirror == null) {
            mKeyMirror = XMCapabilityKey.fromApiName(mKey);
        }
        return mKeyMirror;
    }

    public void setAccessibleViaBt(Boolean accessibleViaBt) {
        mAccessibleViaBt = accessibleViaBt;
    }

    public void setAccessibleViaGsm(Boolean accessibleViaGsm) {
        mAccessibleViaGsm = accessibleViaGsm;
    }

    public void setCanBeChangedViaBT(Boolean canBeChangedViaBT) {
        mCanBeChangedViaBT = canBeChangedViaBT;
    }

    public void setCanBeChangedViaGsm(Boolean canBeChangedViaGsm) {
        mCanBeChangedViaGsm = canBeChangedViaGsm;
    }

    /**
     * The argument must not be null, since getApiName is called on it; passing INVALID_KEY stores
     * a null key string.
     */
    public void setKey(XMCapabilityKey key) {
        mKeyMirror = key;
        mKey = key.getApiName();
    }

    @Override
    public String toString() {
        // Prints the raw key string, not the resolved constant.
        return "XMRestCarCapabilityBoxProperty{" +
                "mKey='" + mKey + '\'' +
                ", mAccessibleViaGsm=" + mAccessibleViaGsm +
                ", mCanBeChangedViaGsm=" + mCanBeChangedViaGsm +
                ", mAccessibleViaBt=" + mAccessibleViaBt +
                ", mCanBeChangedViaBT=" + mCanBeChangedViaBT +
                '}';
    }

    public void setKey(String key) {
        mKeyMirror = XMCapabilityKey.fromApiName(key);
        mKey = key;
    }
}
