/*
 * Persists one refueling record as a Realm object keyed by id, serving the list view through
 * IXMRefuelingItem and the detail view through IXMRefuelingDetail. List fields live on this
 * object, while fullness, unit price and location are read through the linked XMDbRefuelingDetail,
 * so that link must be set before those getters are called. update applies edits from
 * XMRefuelingUpdateArgs. updateItem merges a freshly fetched copy into this stored one and copies
 * unmanaged address lines into the Realm. Cache freshness uses a 30000 window checked by
 * CacheValidator.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMRefuelingDetail;
import cz.garbevio.communication.model.IXMRefuelingItem;
import cz.garbevio.communication.model.rest.args.XMRefuelingUpdateArgs;

import app.cache.CacheState;
import app.cache.CacheValidator;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class XMDbRefueling extends RealmObject implements IXMRefuelingItem, IXMRefuelingDetail, CacheState {

    private static final long MAX_CACHE_VALIDITY = 30 * 1000; // 30s

    /**
     * Realm primary key, so each id maps to at most one stored refueling.
     */
    @PrimaryKey
    private Long              id;
    private Long              timestamp;
    private String            fuelName;
    private Double            totalPrice;
    private String            currency;
    private Float             quantity;
    private String            address;
    private XMDbAddressLines  addressLines;
    private XMDbRefuelingDetail       detail;

    private Boolean           checked;

    private Long              lastCacheUpdate;

    public XMDbRefueling() {
        this.lastCacheUpdate = 0L;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public IXMAddressLines getAddressLines() {
        return addressLines;
    }

    @Override
    public Boolean getChecked() {
        // A stored null, e.g. after setChecked received null, is reported as false, so callers
        // always get a non-null Boolean.
        return checked == null ? false : checked;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public Boolean getFull() {
        // Reads through detail with no null check, so a record without a detail throws
        // NullPointerException here; the same holds for getLocation and getUnitPrice.
        return detail.getFull();
    }

    @Override
    public String getFuelName() {
        return fuelName;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public XMDbLocation getLocation() {
        return detail.getLocation();
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    public XMDbRefuelingDetail getDetail() {
        return detail;
    }

    @Override
    public Float getQuantity() {
        return quantity;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public Double getTotalPrice() {
        return totalPrice;
    }

    @Override
    public Double getUnitPrice() {
        return detail.getUnitPrice();
    }

    @Override
    public boolean isUpToDate(long cacheTime) {
        return CacheValidator.isCacheValid(this, cacheTime);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLines(XMDbAddressLines lines) {
        this.addressLines = lines;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDetail(XMDbRefuelingDetail detail) {
        this.detail = detail;
    }

    public void setFuelName(String fuelName) {
        this.fuelName = fuelName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setQuantity(Float quantity) {
        this.quantity = quantity;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "XMDbRefueling{" +
            "id=" + id +
            ", timestamp=" + timestamp +
            ", fuelName='" + fuelName + '\'' +
            ", totalPrice=" + totalPrice +
            ", quantity=" + quantity +
            ", address='" + address + '\'' +
            ", currency='" + currency + '\'' +
            ", addressLines=" + addressLines +
            ", detail=" + detail +
            ", checked=" + checked +
            ", lastCacheUpdate=" + lastCacheUpdate +
            "} " + super.toString();
    }

    public void update(XMRefuelingUpdateArgs args) {
        // Applies the editable fields unconditionally, so a null in args overwrites the stored
        // value. The full flag goes to the detail and is dropped when no detail exists.
        this.setTotalPrice(args.getTotalPrice());
        this.setFuelName(args.getFuelName());
        this.setQuantity(args.getQuantity());
        this.setChecked(args.getChecked());
        if (this.getDetail() != null)
            this.getDetail().setFull(args.getIsFull());
    }

    /**
     * Copies the list fields from item but not its id or detail, so the stored detail survives the
     * merge. Because copyToRealm may run, this must be called inside a Realm write transaction on
     * realm.
     */
    public void updateItem(Realm realm, XMDbRefueling item) {
        setAddress(item.getAddress());
        setQuantity(item.getQuantity());
        setFuelName(item.getFuelName());
        setTimestamp(item.getTimestamp());
        setTotalPrice(item.getTotalPrice());
        setCurrency(item.getCurrency());

        // The cast and the isManaged call require item to carry non-null XMDbAddressLines. When
        // those lines are already managed, the current link is left unchanged, and unmanaged lines
        // equal to the current ones are not copied again.
        XMDbAddressLines addressLines = ((XMDbAddressLines) item.getAddressLines());
        // unmanaged address lines that differ are copied into the realm first
        if (!addressLines.isManaged() && (this.addressLines == null || !this.addressLines.equals(addressLines)))
            setAddressLines(realm.copyToRealm(addressLines));

        setChecked(item.getChecked());
        // The stamp is taken from item, so the merged record reports the freshness of the fetched
        // copy.
        setLastCacheUpdate(item.getLastCacheUpdate());
    }
}
