/*
 * Holds one phone contact with id, type and number strings that Gson binds from JSON, each null
 * when its key is absent.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMUserContactPhone;

public class XMRestUserContactPhone implements IXMUserContactPhone {
    @SerializedName("id")
    private String mId;
    @SerializedName("type")
    private String mType;
    /**
     * The number comes under the key value and is kept as a String, so any plus sign, spaces or
     * leading zeros are preserved as sent.
     */
    @SerializedName("value")
    private String mNumber;

    public void setId(String id) {
        mId = id;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setNumber(String number) {
        mNumber = number;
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
    public String getNumber() {
        return mNumber;
    }

    @Override
    public String toString() {
        return "XMRestUserContactPhone{" +
                "mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mNumber='" + mNumber + '\'' +
                '}';
    }
}
