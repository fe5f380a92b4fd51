package com.huawei.hms.maps;

/** Stand-in for com.huawei.hms.maps.OnMapReadyCallback (HMS Map Kit, not served here). */
public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}
