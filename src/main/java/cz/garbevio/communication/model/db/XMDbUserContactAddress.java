/*
 * Realm model of one contact address, read through IXMUserContactAddress and filled through its
 * setters.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMUserContactAddress;

import io.realm.RealmObject;

/**
 * Stored postal address of the user. Every part is a String, as the server sends it.
 */
public class XMDbUserContactAddress extends RealmObject implements IXMUserContactAddress {

    /**
     * No field is a primary key or marked required, so Realm accepts duplicate ids and null in
     * every part.
     */
    private String id;
    private String type;
    private String street;
    /**
     * The land-registry number and the house number are two separate fields. The getters return
     * each as stored and build no combined form.
     */
    private String streetNumberLandRegistry;
    private String streetNumberHouse;
    private String city;
    private String region;
    private String country;
    /**
     * Kept as text, so leading zeros and inner spaces stay as given.
     */
    private String zip;

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getRegion() {
        return region;
    }

    @Override
    public String getStreet() {
        return street;
    }

    @Override
    public String getStreetNumberHouse() {
        return streetNumberHouse;
    }

    @Override
    public String getStreetNumberLandRegistry() {
        return streetNumberLandRegistry;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getZip() {
        return zip;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumberHouse(String streetNumberHouse) {
        this.streetNumberHouse = streetNumberHouse;
    }

    public void setStreetNumberLandRegistry(String streetNumberLandRegistry) {
        this.streetNumberLandRegistry = streetNumberLandRegistry;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
