/*
 * Lookups map a received Bluetooth id byte or a REST property name to a constant by a linear scan
 * over values(), and convertToStringList maps constants back to REST names. Per-constant flags
 * tell which channel a parameter is limited to, how long commands stay disabled after one is sent,
 * and when a cached reading expires. getValueClasses turns the parameter type into the Java
 * classes a value may be read as. validateGetValueClass checks a requested class against that
 * list.
 */
package cz.garbevio.communication.model.enums;

import cz.garbevio.communication.exception.InvalidDataType;
import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameters and commands of the car box protocol. Each one has its Bluetooth code (the id byte of
 * a frame field, also sent as the command type over REST), its REST property name, its value type
 * and the channels it travels on. Bluetooth codes are distinct and below 0x80, REST names are
 * distinct. REST names follow the capability names (XMCapabilityKey) where those name the same
 * parameter or command.
 */
public enum XMParameters {

    // name(btConst, restApiName, type, signed, btOnly, gsmOnly, commandDurationSeconds, invalidateAfterSeconds)
    UNKNOWN(null, null, XMParameterType.UNKNOWN, false, false, false, 0, 0),

    // Values reported by the box
    HEART_BEAT(0x01, "ParamHeartBeat", XMParameterType.NUMBER_NO_DECIMALS, false, true, false, 0, 0),
    /**
     * Boolean state readings; getValueClasses allows only XMBoolean for them.
     */
    LOCKED_BOOLEAN(0x02, "ParamLocked", XMParameterType.BOOLEAN, false, false, false, 0, 0),
    DOORS_BITWISE(0x03, "ParamDoors", XMParameterType.DOORS, false, false, false, 0, 0),
    WINDOWS_BITWISE(0x04, "ParamWindows", XMParameterType.WINDOWS, false, false, false, 0, 0),
    LIGHTS_BITWISE(0x05, "ParamLights", XMParameterType.LIGHTS, false, false, false, 0, 0),
    KEY_BOOLEAN(0x06, "ParamKey", XMParameterType.BOOLEAN, false, false, false, 0, 0),
    ENGINE_ON_BOOLEAN(0x07, "ParamEngineOn", XMParameterType.BOOLEAN, false, false, false, 0, 0),
    ENGINE_RUNNING_BOOLEAN(0x08, "ParamEngineRunning", XMParameterType.BOOLEAN, false, false, false, 0, 0),
    ENGINE_STARTED_REMOTELY(0x09, "ParamEngineStartedRemotely", XMParameterType.BOOLEAN, false, false, false, 0, 0),
    /**
     * invalidateAfterSeconds is 60 here and on the next three, so a cached RPM, speed, distance or
     * duration stays valid for one minute. Every other reading has 0 and does not expire.
     */
    ENGINE_RPM_NUMBER(0x0A, "ParamEngineRpm", XMParameterType.NUMBER_NO_DECIMALS, false, false, false, 0, 60),
    CURRENT_SPEED_KM_PER_HOUR(0x0B, "ParamSpeed", XMParameterType.NUMBER_NO_DECIMALS, false, false, false, 0, 60),
    CURRENT_DRIVE_DISTANCE_METERS(0x0C, "ParamDriveDistance", XMParameterType.NUMBER_NO_DECIMALS, false, false, false, 0, 60),
    DRIVE_DURATION_SECONDS(0x0D, "ParamDriveDuration", XMParameterType.NUMBER_NO_DECIMALS, false, false, false, 0, 60),
    ODOMETER_KILOMETERS(0x0E, "ParamOdometer", XMParameterType.NUMBER_NO_DECIMALS, false, false, false, 0, 0),
    FUEL_VOLUME_LITERS(0x0F, "ParamFuelVolume", XMParameterType.NUMBER_NO_DECIMALS, false, false, false, 0, 0),
    BATTERY_VOLTAGE_CENTIVOLTS(0x10, "ParamBatteryVoltage", XMParameterType.NUMBER_TWO_DECIMALS, false, false, false, 0, 0),
    BATTERY_STATUS_ENUM(0x11, "ParamBatteryStatus", XMParameterType.BATTERY_STATUS, false, false, false, 0, 0),
    /**
     * This and the next line are the only constants with signed set.
     */
    TEMP_INSIDE_CELSIUS(0x12, "ParamTemperatureIndoor", XMParameterType.NUMBER_NO_DECIMALS, true, false, false, 0, 0),
    TEMP_OUTSIDE_CELSIUS(0x13, "ParamTemperatureOutdoor", XMParameterType.NUMBER_NO_DECIMALS, true, false, false, 0, 0),
    HEATING_STATUS(0x14, "ParamHeatingStatus", XMParameterType.HEATING_STATUS, false, false, false, 0, 0),
    BOX_MODE_ENUM(0x15, "ParamBoxMode", XMParameterType.BOX_MODE, false, false, false, 0, 0),
    RIDE_ENABLED_ENUM(0x16, "ParamRideEnabled", XMParameterType.RIDE_ENABLED, false, false, false, 0, 0),
    /**
     * Despite its _ENUM name, its type is NUMBER_NO_DECIMALS, so it is read as Long or Double, not
     * as an enum class.
     */
    RIDE_STATE_ENUM(0x17, "ParamRideState", XMParameterType.NUMBER_NO_DECIMALS, false, false, false, 0, 0),
    /**
     * The only constant with gsmOnly set. Its STRING type allows only String values.
     */
    DRIVER_NAME_STRING(0x18, "ParamDriverName", XMParameterType.STRING, false, false, true, 0, 0),
    /**
     * ENABLED settings, read as XMEnabled. Each has a matching command below except
     * NOTIFY_ALARM_CRASH.
     */
    SECURE_BY_APP(0x19, "ParamSecureByApp", XMParameterType.ENABLED, false, false, false, 0, 0),
    KEYLESS_ALLOWED(0x1A, "ParamKeylessAllowed", XMParameterType.ENABLED, false, false, false, 0, 0),
    SECURITY_SIREN_ALLOWED(0x1B, "ParamSecuritySirenAllowed", XMParameterType.ENABLED, false, false, false, 0, 0),
    AUTOLOCK_ON_DISCONNECT_ALLOWED(0x1C, "ParamAutolockOnDisconnectAllowed", XMParameterType.ENABLED, false, false, false, 0, 0),
    NOTIFY_ALARM_DOOR_ACCESS(0x1D, "ParamNotifyAlarmDoorAccess", XMParameterType.ENABLED, false, false, false, 0, 0),
    NOTIFY_ALARM_INTRUSION_NOT_ALLOWED(0x1E, "ParamNotifyAlarmIntrusionNotAllowed", XMParameterType.ENABLED, false, false, false, 0, 0),
    NOTIFY_ALARM_RIDE_NOT_ALLOWED(0x1F, "ParamNotifyAlarmRideNotAllowed", XMParameterType.ENABLED, false, false, false, 0, 0),
    NOTIFY_ALARM_RIDE_NO_DRIVER(0x20, "ParamNotifyAlarmRideNoDriver", XMParameterType.ENABLED, false, false, false, 0, 0),
    NOTIFY_ALARM_TOW(0x21, "ParamNotifyAlarmTow", XMParameterType.ENABLED, false, false, false, 0, 0),
    NOTIFY_ALARM_CRASH(0x22, "ParamNotifyAlarmCrash", XMParameterType.ENABLED, false, false, false, 0, 0),

