package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for com.huawei.hms.api.HuaweiMobileServicesUtil (HMS base, not served here). HMS Core
 * counts as available only when its package is installed; without it (as on this machine, and on
 * phones with Google services) the answer is SERVICE_MISSING and the app takes its Google path.
 */
public final class HuaweiMobileServicesUtil {
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;

    private HuaweiMobileServicesUtil() {
    }

    public static int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
