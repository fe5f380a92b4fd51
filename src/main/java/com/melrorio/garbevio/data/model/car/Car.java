/*
 * Describes one car as the app holds it: identity and names, connectivity flags, tank and price
 * figures, authorization status, ownership and the box keys. It is a data-binding observable that
 * can also travel between components in a Parcel. Setters store a value, raise the data-binding
 * property ids for what changed and return this, so calls can be chained; the three box key
 * setters raise no ids. writeToParcel and the Parcel constructor must handle the fields in the
 * same order. Nullable wrappers go through writeValue, while the enum and the date are encoded as
 * an int and a long with -1 standing for null.
 */
package com.melrorio.garbevio.data.model.car;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import cz.garbevio.communication.model.enums.XMAuthStatus;

import java.util.Date;
import java.util.List;

public class Car extends BaseObservable implements Parcelable {

    /**
     * Boxed, and written with writeValue, so an unset id survives a Parcel round trip as null
     * rather than turning into 0.
     */
    private Long id;
    private String fullModelName;
    private String registrationId;
    private String nick;
    private boolean availableOnBT;
    private boolean availableOnGSM;
    /**
     * Boxed like pricePerKm and modelYear so that null can be told apart from zero; writeValue
     * carries that null across a Parcel.
     */
    private Float tankCapacity;
    private Float pricePerKm;
    /**
     * Travels in a Parcel as its ordinal, so reading it back depends on XMAuthStatus.values()
     * having the same order when written and when read.
     */
    private XMAuthStatus authorizationStatus;
    private String publicId;
    private boolean active;
    private boolean favorite;
    private boolean owner;
    private String ownerName;
    /**
     * Written with writeStringList and read back with createStringArrayList, which builds a new
     * list on the reading side.
     */
    private List<String> authorizedUsers;
    private Integer modelYear;
    /**
     * Stored in a Parcel as epoch milliseconds, with -1 written when the date is null.
     */
    private Date boxInstallationDate;
    private String description;
    private String vin;
    private String boxPublicKey;
    private String boxTempKey1;
    private String boxTempKey2;

    public Car() {
    }

    public Car(Long id) {
        // Only the id is set; every other reference field stays null and every flag stays false.
        this.id = id;

    }


    // Setters pass data-binding property ids to notifyPropertyChanged.
    public Car setFavorite(boolean favorite) {
        this.favorite = favorite;
        notifyPropertyChanged(115);
        return this;
    }

    public Car setFullModelName(String fullModelName) {
        this.fullModelName = fullModelName;
        // Two ids are raised. The second is also raised by setNick, so a binding on it refreshes
        // when either name changes; getDisplayName reads both fields.
        notifyPropertyChanged(128);
        notifyPropertyChanged(191);
        return this;
    }

    public Car setNick(String nick) {
        this.nick = nick;
        notifyPropertyChanged(190);
        notifyPropertyChanged(191);
        return this;
    }

    public Car setPricePerKm(Float pricePerKm) {
        this.pricePerKm = pricePerKm;
        notifyPropertyChanged(224);
        return this;
    }

    public Car setPublicId(String publicId) {
        this.publicId = publicId;
        notifyPropertyChanged(227);
        return this;
    }

