package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

/**
 * Topic: Journey
 * Responsibility: It represents identification of the user who drove the car.
 */
public class XMRestDriverInfo implements IXMDriverInfo {
    /**
     * There are no setters or constructor, so every field comes only from Gson. Any missing key
     * leaves its field null.
     */
    @SerializedName("externalHash")
    private String externalHash;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * Same "idUser" key as in XMRestDriveDetail.
     */
    @SerializedName("idUser")
    private String userId;

    /**
     * The external driver hash.
     *
     * @return A external hash.
     */
    @Override
    public String getExternalHash() {
        return externalHash;
    }

    /**
     * The driver first name.
     *
     * @return A first name to show.
     */
    @Override
    public String getFirstName() {
        return firstName;
    }

    /**
     * The driver last name.
     *
     * @return A last name to show.
     */
    @Override
    public String getLastName() {
        return lastName;
    }

    /**
     * The unique ID of the user.
     *
     * @return A user ID.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * The check of freshness. For this class it will be always true.
     *
     * @return Boolean value.
     */
    @Override
    public boolean isUpToDate(long haveTimestamp) {
        // Always true; the timestamp is ignored.
        return true;
    }
}
