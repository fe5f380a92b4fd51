/*
 * Holds one email contact made up of an id, a type string and the address itself, each bound by
 * Gson from its JSON key and null when the key is absent.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMUserContactEmail;

public class XMRestUserContactEmail implements IXMUserContactEmail {
    @SerializedName("id")
    private String mId;
    @SerializedName("type")
    private String mType;
    /**
     * The address arrives under the generic key value, the same key the phone class uses for its
     * number, so the class decides the meaning, not the key.
     */
    @SerializedName("value")
    private String mEmailAddress;

    public void setId(String id) {
        mId = id;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setEmailAddress(String emailAddress) {
        mEmailAddress = emailAddress;
    }

    @Override
    public String getEmailAddress() {
        return mEmailAddress;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "XMRestUserContactEmail{" +
                "mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mEmailAddress='" + mEmailAddress + '\'' +
                '}';
    }
}
