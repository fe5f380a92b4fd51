/*
 * Extends a drive list item with the recorded points, speed and cost figures, start coordinates,
 * purpose, ride type and the driver.
 */
package cz.garbevio.communication.model;

import java.util.List;

public interface IXMDriveDetail extends IXMDriveItem, IXMValidityInfo {

    List<? extends IXMLocation> getPoints();

    Float getAverageSpeed();

    Float getMaxSpeed();

    Float getKmCost();

    Float getStartLatitude();
    Float getStartLongitude();

    String getPurpose();

    String getRideType();

    String getRideTypeName();

    /**
     * Boxed Boolean, so unboxing a null value throws NullPointerException.
     */
    Boolean getCanEdit();

    /**
     * @return jméno řidiče
     */
    String getDriverName();

    String getUserId();

    String getUserName();
}
