/*
 * Holds one postal address from a user's contacts, with every part kept as a String exactly as the
 * JSON supplies it, including the zip and both street numbers. Gson binds each field from its
 * annotated key. The setters and getters copy references with no formatting or checks, and
 * toString quotes each part.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMUserContactAddress;

public class XMRestUserContactAddress implements IXMUserContactAddress {

    /**
     * The id key here is idAddress, unlike the plain id used by the email and phone classes.
     */
    @SerializedName("idAddress")
    private String mId;

    /**
     * The type is a free string, and the class does not restrict its values.
     */
    @SerializedName("type")
    private String mType;

    @SerializedName("street")
    private String mStreet;

    /**
     * The key streetNumber1 maps to the land-registry number and streetNumber2 below maps to the
     * house number. The setter parameters keep the key names, so the link between the two numbers
     * rests only on these annotations.
     */
    @SerializedName("streetNumber1")
    private String mStreetNumberLandRegistry;

    @SerializedName("streetNumber2")
    private String mStreetNumberHouse;

    @SerializedName("city")
    private String mCity;

    @SerializedName("region")
    private String mRegion;

    @SerializedName("country")
    private String mCountry;

    /**
     * Kept as a String, so leading zeros and spaces in the zip survive deserialization unchanged.
     */
    @SerializedName("zip")
    private String mZip;

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public String getStreet() {
        return mStreet;
    }

    @Override
    public String getStreetNumberLandRegistry() {
        return mStreetNumberLandRegistry;
    }

    @Override
    public String getStreetNumberHouse() {
        return mStreetNumberHouse;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public String getRegion() {
        return mRegion;
    }

    @Override
    public String getCountry() {
        return mCountry;
    }

    @Override
    public String getZip() {
        return mZip;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public void setStreetNumberLandRegistry(String streetNumber1) {
        mStreetNumberLandRegistry = streetNumber1;
    }

    public void setStreetNumberHouse(String streetNumber2) {
        mStreetNumberHouse = streetNumber2;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setZip(String zip) {
        mZip = zip;
    }

    @Override
    public String toString() {
        return "XMRestUserContactAddress{" +
                "mId='" + mId + '\'' +
                ", mType='" + mType + '\'' +
                ", mStreet='" + mStreet + '\'' +
                ", mStreetNumberLandRegistry='" + mStreetNumberLandRegistry + '\'' +
                ", mStreetNumberHouse='" + mStreetNumberHouse + '\'' +
                ", mCity='" + mCity + '\'' +
                ", mRegion='" + mRegion + '\'' +
                ", mCountry='" + mCountry + '\'' +
                ", mZip='" + mZip + '\'' +
                '}';
    }
}
