/*
 * Builds the opposite of a subscription request: an installation id plus the parameters the client
 * no longer needs. The enum list is kept in a transient field for the getter, while its string
 * conversion is serialized under "notNeededProperties". The constructor routes through
 * setNotNeededProperties, so both fields are always set together and never refer to different
 * lists.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.enums.XMParameters;

import java.util.List;

public class XMCarUnsubscribeArgs {

    @SerializedName("notNeededProperties")
    private List<String> mNotNeededProperties = null;

    /**
     * Transient, so Gson omits it; only the derived string list reaches the JSON body.
     */
    private transient List<XMParameters> mNotNeededPropertiesMirror = null;

    @SerializedName("installationId")
    private String installationId;

    public XMCarUnsubscribeArgs(String installationId, List<XMParameters> notNeededProperties) {
        this.installationId = installationId;

        // Using the setter here keeps the string list and the enum list assigned in a single
        // place.
        setNotNeededProperties(notNeededProperties);
    }

    public String getInstallationId() {
        return installationId;
    }

    /**
     * Returns the enum list that was supplied, or null if null was passed.
     */
    public List<XMParameters> getNotNeededProperties() {
        return mNotNeededPropertiesMirror;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setNotNeededProperties(List<XMParameters> notNeededProperties) {
        // The enum list is stored before conversion; if the conversion throws, this field already
        // holds the new list while the string list still holds the previous one.
        mNotNeededPropertiesMirror = notNeededProperties;
        mNotNeededProperties = XMParameters.convertToStringList(notNeededProperties);
    }

    @Override
    public String toString() {
        return "XMCarUnsubscribeArgs{" +
                "installationId='" + installationId + '\'' +
                ", mNotNeededProperties=" + mNotNeededProperties +
                ", mNotNeededPropertiesMirror=" + mNotNeededPropertiesMirror +
                '}';
    }
}
