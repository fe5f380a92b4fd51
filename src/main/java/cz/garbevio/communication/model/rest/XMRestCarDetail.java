/*
 * Gson model of a car's detail. It extends XMRestCarItem with ownership data, the names of
 * authorized users, the model year, a description and the VIN. Every field is boxed or a
 * reference, so values absent from the JSON remain null, and getters hand them back unchanged.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMCarDetail;

import java.util.List;

public class XMRestCarDetail extends XMRestCarItem implements IXMCarDetail {

    /**
     * Provides a flag whether active user is an owner of this car.
     */
    @SerializedName("owner")
    private Boolean mIsOwner;
    /**
     * A name of car owner. A meaningful value that hints who is an owner of current car.
     */
    @SerializedName("ownerName")
    private String mOwnerName;
    /**
     * A list of names of authorized users.
     */
    @SerializedName("authorizedUsers")
    private List<String> mAuthorizedUsers;

    // model year
    @SerializedName("modelYear")
    private Integer mModelYear;
    // description
    @SerializedName("description")
    private String mDescription;
    @SerializedName("vin")
    private String mVin;

    /**
     * Returns the stored list itself, or null when "authorizedUsers" was absent.
     */
    @Override
    public List<String> getAuthorizedUsers() {
        return mAuthorizedUsers;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    /**
     * Null when "modelYear" was missing from the JSON.
     */
    @Override
    public Integer getModelYear() {
        return mModelYear;
    }

    /**
     * Returns the "owner" flag as a Boolean that may be null, so unboxing it into a boolean can
     * throw NullPointerException.
     */
    @Override
    public Boolean getOwner() {
        return mIsOwner;
    }

    @Override
    public String getOwnerName() {
        return mOwnerName;
    }

    @Override
    public String getVin() {
        return mVin;
    }

    public void setAuthorizedUsers(List<String> authorizedUsers) {
        mAuthorizedUsers = authorizedUsers;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setModelYear(Integer modelYear) {
        mModelYear = modelYear;
    }

    public void setOwner(Boolean owner) {
        mIsOwner = owner;
    }

    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    public void setVin(String vin) {
        mVin = vin;
    }

    /**
     * Lists only the fields declared in this class; the inherited XMRestCarItem fields are not
     * printed.
     */
    @Override
    public String toString() {
        return "XMRestCarDetail{" +
                "mIsOwner=" + mIsOwner +
                ", mOwnerName='" + mOwnerName + '\'' +
                ", mAuthorizedUsers=" + mAuthorizedUsers +
                ", mModelYear=" + mModelYear +
                ", mDescription='" + mDescription + '\'' +
                ", mVin='" + mVin + '\'' +
                '}';
    }

    /**
     * Always true, whatever timestamp is passed.
     */
    @Override
    public boolean isUpToDate(long timestampToCompare) {
        return true;
    }
}
