/*
 * Keeps coordinates in a library-neutral point type and converts them on demand into Google or
 * Huawei map types, one at a time, as lists, or as a two-corner bounds box. DualMap wraps up to
 * two map objects and forwards each call only to a non-null one. Methods with Google in the name
 * act on the Google map only. addHuaweiMarker, addPolyline, animateCamera, moveCamera and
 * setOnCameraIdleListener act on the Huawei map only, and the rest act on both. isHuaweiOnly lets
 * callers choose a side from which services the device reports.
 */
package com.melrorio.garbevio.common.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class MapUtils {

    /**
     * Immutable pair passed unchanged to both libraries' LatLng constructors, so the values must
     * be in the degrees those constructors expect.
     */
    public static final class LatLngPoint {
        private final double latitude;
        private final double longitude;

        public LatLngPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /**
         * Builds a new object on each call; nothing is cached.
         */
        public final LatLng toGoogleLatLng() {
            return new LatLng(latitude, longitude);
        }

        public final com.huawei.hms.maps.model.LatLng toHuaweiLatLng() {
            return new com.huawei.hms.maps.model.LatLng(latitude, longitude);
        }
    }

    public static final class BoundsPair {
        private final LatLngPoint southwest;
        private final LatLngPoint northeast;

        public BoundsPair(LatLngPoint southwest, LatLngPoint northeast) {
            this.southwest = southwest;
            this.northeast = northeast;
        }

        /**
         * The bounds come from the builder including both points, so the result covers both points
         * whichever way round the corners were given.
         */
        public final LatLngBounds buildGoogleBounds() {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(southwest.toGoogleLatLng());
            builder.include(northeast.toGoogleLatLng());
            return builder.build();
        }

        public final com.huawei.hms.maps.model.LatLngBounds buildHuaweiBounds() {
            com.huawei.hms.maps.model.LatLngBounds.Builder builder = new com.huawei.hms.maps.model.LatLngBounds.Builder();
            builder.include(southwest.toHuaweiLatLng());
            builder.include(northeast.toHuaweiLatLng());
            return builder.build();
        }
    }

    /**
     * Forwards calls to whichever of the Google and Huawei maps is present.
     */
    public static final class DualMap {
        /**
         * Either field may be null; every method checks before use, so calls aimed at an absent
         * map do nothing.
         */
        private final com.google.android.gms.maps.GoogleMap googleMap;
        private final HuaweiMap huaweiMap;

        public DualMap(com.google.android.gms.maps.GoogleMap googleMap, HuaweiMap huaweiMap) {
            this.googleMap = googleMap;
            this.huaweiMap = huaweiMap;
        }

        /**
         * Returns null when there is no Google map, so callers that keep the marker must check for
         * null.
         */
        public final com.google.android.gms.maps.model.Marker addGoogleMarker(com.google.android.gms.maps.model.MarkerOptions options) {
            if (googleMap != null) {
                return googleMap.addMarker(options);
            }
            return null;
        }

        /**
         * Returns null when there is no Huawei map, just like the Google counterpart.
         */
        public final Marker addHuaweiMarker(MarkerOptions options) {
            if (huaweiMap != null) {
                return huaweiMap.addMarker(options);
            }
            return null;
        }

        public final void removeGoogleOverlay(com.google.android.gms.maps.model.PolylineOptions overlay) {
            if (googleMap != null) {
                googleMap.addPolyline(overlay);
            }
        }

        public final void addPolyline(PolylineOptions options) {
            if (huaweiMap != null) {
                huaweiMap.addPolyline(options);
            }
        }

        public final void animateGoogleCamera(com.google.android.gms.maps.CameraUpdate cameraUpdate) {
            if (googleMap != null) {
                googleMap.animateCamera(cameraUpdate);
            }
        }

        public final void animateCamera(CameraUpdate cameraUpdate) {
            if (huaweiMap != null) {
                huaweiMap.animateCamera(cameraUpdate);
            }
        }

        /**
         * Clears each map that is present, so with both maps set, both are emptied.
         */
        public final void clearMap() {
            if (googleMap != null) {
                googleMap.clear();
            }
            if (huaweiMap != null) {
                huaweiMap.clear();
            }
        }

        public final void moveGoogleCamera(com.google.android.gms.maps.CameraUpdate cameraUpdate) {
            if (googleMap != null) {
                googleMap.moveCamera(cameraUpdate);
            }
        }

        public final void moveCamera(CameraUpdate cameraUpdate) {
            if (huaweiMap != null) {
                huaweiMap.moveCamera(cameraUpdate);
            }
        }

        public final void resetZoomLimits() {
            if (googleMap != null) {
                googleMap.resetMinMaxZoomPreference();
            }
            if (huaweiMap != null) {
                huaweiMap.resetMinMaxZoomPreference();
            }
        }

        /**
         * The same zoom value goes to both maps, and resetZoomLimits removes it from both.
         */
        public final void setMaxZoom(float zoom) {
            if (googleMap != null) {
                googleMap.setMaxZoomPreference(zoom);
            }
            if (huaweiMap != null) {
                huaweiMap.setMaxZoomPreference(zoom);
            }
        }

        public final void setGoogleCameraListener(com.google.android.gms.maps.GoogleMap.OnCameraIdleListener listener) {
            if (googleMap != null) {
                googleMap.setOnCameraIdleListener(listener);
            }
        }

        public final void setOnCameraIdleListener(HuaweiMap.OnCameraIdleListener listener) {
            if (huaweiMap != null) {
                huaweiMap.setOnCameraIdleListener(listener);
            }
        }

        /**
         * The four values pass unchanged to both maps, in pixels as both libraries take them.
         */
        public final void setPadding(int left, int top, int right, int bottom) {
            if (googleMap != null) {
                googleMap.setPadding(left, top, right, bottom);
            }
            if (huaweiMap != null) {
                huaweiMap.setPadding(left, top, right, bottom);
            }
        }
    }

    /**
     * A result of 0 counts as available. With Google missing and Huawei at 0 the result is true;
     * with both at 0 it is false, so Google wins when both are present.
     */
    public static boolean isHuaweiOnly(Context context) {
        boolean gmsAvailable = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        boolean hmsAvailable = HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context) == 0;
        return !gmsAvailable && hmsAvailable;
    }

    /**
     * Keeps the input order and always returns a new list, which is empty for an empty input; a
     * null list throws in the loop.
     */
    public static List<LatLng> toGoogleLatLngs(List<LatLngPoint> points) {
        List<LatLng> list = new ArrayList<>();
        for (LatLngPoint point : points) {
            list.add(point.toGoogleLatLng());
        }
        return list;
    }

    public static List<com.huawei.hms.maps.model.LatLng> toHuaweiLatLngs(List<LatLngPoint> points) {
        List<com.huawei.hms.maps.model.LatLng> list = new ArrayList<>();
        for (LatLngPoint point : points) {
            list.add(point.toHuaweiLatLng());
        }
        return list;
    }
}
