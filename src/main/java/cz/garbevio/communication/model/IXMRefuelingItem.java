/*
 * Summary of one refueling: time, place, total price, quantity, fuel name, currency and a checked
 * flag. The price is a Double while the quantity is a Float.
 */
package cz.garbevio.communication.model;

public interface IXMRefuelingItem extends IXMValidityInfo {

    Long getId();

    Long getTimestamp();

    String getAddress();
    IXMAddressLines getAddressLines();

    Double getTotalPrice();

    Float getQuantity();

    String getFuelName();

    String getCurrency();

    Boolean getChecked();
}
