package cz.garbevio.communication.model;

import cz.garbevio.communication.model.enums.XMUserStatus;

public interface IXMUserProfile extends IXMValidityInfo {

    /**
     * @return true pokud má uživatel rezervaci
     */
    Boolean hasReservation();

    String getFullName();

    /**
     * Contact details are grouped as phones, emails and addresses in IXMUserContact.
     */
    IXMUserContact getContact();

    /**
     * @return stav uživatele
     */
    XMUserStatus getStatus();
}
