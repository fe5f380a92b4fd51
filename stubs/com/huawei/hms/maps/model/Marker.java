package com.huawei.hms.maps.model;

/**
 * Stand-in for com.huawei.hms.maps.model.Marker (HMS Map Kit, not served here): a marker on a
 * HuaweiMap; remove takes it off the map.
 */
public final class Marker {
    private final MarkerOptions options;
    private final Runnable onRemove;

    /** Made by HuaweiMap.addMarker; onRemove takes the marker off that map. */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void remove() {
        onRemove.run();
    }
}
