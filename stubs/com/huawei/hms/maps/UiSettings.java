package com.huawei.hms.maps;

/**
 * Stand-in for com.huawei.hms.maps.UiSettings (HMS Map Kit, not served here): the map's controls
 * and gestures as the code sets them. The stand-in map draws no controls.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean gesturesEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    @Override
    public String toString() {
        return "UiSettings{zoomControls=" + zoomControlsEnabled + ", gestures=" + gesturesEnabled
                + ", mapToolbar=" + mapToolbarEnabled + ", myLocationButton=" + myLocationButtonEnabled + "}";
    }
}
