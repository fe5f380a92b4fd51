package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.api.HuaweiMobileServicesUtil;

/**
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId (HMS push, not served here). A push token comes
 * only from HMS Core, which this stand-in cannot reach: getToken fails as on a phone without HMS.
 */
public final class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public String getToken(String appId, String scope) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        int status = HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context);
        throw new IllegalStateException("No HMS push token for scope " + scope + ": "
                + (status == 0 ? "HMS Core cannot be reached from this stand-in" : "HMS Core is not installed"));
    }
}
