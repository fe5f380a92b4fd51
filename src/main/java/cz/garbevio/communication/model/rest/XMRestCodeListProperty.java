package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMCodeListProperty;

/**
 * Topic: Generic things
 * Responsibility: It represents one item in a code list.
 */
public class XMRestCodeListProperty implements IXMCodeListProperty {
    /**
     * There are no setters, so both fields come only from Gson filling "desc" and "value" by
     * reflection. Either stays null when its key is missing.
     */
    @SerializedName("desc")
    private String description;
    @SerializedName("value")
    private String value;

    /**
     * Code classification description.
     *
     * @return A code list item description.
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Code classification.
     *
     * @return A value of the code list item.
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * The check of freshness. For this class it will be always true.
     *
     * @return Boolean value.
     */
    @Override
    public boolean isUpToDate(long haveTimestamp) {
        return true;
    }
}
