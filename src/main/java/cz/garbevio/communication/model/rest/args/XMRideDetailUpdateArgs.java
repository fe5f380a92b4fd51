/*
 * Holds the user id, purpose and ride type for updating a ride's details, serialized by Gson under
 * the annotated keys. Three constructors set none, two or all three fields, and setters let a
 * caller fill in any field afterwards.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

/**
 * Model of update of ride detail
 */

public class XMRideDetailUpdateArgs {

    @SerializedName("idUser")
    private String userId;

    @SerializedName("purpose")
    private String purpose;

    /**
     * The field is named rideType, but the JSON key is "routeType".
     */
    @SerializedName("routeType")
    private String rideType;

    /**
     * Constructor
     */
    public XMRideDetailUpdateArgs() {
    }

    /**
     * Constructor
     */
    public XMRideDetailUpdateArgs(final String userId, final String purpose) {
        // Leaves rideType null, so only the user and purpose are set.
        this.userId = userId;
        this.purpose = purpose;
    }

    /**
     * Constructor
     */
    public XMRideDetailUpdateArgs(final String userId, final String routeType, final String purpose) {
        // Note the argument order: user id, then route type, then purpose. This differs from the
        // two-argument form, where purpose comes second.
        this.userId = userId;
        this.rideType = routeType;
        this.purpose = purpose;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRideType() {
        return rideType;
    }

    public String getUserId() {
        return userId;
    }

    public void setPurpose(final String purpose) {
        this.purpose = purpose;
    }

    public void setRideType(final String rideType) {
        this.rideType = rideType;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    /**
     * Prints the Java field names, so the ride type appears as rideType even though it is sent as
     * routeType.
     */
    @Override
    public String toString() {
        return "XMRideDetailUpdateArgs{" +
                "userId='" + userId + '\'' +
                ", rideType='" + rideType + '\'' +
                ", purpose='" + purpose + '\'' +
                '}';
    }
}
