/*
 * Gson model of a car's box record, implementing IXMCarBoxInfoItem. The JSON "temporaryKey" array
 * is exposed as two numbered key slots: index 0 backs TempKey1 and index 1 backs TempKey2. The
 * setters create and grow the list so that each key lands at its index. The MAC address is read
 * and written through getAddress and setAddress. The authorization status arrives as an
 * XMAuthStatus decoded from its serialized name.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMCarBoxInfoItem;
import cz.garbevio.communication.model.enums.XMAuthStatus;

import java.util.ArrayList;
import java.util.List;

public class XMRestCarBoxInfoItem implements IXMCarBoxInfoItem {
    @SerializedName("publicId")
    private String publicId;
    @SerializedName("publicKey")
    private String publicKey;
    @SerializedName("authorizationStatus")
    private XMAuthStatus authorizationStatus;
    /**
     * The JSON "installationDate" is held as a Long timestamp.
     */
    @SerializedName("installationDate")
    private Long installationTimestamp;
    /**
     * Entries beyond the second are kept but cannot be reached through the accessors.
     */
    @SerializedName("temporaryKey")
    private List<String> temporaryKeys;
    @SerializedName("macAddress")
    private String macAddress = null;


    @Override
    public String getAddress() {
        return macAddress;
    }

    @Override
    public XMAuthStatus getAuthorizationStatus() {
        return authorizationStatus;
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
        // Returns null when the list is absent or empty.
        if (temporaryKeys == null) {
            return null;
        }
        if (temporaryKeys.size() > 0) {
            return temporaryKeys.get(0);
        }
        return null;
    }

    @Override
    public String getTempKey2() {
        if (temporaryKeys == null) {
            return null;
        }
        // Needs at least two entries; for ["a"] this returns null.
        if (temporaryKeys.size() > 1) {
            return temporaryKeys.get(1);
        }
        return null;
    }

    @Override
    public void setAddress(String address) {
        macAddress = address;
    }

    public void setAuthorizationStatus(XMAuthStatus authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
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
    public void setTempKey1(String tempKey) {
        // Creates the list lazily. On an empty list the key is appended; otherwise it overwrites
        // index 0, so ["a","b"] becomes ["x","b"].
        if (temporaryKeys == null) {
            temporaryKeys = new ArrayList<>();
        }
        if (temporaryKeys.size() > 0) {
            temporaryKeys.set(0, tempKey);
        } else {
            temporaryKeys.add(tempKey);
        }
    }

    /**
     * On an empty list, setTempKey2("b") gives [null, "b"], so getTempKey1 returns null until
     * setTempKey1 replaces it.
     */
    @Override
    public void setTempKey2(String tempKey) {
        if (temporaryKeys == null) {
            temporaryKeys = new ArrayList<>();
        }
        // With two or more entries, index 1 is overwritten in place.
        if (temporaryKeys.size() > 1) {
            temporaryKeys.set(1, tempKey);
        } else {
            // With exactly one entry, appending puts the key at index 1, so ["a"] becomes
            // ["a","b"].
            if (temporaryKeys.size() > 0) {
                temporaryKeys.add(tempKey);
            } else {
                // fills both slots so that the key lands at index 1
                temporaryKeys.add(null);
                temporaryKeys.add(tempKey);
            }
        }
    }

    @Override
    public String toString() {
        // Prints the whole key list, including any null placeholder left by setTempKey2.
        return "XMRestCarBoxInfoItem{" +
                "publicId='" + publicId + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", authorizationStatus=" + authorizationStatus +
                ", installationTimestamp=" + installationTimestamp +
                ", temporaryKeys=" + temporaryKeys +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }


}
