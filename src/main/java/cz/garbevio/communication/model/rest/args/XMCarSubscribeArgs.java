/*
 * Builds a car subscription request from an installation id and a list of parameter enums. It
 * keeps two views of that list: the string list, which Gson serializes as "requestedProperties",
 * and the original enum list, which is transient and returned by the getter. Both are always
 * assigned together through setProperties, so the two views stay in step.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.enums.XMParameters;

import java.util.List;

public class XMCarSubscribeArgs {

    @SerializedName("requestedProperties")
    private List<String> mProperties = null;

    /**
     * Transient, so Gson skips it; it exists only so callers get back the enum list they supplied.
     */
    private transient List<XMParameters> mPropertiesMirror = null;

    @SerializedName("installationId")
    private String installationId;

    public XMCarSubscribeArgs(String installationId, List<XMParameters> properties) {

        this.installationId = installationId;

        // Goes through the setter rather than plain assignment so the string list is derived at
        // construction too.
        setProperties(properties);
    }

    public String getInstallationId() {
        return installationId;
    }

    /**
     * Returns the enum list as given, not the converted string list that is sent.
     */
    public List<XMParameters> getProperties() {
        return mPropertiesMirror;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setProperties(List<XMParameters> properties) {
        // The string form is what gets serialized, so it must be refreshed whenever the enum list
        // changes.
        mProperties = XMParameters.convertToStringList(properties);
        mPropertiesMirror = properties;
    }

    @Override
    public String toString() {
        return "XMCarSubscribeArgs{" +
                "installationId='" + installationId + '\'' +
                ", mProperties=" + mProperties +
                ", mPropertiesMirror=" + mPropertiesMirror +
                '}';
    }
}
