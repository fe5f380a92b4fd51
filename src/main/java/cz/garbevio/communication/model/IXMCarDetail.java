package cz.garbevio.communication.model;

import java.util.List;

public interface IXMCarDetail extends IXMCarItem, IXMValidityInfo {

    /**
     * Jméno vlastníka vozu
     */
    String getOwnerName();

    String getDescription();

    /**
     * This is a Boolean wrapper, so null must be handled apart from false.
     */
    Boolean getOwner();

    /**
     * Rok výroby vozu
     */
    Integer getModelYear();

    /**
     * VIN vozu
     */
    String getVin();

    /**
     * Autorizované osoby na voz
     */
    List<String> getAuthorizedUsers();
}
