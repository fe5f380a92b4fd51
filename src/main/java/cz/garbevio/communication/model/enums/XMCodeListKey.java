/*
 * Maps code list names from the API to constants; unknown, null or empty names give INVALID_KEY.
 */
package cz.garbevio.communication.model.enums;

import android.text.TextUtils;

public enum XMCodeListKey {
    INVALID_KEY(null),
    RIDE_TYPE("route_type");

    private String apiName;

    XMCodeListKey(String apiName) {
        this.apiName = apiName;
    }

    /**
     * Exact match only, so "route_type" gives RIDE_TYPE and "Route_Type" gives INVALID_KEY.
     */
    public static XMCodeListKey fromApiName(String param) {
        if (TextUtils.isEmpty(param)) {
            return INVALID_KEY;
        }
        for (XMCodeListKey key : XMCodeListKey.values()) {
            if (param.equals(key.getApiName())) {
                return key;
            }
        }
        return INVALID_KEY;
    }

    public String getApiName() {
        return apiName;
    }

    /**
     * Returns the API name, so INVALID_KEY prints as null.
     */
    @Override
    public String toString() {
        return apiName;
    }
}
