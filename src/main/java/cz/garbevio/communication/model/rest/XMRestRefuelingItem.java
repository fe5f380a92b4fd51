/*
 * Holds one refueling record from JSON. Gson binds each field from its annotated key and leaves
 * the field null when the key is missing. The plain setters write the fields, while setChecked
 * instead returns the object so calls can be chained. Subclasses such as XMRestRefuelingDetail
 * inherit all these fields and keys.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMRefuelingItem;

public class XMRestRefuelingItem implements IXMRefuelingItem {
    @SerializedName("id")
    private Long id;
    /**
     * The JSON key date lands in this Long timestamp field, which getTimestamp returns.
     */
    @SerializedName("date")
    private Long timestamp;
    /**
     * The key fuelType carries a plain string here, stored as fuelName.
     */
    @SerializedName("fuelType")
    private String fuelName;
    @SerializedName("totalPrice")
    private Double totalPrice;
    @SerializedName("quantity")
    private Float quantity;
    @SerializedName("currency")
    private String currency;
    /**
     * The server sends two forms of address: a single string under address and a structured object
     * under addresLines. The second key must keep that exact spelling to bind.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("addresLines")
    private XMRestAddressLines addressLines;
    /**
     * Boxed, so null means the key was absent, which is distinct from false.
     */
    @SerializedName("checked")
    private Boolean checked;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getFuelName() {
        return fuelName;
    }

    public void setFuelName(String fuelName) {
        this.fuelName = fuelName;
    }

    @Override
    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public Float getQuantity() {
        return quantity;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public IXMAddressLines getAddressLines() {
        return addressLines;
    }

    public void setAddressLines(XMRestAddressLines addressLines) {
        this.addressLines = addressLines;
    }

    @Override
    public Boolean getChecked() {
        return checked;
    }

    /**
     * Returns this, so a caller can set the flag and keep using the same item in one expression.
     */
    public XMRestRefuelingItem setChecked(Boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public String toString() {
        return "XMRestRefuelingItem{" +
                "id=" + id +
                ", timestamp=" + timestamp +
                ", fuelName='" + fuelName + '\'' +
                ", totalPrice=" + totalPrice +
                ", quantity=" + quantity +
                ", address='" + address + '\'' +
                ", currency='" + currency + '\'' +
                ", checked=" + checked +
                ", addressLines=" + addressLines +
                '}';
    }

    /**
     * Always true; the timestamp argument is not read.
     */
    @Override
    public boolean isUpToDate(long timestamp) {
        return true;
    }
}
