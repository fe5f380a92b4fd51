package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMValidityInfo;

import java.util.List;

/**
 * Topic: Network things
 * Responsibility: It represents temporal keys for one car.
 */
public class XMRestCarTempKey implements IXMValidityInfo {
    /**
     * Filled from the JSON array "temporaryKey"; null when the key is absent.
     */
    @SerializedName("temporaryKey")
    private List<String> tempKey;

    /**
     * Temporal keys.
     *
     * @return A list of temporal keys.
     */
    public List<String> getTempKeys() {
        // Returns the stored list itself, not a copy.
        return tempKey;
    }

    @Override
    public boolean isUpToDate(long haveTimestamp) {
        // Always true; the timestamp is ignored.
        return true;
    }

    public void setTempKey(List<String> tempKeys) {
        this.tempKey = tempKeys;
    }

    @Override
    public String toString() {
        return "XMRestCarTempKey{" +
                "tempKey=" + tempKey +
                '}';
    }
}
