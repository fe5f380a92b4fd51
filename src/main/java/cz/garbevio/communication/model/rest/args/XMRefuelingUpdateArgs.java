package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the editable fields of a refueling record: total price, quantity, whether the tank was
 * filled, fuel type and a checked flag. The constructor sets all five, and each can be read or
 * replaced later through getters and setters. Gson writes them under the annotated keys, some of
 * which differ from the field names.
 */
public class XMRefuelingUpdateArgs {
    @SerializedName("totalPrice")
    private Double totalPrice;

    @SerializedName("quantity")
    private Float quantity;

    /**
     * Serialized as "full", not "isFull".
     */
    @SerializedName("full")
    private Boolean isFull;

    /**
     * The field is named fuelName but goes out under the key "fuelType".
     */
    @SerializedName("fuelType")
    private String fuelName;

    @SerializedName("checked")
    private Boolean checked;


    /**
     * Constructor
     * @param totalPrice Double
     * @param quantity Float
     * @param isFull Boolean
     * @param fuelName String
     */
    public XMRefuelingUpdateArgs(final Double totalPrice, final Float quantity, final Boolean isFull, final String fuelName, final boolean checked) {
        this.totalPrice = totalPrice;
        this.quantity = quantity;
        this.isFull = isFull;
        this.fuelName = fuelName;
        // The parameter is a primitive boolean autoboxed here, so checked is never null right
        // after construction, unlike the other boxed fields.
        this.checked = checked;
    }

    public Boolean getChecked() {
        return checked;
    }

    public String getFuelName() {
        return fuelName;
    }

    public Boolean getIsFull() {
        return isFull;
    }

    public Float getQuantity() {
        return quantity;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    /**
     * Unlike the other setters, this one returns the instance, so a call can be chained after
     * construction.
     */
    public XMRefuelingUpdateArgs setChecked(Boolean checked) {
        this.checked = checked;
        return this;
    }

    public void setFuelName(String fuelName) {
        this.fuelName = fuelName;
    }

    public void setIsFull(Boolean full) {
        isFull = full;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "XMRefuelingUpdateArgs{" +
                "totalPrice=" + totalPrice +
                ", quantity=" + quantity +
                ", isFull=" + isFull +
                ", fuelName='" + fuelName + '\'' +
                ", checked=" + checked +
                '}';
    }
}
