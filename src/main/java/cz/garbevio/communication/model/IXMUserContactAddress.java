/*
 * One postal address of a user, with its id and type, split into country, region, city, street,
 * house number, land-registry number and zip code.
 */
package cz.garbevio.communication.model;

public interface IXMUserContactAddress {
    String getId();
    String getType();
    String getCountry();
    String getRegion();
    String getCity();
    String getStreetNumberLandRegistry();
    String getStreet();
    String getStreetNumberHouse();
    String getZip();
}
