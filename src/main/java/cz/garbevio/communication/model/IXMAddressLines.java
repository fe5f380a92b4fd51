/*
 * Three text lines of an address, with freshness checking inherited from IXMValidityInfo.
 */
package cz.garbevio.communication.model;

public interface IXMAddressLines extends IXMValidityInfo {
    String getLine1();
    String getLine2();
    String getLine3();
}
