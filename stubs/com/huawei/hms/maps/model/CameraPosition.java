package com.huawei.hms.maps.model;

/**
 * Stand-in for com.huawei.hms.maps.model.CameraPosition (HMS Map Kit, not served here): where the
 * camera of a HuaweiMap looks and at which zoom.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
