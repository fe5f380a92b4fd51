/*
 * Read-only view of a driver's names, external hash and user id, extending IXMValidityInfo.
 */
package cz.garbevio.communication.model.rest;

import cz.garbevio.communication.model.IXMValidityInfo;

public interface IXMDriverInfo extends IXMValidityInfo {

    String getFirstName();

    String getLastName();

    String getExternalHash();

    String getUserId();
}
