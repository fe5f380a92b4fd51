/*
 * Keeps one refueling record as an observable data-binding model in which the numeric price and
 * volume each have a matching editable text form. Setting a number rounds it and, through the
 * overridden notifyPropertyChanged, rewrites the matching text. When readOnlyMode is off, a change
 * to either text parses both texts back into numbers and recomputes the unit price as price
 * divided by volume. Price precision depends on the currency, so the currency should be set before
 * the price. The record is passed between components as a Parcelable, written and read field by
 * field in one fixed order.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.melrorio.garbevio.common.util.DecimalInputFilter;
import com.melrorio.garbevio.common.util.TextFormatter;

import java.text.DecimalFormat;
import java.util.Date;

import timber.log.Timber;

public class Refueling extends BaseObservable implements Parcelable {

    private Long refuelingId;
    private Date date;
    private String fuelName;
    private Double price;
    private Float volume;
    private String locationAddress;
    private String currency;
    private Address address;
    private boolean checked;
    /**
     * Derived by recalculateUnitPrice when text edits are parsed; copyUnitAndLocationFrom can also
     * set it directly from another record.
     */
    private Double unitPrice;
    private boolean full;
    private LocationPoint location;
    private String volumeUnits;
    private DecimalFormat formatter = new DecimalFormat("#.##");
    /**
     * Text forms that the view shows and edits; each stays null until a number is set or copied
     * in.
     */
    private String volumeText = null;
    private String priceText = null;
    /**
     * Starts true, so text edits are not parsed back into numbers until setReadOnlyMode(false) is
     * called.
     */
    private boolean readOnlyMode = true;

    public Refueling() {
    }

    public Refueling(Long refuelingId) {
        this.refuelingId = refuelingId;
    }

    /**
     * Calculate unit price
     */
    private void recalculateUnitPrice() {
        // Leaves the unit price unchanged when either value is missing, and yields 0 when either
        // is zero instead of dividing. Example: price 50.0 and volume 40.0 give 1.25.
        if (price != null && volume != null) {
            if (volume != 0 && price != 0) {
                setUnitPrice(price / volume);
            } else {
                setUnitPrice(0);
            }
        }
    }

    /**
     * @param currency ISO 4217 3-letter currency code
     * @return number of precision digits to be used for Volume field
     */
    public static int volumeDecimalsFor(String currency) {
        // The comparison ignores case, so "EUR" and "eur" both give 2; a null or empty code, or
        // any other code, gives 0.
        if (!TextUtils.isEmpty(currency) && currency.toLowerCase().equals("eur")) {
            return 2;
        }
        return 0;

    }

    /**
     * @param currency ISO 4217 3-letter currency code
     * @return number of precision digits to be used for Price field
     */
    public static int priceDecimalsFor(String currency) {
        // Uses the same currency test as volumeDecimalsFor: EUR gives 3 decimals, and every other
        // value, including null, gives 2.
        if (!TextUtils.isEmpty(currency) && currency.toLowerCase().equals("eur")) {
            return 3;
        }
        return 2;
    }

    public String getVolumeText() {
        return volumeText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isFull() {
        return full;
    }

    /**
     * Like the other setters here, it stores the value, raises its id through the overridden
     * notifyPropertyChanged and returns this so that calls can be chained.
     */
    public Refueling setAddress(Address address) {
        this.address = address;
        notifyPropertyChanged(6);
        return this;
    }

    public Refueling setChecked(boolean checked) {
        this.checked = checked;
        notifyPropertyChanged(58);
        return this;
    }

    public Refueling setCurrency(String currency) {
        this.currency = currency;
        notifyPropertyChanged(75);
        return this;
    }

    public Refueling setDate(Date date) {
        this.date = date;
        notifyPropertyChanged(85);
        return this;
    }

    public Refueling setFuelName(final String fuelName) {
        this.fuelName = fuelName;
        notifyPropertyChanged(126);
        return this;
    }

    public Refueling setFull(boolean full) {
        this.full = full;
        this.notifyPropertyChanged(127);
        return this;
    }

    public Refueling setLocation(LocationPoint location) {
        this.location = location;
        notifyPropertyChanged(163);
        return this;
    }

    public Refueling setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
        notifyPropertyChanged(164);
        return this;
    }

    public Refueling setPrice(final Double price) {
        // A null price keeps the previous value but still raises the notification, which rewrites
        // priceText from that old value. Rounding uses the currency set at call time; a later
        // setCurrency does not round the stored price again.
        if (price != null) {
            this.price = DecimalInputFilter.roundToScale(price, getPriceDecimals());
        }
        // Raising this id makes notifyPropertyChanged rewrite priceText and raise the text id,
        // which in edit mode parses both texts back and recomputes the unit price.
        notifyPropertyChanged(223);
        return this;
    }

    public Refueling setPriceText(String priceText) {
        this.priceText = priceText;
        notifyPropertyChanged(225);
        return this;
    }

    /**
     * Only changes the flag and raises nothing, so the texts are not parsed again until the next
     * text notification.
     */
    public void setReadOnlyMode(boolean readOnlyMode) {
        this.readOnlyMode = readOnlyMode;
    }

    public Refueling setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
        notifyPropertyChanged(286);
        return this;
    }

    public Refueling setVolume(final Float volume) {
        if (volume != null) {
            // Always rounds to 2 decimals, whatever getVolumeDecimals returns for the currency; a
            // null argument keeps the old volume, as in setPrice.
            this.volume = (float) DecimalInputFilter.roundToScale(volume, 2);
        }
        notifyPropertyChanged(297);
        return this;
    }

    /**
     * In edit mode, raising the text id parses this text and the current price text back into
     * numbers.
     */
    public Refueling setVolumeText(String volumeText) {
        this.volumeText = volumeText;
        notifyPropertyChanged(298);
        return this;
    }

    /**
     * Copies identity, values and address, but not unitPrice, full or location, which
     * copyUnitAndLocationFrom handles. The String.valueOf texts built here are replaced at once,
     * because notifyChange raises the price and volume ids and those rewrite both texts with
     * TextFormatter.
     */
    public void copyFrom(Refueling from) {
        refuelingId = from.getRefuelingId();
        date = from.getDate();
        fuelName = from.getFuelName();
        price = from.getPrice();
        priceText = from.getPrice() == null ? null : String.valueOf(from.getPrice());
        volume = from.getVolume();
        volumeText = from.getVolume() == null ? null : String.valueOf(from.getVolume());
        locationAddress = from.getLocationAddress();
        currency = from.getCurrency();
        address = from.getAddress();
        checked = from.isChecked();
        notifyChange();
    }

    public void copyUnitAndLocationFrom(Refueling from){
        unitPrice = from.getUnitPrice();
        full = from.isFull();
        location = from.getLocation();
        notifyChange();
    }

    @Override
    public synchronized void notifyChange() {
        // BaseObservable.notifyChange does not go through notifyPropertyChanged, so the price and
        // volume ids are raised separately to refresh their texts; the third id is the one setDate
        // raises.
        super.notifyChange();
        notifyPropertyChanged(223);
        notifyPropertyChanged(297);
        notifyPropertyChanged(85);
    }

    @Override
    public void notifyPropertyChanged(int injectedId) {
        // Numeric values changed: refresh their text forms
        if (298 != injectedId && 225 != injectedId) {
            // The two text ids take the other branch, so refreshing a text never loops back into
            // formatting. Price is formatted with getPriceDecimals() as its precision and volume
            // with 2.
            if (223 == injectedId) {
                if (price != null) {
                    priceText = TextFormatter.formatDoubleUpTo(getPriceDecimals(), price);
                }
                // Raised even when the price is null, so in edit mode the parse branch still runs
                // on the unchanged texts.
                notifyPropertyChanged(225);
            } else if (297 == injectedId) {
                if (volume != null) {
                    volumeText = TextFormatter.formatFloatUpTo(2, volume);
                }
                notifyPropertyChanged(298);
            }
        }
        // Text values changed: parse them back into numbers
        else if (!readOnlyMode) {
            try {
                // Both numbers are parsed again on every text change, whichever text changed.
                // Empty text clears the number, and any parse exception also clears it and is
                // logged rather than thrown.
                volume = TextUtils.isEmpty(volumeText) ? null : Float.parseFloat(TextFormatter.normalizeNumberString(volumeText));
            } catch (Exception e) {
                volume = null;
                Timber.e(e, "Cannot parse %s", volumeText);
            }

            try {
                price = TextUtils.isEmpty(priceText) ? null : Double.parseDouble(String.valueOf(TextFormatter.normalizeNumberString(priceText)));
            } catch (Exception e) {
                price = null;
                Timber.e(e, "Cannot parse %s", priceText);
            }

            //Calculate unit price
            recalculateUnitPrice();
        }
        // Runs after the derived text or number ids above, so observers of the original id are
        // notified last.
        super.notifyPropertyChanged(injectedId);
    }

    public Address getAddress() {
        return address;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getCurrency() {
        return currency;
    }

    public Date getDate() {
        return date;
    }

    public String getFuelName() {
        return fuelName;
    }

    public Long getRefuelingId() {
        return refuelingId;
    }

    public Long getId() {
        return refuelingId;
    }

    public LocationPoint getLocation() {
        return location;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public Double getPrice() {
        // Rounds again on every read with the current currency: changing the currency after
        // setting a price changes what this returns, and prices parsed from text in edit mode are
        // stored unrounded and rounded only here.
        return (price != null) ? DecimalInputFilter.roundToScale(price, getPriceDecimals()) : null;
    }

    public int getPriceDecimals() {
        return priceDecimalsFor(currency);
    }

    @Override
    public String toString() {
        return "Refueling{" +
                "id=" + refuelingId +
                ", date=" + date +
                ", fuelName='" + fuelName + '\'' +
                ", price=" + price +
                ", volume=" + volume +
                ", locationAddress='" + locationAddress + '\'' +
                ", currency='" + currency + '\'' +
                ", address=" + address +
                ", checked=" + checked +
                ", unitPrice=" + unitPrice +
                ", full=" + full +
                ", location=" + location +
                ", volumeUnits='" + volumeUnits + '\'' +
                ", volumeText='" + volumeText + '\'' +
                ", priceText='" + priceText + '\'' +
                ", readOnlyMode=" + readOnlyMode +
                "} " + super.toString();
    }

    public int getVolumeDecimals() {
        return volumeDecimalsFor(currency);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field; a
        // new field has to go in the same position on both sides.
        dest.writeSerializable(this.formatter);
        dest.writeValue(this.refuelingId);
        // -1 marks a null date, and the constructor turns it back into null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeString(this.fuelName);
        dest.writeValue(this.price);
        dest.writeValue(this.volume);
        dest.writeString(this.locationAddress);
        dest.writeString(this.currency);
        dest.writeParcelable(this.address, flags);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeValue(this.unitPrice);
        dest.writeByte(this.full ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.volumeUnits);
        dest.writeString(this.volumeText);
        dest.writeString(this.priceText);
        dest.writeByte(this.readOnlyMode ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores every field directly, without raising notifications, so numbers and texts come back
     * exactly as they were written instead of being derived again.
     */
    protected Refueling(Parcel in) {
        this.formatter = (DecimalFormat) in.readSerializable();
        this.refuelingId = (Long) in.readValue(Long.class.getClassLoader());
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.fuelName = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.volume = (Float) in.readValue(Float.class.getClassLoader());
        this.locationAddress = in.readString();
        this.currency = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.checked = in.readByte() != 0;
        this.unitPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.full = in.readByte() != 0;
        this.location = in.readParcelable(LocationPoint.class.getClassLoader());
        this.volumeUnits = in.readString();
        this.volumeText = in.readString();
        this.priceText = in.readString();
        this.readOnlyMode = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Refueling> CREATOR = new Parcelable.Creator<Refueling>() {
        @Override
        public Refueling createFromParcel(Parcel source) {
            return new Refueling(source);
        }

        @Override
        public Refueling[] newArray(int size) {
            return new Refueling[size];
        }
    };

    public String getPriceText() {
        return priceText;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public Float getVolume() {
        // Rounds to 2 decimals on read, as setVolume does, which also covers volumes parsed from
        // text without rounding.
        return (volume != null) ? (float) DecimalInputFilter.roundToScale(volume, 2) : null;
    }
}
