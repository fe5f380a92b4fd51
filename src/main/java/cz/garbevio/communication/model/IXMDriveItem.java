/*
 * Summary of one drive. It gives the start and end places both as text and as address lines, plus
 * times, duration, distance, driver, whether the drive is ongoing, and a hidden-data level.
 */
package cz.garbevio.communication.model;

public interface IXMDriveItem extends IXMValidityInfo {

    /**
     * Codes for the hidden-data level. getHiddenData returns a boxed Integer, so check it for null
     * before comparing it with these codes.
     */
    int HIDDEN_DATA_FULL_ACCESS = 0;
    int HIDDEN_DATA_NO_ACCESS = 1;
    int HIDDEN_DATA_PRIVATE = 2;

    Long getId();

    IXMAddressLines getStartPlaceJson();
    IXMAddressLines getEndPlaceJson();

    String getStartPlace();

    String getEndPlace();

    Long getStartDate();

    Long getEndDate();

    Integer getDuration();

    Float getDistance();

    String getDriverId();

    Boolean getOngoing();

    Integer getHiddenData();
}
