/*
 * Maps capability key strings used by the API to constants. INVALID_KEY stands for empty or
 * unrecognised keys, so a lookup never returns null.
 */
package cz.garbevio.communication.model.enums;

import android.text.TextUtils;

public enum XMCapabilityKey {

    /**
     * INVALID_KEY carries a null name, so the equality test in fromApiName never selects it.
     */
    INVALID_KEY(null),

    IMMOBILIZATION("CmdImmobilization"),
    WARNING_LIGHTS("CmdWarningLights"),
    DOORS_LOCK("CmdDoorsLock"),
    DOORS_UNLOCK("CmdDoorsUnlock"),
    DOORS_LOCK_DOUBLE("CmdDoorsLock2x"),
    WINDOWS_CLOSE("CmdWindowsClose"),
    WINDOWS_OPEN("CmdWindowsOpen"),
    TRUNK_UNLOCK("CmdTrunkUnlock"),
    TRUNK_OPEN("CmdTrunkOpen"),
    TRUNK_RELEASE("CmdTrunkRelease"),
    TRUNK_OPEN_CLOSE("CmdTrunkOpenClose"),
    LEFT_REAR_DOOR("CmdDoorsLeft"),
    RIGHT_REAR_DOOR("CmdDoorsRight"),
    TRUNK_CLOSE("CmdTrunkClose"),
    GUIDE_LIGHTS("CmdLights"),
    HORN("CmdHorn"),
    CHASSIS_HEIGHT_ADJUSTMENT("CmdChassis"),
    ALLOW_START("CmdAllowStart"),
    INSIDE_TEMPERATURE("ParamTemperatureIndoor"),
    INDEPENDENT_HEATING("EquipmentIndependentHeating"),
    START_ENGINE("CmdEngineStart"),
    SIREN("EquipmentSiren"),

    /**
     * These two keys use lower camel case, unlike the command and equipment keys above.
     */
    NON_EXCLUSIVE("nonExclusive"),
    NON_EXTENSIBLE("nonExtensible");

    private String apiName;

    XMCapabilityKey(String apiName) {
        this.apiName = apiName;
    }

    /**
     * Matching is exact and case-sensitive: "CmdHorn" gives HORN, while "cmdhorn", null or ""
     * gives INVALID_KEY, and empty input returns before the scan.
     */
    public static XMCapabilityKey fromApiName(String param) {
        if (TextUtils.isEmpty(param)) {
            return INVALID_KEY;
        }
        for (XMCapabilityKey key : XMCapabilityKey.values()) {
            if (param.equals(key.getApiName())) {
                return key;
            }
        }
        return INVALID_KEY;
    }

    public String getApiName() {
        return apiName;
    }


}
