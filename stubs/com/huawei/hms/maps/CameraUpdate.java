package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

/**
 * Stand-in for com.huawei.hms.maps.CameraUpdate (HMS Map Kit, not served here): a camera move,
 * either to a point and zoom or to fit bounds into the map's size (Web Mercator, 256 px tiles).
 */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move on a map of width x height pixels (inside its padding). */
    CameraPosition apply(int width, int height, float minZoom, float maxZoom) {
        if (bounds == null) {
            return new CameraPosition(target, Math.max(minZoom, Math.min(maxZoom, zoom)));
        }
        int w = width - 2 * padding;
        int h = height - 2 * padding;
        if (w <= 0 || h <= 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occurred for the map view.");
        }
        double lonFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latFraction = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
        double fit = Math.min(zoomFor(w, lonFraction), zoomFor(h, latFraction));
        return new CameraPosition(bounds.getCenter(), (float) Math.max(minZoom, Math.min(maxZoom, fit)));
    }

    private static double zoomFor(int pixels, double fraction) {
        return fraction <= 0 ? Double.MAX_VALUE : Math.log(pixels / (256.0 * fraction)) / Math.log(2);
    }

    /** Latitude as a fraction of the world's height, 0 at the top, 1 at the bottom. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
