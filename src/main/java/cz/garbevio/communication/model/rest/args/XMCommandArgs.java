/*
 * Describes a command sent to a car: the device installation id, the car id, the command type and
 * an optional integer value. The three-argument constructor is for commands without a value, and
 * the four-argument one adds it. The fields have no accessors and are read only by Gson through
 * the annotated keys.
 */
package cz.garbevio.communication.model.rest.args;

import com.google.gson.annotations.SerializedName;

/**
 * Model of command
 */
public class XMCommandArgs {

    @SerializedName("idDeviceAppInstall")
    private String mDeviceId = null;

    /**
     * Boxed Long, so a missing car id stays null instead of defaulting to zero.
     */
    @SerializedName("idCar")
    private Long mCarId = null;

    @SerializedName("idCommandType")
    private String mCommandType = null;

    @SerializedName("value")
    private Integer mValue = null;


    /**
     * Constructor
     */
    public XMCommandArgs(final String deviceId,
                         final Long carId,
                         final String commandType) {

        // Leaves mValue null, so no value is set for commands that take no parameter.
        mDeviceId = deviceId;
        mCarId = carId;
        mCommandType = commandType;
    }

    /**
     * Constructor
     */
    public XMCommandArgs(final String deviceId,
                         final Long carId,
                         final String commandType,
                         final Integer value) {

        // Same as the shorter constructor, but it also stores the command's integer value.
        mDeviceId = deviceId;
        mCarId = carId;
        mCommandType = commandType;
        mValue = value;
    }

}