    public Car setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
        notifyPropertyChanged(231);
        return this;
    }

    public Car setTankCapacity(Float tankCapacity) {
        this.tankCapacity = tankCapacity;
        notifyPropertyChanged(269);
        return this;
    }


    protected Car(Parcel in) {
        // readValue reads back the type tag that writeValue stored, so a null Long comes back as
        // null; the cast relies on the matching writeValue call in writeToParcel.
        id = (Long) in.readValue(Long.class.getClassLoader());
        fullModelName = in.readString();
        registrationId = in.readString();
        nick = in.readString();
        availableOnBT = in.readByte() != 0;
        availableOnGSM = in.readByte() != 0;
        tankCapacity = (Float) in.readValue(Float.class.getClassLoader());
        pricePerKm = (Float) in.readValue(Float.class.getClassLoader());
        int tmpAuthorizationStatus = in.readInt();
        // -1 is the null marker; any other int is used directly as an index into values(), so an
        // ordinal outside that array throws ArrayIndexOutOfBoundsException.
        authorizationStatus = tmpAuthorizationStatus == -1 ? null : XMAuthStatus.values()[tmpAuthorizationStatus];
        publicId = in.readString();
        active = in.readByte() != 0;
        favorite = in.readByte() != 0;
        owner = in.readByte() != 0;
        ownerName = in.readString();
        authorizedUsers = in.createStringArrayList();
        modelYear = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpBoxInstallationDate = in.readLong();
        // Reverses the -1 encoding used by writeToParcel, so a missing date comes back as null.
        boxInstallationDate = tmpBoxInstallationDate != -1 ? new Date(tmpBoxInstallationDate) : null;
        description = in.readString();
        vin = in.readString();
        boxPublicKey = in.readString();
        boxTempKey1 = in.readString();
        boxTempKey2 = in.readString();
    }


    /**
     * The platform looks up this static field by name to rebuild Car objects and typed Car arrays
     * from a Parcel.
     */
    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel in) {
            return new Car(in);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };

    public Long getId() {
        return id;
    }

    public boolean getActive() {
        return active;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public String getFullModelName() {
        return fullModelName;
    }

    public String getNick() {
        return nick;
    }

    public String getDisplayName() {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the model
        // name. For example, nick "" with model "Sedan 2.0" gives "Sedan 2.0", and nick "Blue"
        // gives "Blue". If both are empty, the result is the model name itself, which may be null.
        return TextUtils.isEmpty(getNick()) ? getFullModelName() : getNick();

    }

    public String getRegistrationId() {
        return registrationId;
    }

    public boolean getAvailableOnBT() {
        return availableOnBT;
    }

    public boolean getAvailableOnGSM() {
        return availableOnGSM;
    }

    public Car setActive(boolean active) {
        this.active = active;
        notifyPropertyChanged(3);
        return this;
    }


    public Car setAuthorizationStatus(XMAuthStatus authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
        notifyPropertyChanged(15);
        return this;
    }

    @Override
    public String toString() {
        return "Car{" +
                "id=" + id +
                ", fullModelName='" + fullModelName + '\'' +
                ", registrationId='" + registrationId + '\'' +
                ", nick='" + nick + '\'' +
                ", availableOnBT=" + availableOnBT +
                ", availableOnGSM=" + availableOnGSM +
                ", tankCapacity=" + tankCapacity +
                ", pricePerKm=" + pricePerKm +
                ", authorizationStatus=" + authorizationStatus +
                ", publicId='" + publicId + '\'' +
                ", isActive=" + active +
                ", isFavorite=" + favorite +
                ", owner=" + owner +
                ", ownerName='" + ownerName + '\'' +
                ", authorizedUsers=" + authorizedUsers +
                ", modelYear=" + modelYear +
                ", boxInstallationDate=" + boxInstallationDate +
                ", description='" + description + '\'' +
                ", vin='" + vin + '\'' +
                ", boxPublicKey='" + boxPublicKey + '\'' +
                ", boxTempKey1='" + boxTempKey1 + '\'' +
                ", boxTempKey2='" + boxTempKey2 + '\'' +
                '}';
    }

    public Car setAvailableOnBT(boolean availableOnBT) {
        this.availableOnBT = availableOnBT;
        notifyPropertyChanged(18);
        return this;
    }

    public Car setAvailableOnGSM(boolean availableOnGSM) {
        this.availableOnGSM = availableOnGSM;
        notifyPropertyChanged(19);
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format. Each write must line up with the read at the same
        // position in Car(Parcel), or every later field is read from the wrong bytes.
        parcel.writeValue(id);
        parcel.writeString(fullModelName);
        parcel.writeString(registrationId);
        parcel.writeString(nick);
        parcel.writeByte((byte) (availableOnBT ? 1 : 0));
        parcel.writeByte((byte) (availableOnGSM ? 1 : 0));
        parcel.writeValue(tankCapacity);
        parcel.writeValue(pricePerKm);
        // The ordinal keeps the Parcel small, and -1 stands in for a null status.
        parcel.writeInt(authorizationStatus == null ? -1 : authorizationStatus.ordinal());
        parcel.writeString(publicId);
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeByte((byte) (favorite ? 1 : 0));
        parcel.writeByte((byte) (owner ? 1 : 0));
        parcel.writeString(ownerName);
        parcel.writeStringList(authorizedUsers);
        parcel.writeValue(modelYear);
        // getTime gives epoch milliseconds, and the constructor turns -1 back into null.
        parcel.writeLong(boxInstallationDate != null ? boxInstallationDate.getTime() : -1);
        parcel.writeString(description);
        parcel.writeString(vin);
        parcel.writeString(boxPublicKey);
        parcel.writeString(boxTempKey1);
        parcel.writeString(boxTempKey2);
    }


    public Car setBoxPublicKey(String boxPublicKey) {
        // Unlike the other setters, the box key setters call no notifyPropertyChanged, so
        // observers are not told when a key changes.
        this.boxPublicKey = boxPublicKey;
        return this;
    }

    public Car setBoxTempKey1(String boxTempKey1) {
        this.boxTempKey1 = boxTempKey1;
        return this;
    }

    public Car setBoxTempKey2(String boxTempKey2) {
        this.boxTempKey2 = boxTempKey2;
        return this;
    }


}
