/*
 * Holds one car as delivered by the REST API. Gson fills every field that has a SerializedName
 * annotation from the JSON key of that name. The three transient flags are skipped by Gson and are
 * changed only through their setters. The getters hand back boxed values, so any of them can be
 * null when the JSON lacked the key, and isUpToDate reports the item as fresh whatever timestamp
 * it is given.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMCarItem;

/**
 * The definition of car attached to user.
 */

public class XMRestCarItem implements IXMCarItem {
    @SerializedName("id")
    private Long id;
    @SerializedName("fullModelName")
    private String fullModelName;
    @SerializedName("nick")
    private String nick;
    @SerializedName("boxInfo")
    private XMRestCarBoxInfoItem boxInfo;
    @SerializedName("tankCapacity")
    private Float tankCapacity;
    @SerializedName("pricePerKm")
    private Float pricePerKm;
    @SerializedName("currency")
    private String currency;
    @SerializedName("registrationId")
    private String registrationId;
    @SerializedName("gsmOnline")
    private Boolean gsmOnline;
    /**
     * The JSON key "iBeacon" differs from the field name, so renaming the field is harmless but
     * changing the annotation breaks the mapping.
     */
    @SerializedName("iBeacon")
    private String beaconUuid;
    /**
     * Transient fields are neither read from nor written to JSON by Gson, so these three hold only
     * local state and start as false rather than null when the object is built through the default
     * constructor.
     */
    private transient Boolean btOnline = false;
    private transient Boolean active = false;
    private transient Boolean favorite = false;

    @Override
    public String getBeaconUuid() {
        return beaconUuid;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getFullModelName() {
        return fullModelName;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Returns null when the response had no "gsmOnline" key, so callers that unbox this value need
     * a null check first.
     */
    @Override
    public Boolean getIsGsmOnline() {
        return gsmOnline;
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public Float getPricePerKm() {
        return pricePerKm;
    }

    @Override
    public String getRegistrationId() {
        return registrationId;
    }

    @Override
    public Float getTankCapacity() {
        return tankCapacity;
    }

    /**
     * The timestamp argument is ignored, so this item is never considered stale.
     */
    @Override
    public boolean isUpToDate(long haveTimestamp) {
        return true;
    }

    @Override
    public Boolean isActive() {
        return active;
    }

    @Override
    public Boolean isBtOnline() {
        return btOnline;
    }

    @Override
    public Boolean isFavorite() {
        return favorite;
    }

    /**
     * Only changes the local transient flag; the value is not part of the JSON form.
     */
    @Override
    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setBeaconUuid(String beaconUuid) {
        this.beaconUuid = beaconUuid;
    }

    public void setBoxInfo(XMRestCarBoxInfoItem boxInfo) {
        this.boxInfo = boxInfo;
    }

    @Override
    public void setBtOnline(Boolean btOnline) {
        this.btOnline = btOnline;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setFullModelName(String fullModelName) {
        this.fullModelName = fullModelName;
    }

    public void setGsmOnline(Boolean gsmOnline) {
        this.gsmOnline = gsmOnline;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPricePerKm(Float pricePerKm) {
        this.pricePerKm = pricePerKm;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTankCapacity(Float tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    @Override
    public String toString() {
        // Currency, beaconUuid and favorite are left out of this text, so log output does not show
        // them.
        return "XMRestCarItem{" +
                "id=" + id +
                ", fullModelName='" + fullModelName + '\'' +
                ", registrationId='" + registrationId + '\'' +
                ", nick='" + nick + '\'' +
                ", gsmOnline=" + gsmOnline +
                ", boxInfo=" + boxInfo +
                ", tankCapacity=" + tankCapacity +
                ", pricePerKm=" + pricePerKm +
                ", btOnline=" + btOnline +
                ", active=" + active +
                '}';
    }

    /**
     * Null when the JSON carried no "boxInfo" object and setBoxInfo has not been called.
     */
    @Override
    public XMRestCarBoxInfoItem getBoxInfo() {
        return boxInfo;
    }
}
