package cz.garbevio.communication.model.rest;

import cz.garbevio.communication.model.IXMCodeList;
import cz.garbevio.communication.model.enums.XMCodeListKey;

import java.util.List;

/**
 * Topic: Generic things
 * Responsibility: It represents one code list identified by its key.
 */
public class XMRestCodeList implements IXMCodeList {
    /**
     * Built in code through the constructor; both values are stored as passed.
     */
    private XMCodeListKey key;
    private List<XMRestCodeListProperty> properties;

    /**
     * Neither argument is checked, so null key or properties pass straight through to the getters.
     */
    public XMRestCodeList(XMCodeListKey key, List<XMRestCodeListProperty> properties) {
        this.key = key;
        this.properties = properties;
    }

    /**
     * The identification of the code list.
     *
     * @return The key of the code list.
     */
    @Override
    public XMCodeListKey getKey() {
        return key;
    }

    /**
     * A code list content.
     *
     * @return A list of codes.
     */
    @Override
    public List<XMRestCodeListProperty> getProperties() {
        // Returns the stored list itself, so changes made by callers affect this object.
        return properties;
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

    public void setKey(XMCodeListKey key) {
        this.key = key;
    }

    public void setProperties(List<XMRestCodeListProperty> properties) {
        this.properties = properties;
    }
}