    // Commands between the application and the box
    COMMAND_AUTHORIZE(0x40, "CmdAuthorize", XMParameterType.COMMAND, false, true, false, 0, 0),
    /**
     * Codes 0x40 to 0x44 are all btOnly, like COMMAND_AUTHORIZE.
     */
    COMMAND_IDENTIFY_DRIVER(0x41, "CmdIdentifyDriver", XMParameterType.COMMAND, false, true, false, 0, 0),
    COMMAND_DISCONNECT_BLUETOOTH(0x42, "CmdDisconnectBluetooth", XMParameterType.COMMAND, false, true, false, 0, 0),
    COMMAND_DEVICE_BATTERY_STATUS(0x43, "CmdDeviceBatteryStatus", XMParameterType.COMMAND, false, true, false, 0, 0),
    COMMAND_DEVICE_PRESENCE(0x44, "CmdDevicePresence", XMParameterType.COMMAND, false, true, false, 0, 0),
    /**
     * commandDurationSeconds 3: the commands stay disabled for 3 seconds after a door command.
     * Windows and engine start use 10, chassis and heating use 5.
     */
    COMMAND_UNLOCK_DOOR(0x45, "CmdDoors", XMParameterType.COMMAND, false, false, false, 3, 0),
    COMMAND_TRUNK(0x46, "CmdTrunk", XMParameterType.COMMAND, false, false, false, 3, 0),
    COMMAND_OPEN_LEFT_REAR_DOOR(0x47, "CmdDoorsLeft", XMParameterType.COMMAND, false, false, false, 3, 0),
    COMMAND_OPEN_RIGHT_REAR_DOOR(0x48, "CmdDoorsRight", XMParameterType.COMMAND, false, false, false, 3, 0),
    COMMAND_OPEN_WINDOWS(0x49, "CmdWindows", XMParameterType.COMMAND, false, false, false, 10, 0),
    COMMAND_LIGHTS(0x4A, "CmdLights", XMParameterType.COMMAND, false, false, false, 3, 0),
    COMMAND_HONK_HORN(0x4B, "CmdHorn", XMParameterType.COMMAND, false, false, false, 3, 0),
    COMMAND_TRIGGER_WARNING_LIGHTS(0x4C, "CmdWarningLights", XMParameterType.COMMAND, false, false, false, 3, 0),
    COMMAND_CHASSIS(0x4D, "CmdChassis", XMParameterType.COMMAND, false, false, false, 5, 0),
    COMMAND_START_ENGINE(0x4E, "CmdEngineStart", XMParameterType.COMMAND, false, false, false, 10, 0),
    COMMAND_START_HEATING(0x4F, "CmdStartHeating", XMParameterType.COMMAND, false, false, false, 5, 0),
    COMMAND_ALLOW_START(0x50, "CmdAllowStart", XMParameterType.COMMAND, false, false, false, 3, 0),
    /**
     * From here to the end commandDurationSeconds is 0, so sending these disables nothing.
     */
    COMMAND_FINISH_RIDE(0x51, "CmdFinishRide", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_SET_BOX_MODE(0x52, "CmdSetBoxMode", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_SECURE_BY_APP(0x53, "CmdSecureByApp", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_ALLOW_KEYLESS(0x54, "CmdAllowKeyless", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_ALLOW_SECURITY_SIREN(0x55, "CmdAllowSecuritySiren", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT(0x56, "CmdAllowAutolockOnDisconnect", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_NOTIFY_ALARM_DOOR_ACCESS(0x57, "CmdNotifyAlarmDoorAccess", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED(0x58, "CmdNotifyAlarmIntrusionNotAllowed", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED(0x59, "CmdNotifyAlarmRideNotAllowed", XMParameterType.COMMAND, false, false, false, 0, 0),
    COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER(0x5A, "CmdNotifyAlarmRideNoDriver", XMParameterType.COMMAND, false, false, false, 0, 0),
    /**
     * Last constant. Codes run 0x01 to 0x22 for readings and 0x40 to 0x5B for commands.
     */
    COMMAND_NOTIFY_ALARM_TOW(0x5B, "CmdNotifyAlarmTow", XMParameterType.COMMAND, false, false, false, 0, 0);

    /**
     * Null only for UNKNOWN, so the code lookup checks for null before it compares.
     */
    private final Integer btConst;
    private final String restApiName;
    private final XMParameterType type;
    private final boolean signed;
    private final boolean btOnly;
    private final boolean gsmOnly;
    /**
     * Non-zero only on commands from 0x45 to 0x50; every reading has 0.
     */
    private final long commandDurationSeconds;
    /**
     * Non-zero, at 60, only on the four drive readings.
     */
    private final long invalidateAfterSeconds;

    XMParameters(Integer btConst, String restApiName, XMParameterType type, boolean signed, boolean btOnly,
                 boolean gsmOnly, long commandDurationSeconds, long invalidateAfterSeconds) {
        this.btConst = btConst;
        this.restApiName = restApiName;
        this.type = type;
        this.signed = signed;
        this.btOnly = btOnly;
        this.gsmOnly = gsmOnly;
        this.commandDurationSeconds = commandDurationSeconds;
        this.invalidateAfterSeconds = invalidateAfterSeconds;
    }

    /**
     * Returns the parameter with the given Bluetooth code. An unknown code gives null, or
     * InvalidDataType when throwIfUnknown is set.
     */
    public static XMParameters getByBtConst(int btConst, boolean throwIfUnknown) throws InvalidDataType {
        // Scans in declaration order. Codes are distinct, so the first match is the only one.
        // UNKNOWN is skipped, so no code maps to it here.
        for (XMParameters parameter : values()) {
            // The null check is needed because comparing a null Integer with an int unboxes it and
            // throws NullPointerException.
            if (parameter.btConst != null && parameter.btConst == btConst) {
                return parameter;
            }
        }
        // Example: code 0x23 matches nothing, so the result is null, or InvalidDataType with the
        // message "Unknown parameter code 35".
        if (throwIfUnknown) {
            throw new InvalidDataType("Unknown parameter code " + btConst);
        }
        return null;
    }

    /**
     * Returns the parameter with the given REST property name (exact match). An unknown or null
     * name gives null, or InvalidDataType when throwIfUnknown is set.
     */
    public static XMParameters getByRestApiName(String restApiName, boolean throwIfUnknown) throws InvalidDataType {
        // A null name skips the scan. Calling equals on the argument also means UNKNOWN's null
        // name never matches.
        if (restApiName != null) {
            for (XMParameters parameter : values()) {
                if (restApiName.equals(parameter.restApiName)) {
                    return parameter;
                }
            }
        }
        if (throwIfUnknown) {
            // A null name gives the message "Unknown parameter name null".
            throw new InvalidDataType("Unknown parameter name " + restApiName);
        }
        return null;
    }

    /**
     * Reads the id byte of a received frame; the byte may come in sign-extended. Never returns
     * null: an unknown code gives UNKNOWN.
     */
    public static XMParameters fromValue(int value) {
        // Masking undoes sign extension: a byte 0x85 that arrives as -123 becomes -123 & 0xFF =
        // 133 = 0x85 before the lookup.
        XMParameters parameter = getByBtConst(value & 0xFF, false);
        return parameter == null ? UNKNOWN : parameter;
    }

    /**
     * REST names of the parameters, in order; null stays null.
     */
    public static List<String> convertToStringList(List<XMParameters> parameters) {
        // An empty list gives an empty list. A null element throws NullPointerException, and
        // UNKNOWN adds a null name.
        if (parameters == null) {
            return null;
        }
        // Sized to the input, since each element adds exactly one name.
        List<String> names = new ArrayList<>(parameters.size());
        for (XMParameters parameter : parameters) {
            names.add(parameter.getRestApiName());
        }
        return names;
    }

    public Integer getBtConst() {
        return btConst;
    }

    public String getRestApiName() {
        return restApiName;
    }

    public XMParameterType getType() {
        return type;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isBtOnly() {
        return btOnly;
    }

    public boolean isGsmOnly() {
        return gsmOnly;
    }

    /**
     * Seconds the commands stay disabled after this command is sent; 0 for none.
     */
    public long getCommandDurationSeconds() {
        return commandDurationSeconds;
    }

    /**
     * Seconds a cached value stays valid; 0 or less means it does not expire.
     */
    public long getInvalidateAfterSeconds() {
        return invalidateAfterSeconds;
    }

    /**
     * Throws IllegalArgumentException when values of this parameter can't be read as the given
     * class.
     */
    public <T> void validateGetValueClass(Class<T> valueClass) {
        // Needs exact class equality, so a subclass or a primitive such as long.class is rejected.
        for (Class<?> allowed : getValueClasses()) {
            if (allowed.equals(valueClass)) {
                return;
            }
        }
        // Types with no listed classes, such as COMMAND and UNKNOWN, reach this line for every
        // class.
        throw new IllegalArgumentException("Parameter " + this + " of type " + type + " can't be read as " + valueClass);
    }

    private Class<?>[] getValueClasses() {
        // Every numeric type gives the same pair, Long and Double, so the number of decimals plays
        // no part in the check.
        switch (type) {
            case BOOLEAN:
                return new Class<?>[]{XMBoolean.class};
            case ENABLED:
                return new Class<?>[]{XMEnabled.class};
            case DOORS:
                return new Class<?>[]{XMDoors.class};
            case WINDOWS:
                return new Class<?>[]{XMWindows.class};
            case LIGHTS:
                return new Class<?>[]{XMLights.class};
            case BATTERY_STATUS:
                return new Class<?>[]{XMBatteryStatus.class};
            case BOX_MODE:
                return new Class<?>[]{XMBoxMode.class};
            case RIDE_ENABLED:
                return new Class<?>[]{XMRideEnabled.class};
            case HEATING_STATUS:
                return new Class<?>[]{XMHeatingStatus.class};
            case STRING:
                return new Class<?>[]{String.class};
            case NUMBER_NO_DECIMALS:
            case NUMBER_ONE_DECIMAL:
            case NUMBER_TWO_DECIMALS:
            case NUMBER_THREE_DECIMALS:
            case NUMBER_MULTIPLE_OF_250:
            case NUMBER_ROUND_TO_10:
                return new Class<?>[]{Long.class, Double.class};
            // COMMAND, UNKNOWN and any type not listed above end here.
            default:
                return new Class<?>[0];
        }
    }
}
