/*
 * Draws routes and markers and moves the camera on a Huawei map taken from the host activity,
 * which must implement ToolbarConfigProvider. Every public call re-fetches the map and returns
 * quietly when it is null. Except in zoomToArea, the camera goes through moveCamera: it limits
 * zoom to 17 until the next idle, pads by the first marker icon's size, then moves or animates. An
 * IllegalStateException from the map defers the move to the next camera idle. One marker is kept
 * per icon resource id.
 */
package com.melrorio.garbevio.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import androidx.collection.ArrayMap;

import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.Dash;
import com.huawei.hms.maps.model.Gap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PatternItem;
import com.huawei.hms.maps.model.PolylineOptions;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.ToolbarConfigProvider;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.common.util.ModelMapper;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.model.MapBound;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HuaweiMapRenderer implements MapRenderer {

    /**
     * Dashed routes repeat a 20-pixel dash followed by a 20-pixel gap.
     */
    private static final PatternItem dashPattern = new Dash(20);
    private static final PatternItem gapPattern = new Gap(20);
    /**
     * Center shown at zoom 0 when showMarker must move to an invalid point.
     */
    private static final LatLng defaultCenter = new LatLng(53.577500, 23.106111);
    /**
     * Taken from the first marker icon shown. While both are 0, applyPadding sets all padding to
     * 0.
     */
    private int markerHeight = 0, markerWidth = 0;

    private final BaseActivity host;
    /**
     * Maps an icon resource id to its current marker, so each icon appears at most once.
     */
    private final ArrayMap<Integer, Marker> markers = new ArrayMap<>(2);

    public HuaweiMapRenderer(BaseActivity host) {
        this.host = host;
    }

    /**
     * Adds the converted points as a polyline and returns them so drawRoutes can fit the camera to
     * every drawn route.
     */
    private List<LatLng> drawRoute(MapUtils.DualMap map, List<LocationPoint> data, List<PatternItem> pattern) {
        List<LatLng> points = MapUtils.toHuaweiLatLngs(ModelMapper.toLatLngs(data));
        map.addPolyline(buildPolyline(points, pattern));
        return points;
    }

    private void applyPadding(MapUtils.DualMap map) {
        // For a 100x120 icon, padding is 10 and the arguments become 60, 130, 60 and 10, keeping
        // an upward-extending marker inside the view.
        int padding = (int) (markerWidth * 0.1);
        map.setPadding(markerWidth / 2 + padding, markerHeight + padding, markerWidth / 2 + padding, padding);
    }

    private PolylineOptions buildPolyline(List<LatLng> points, List<PatternItem> pattern) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(points);
        // The top byte 0x9F of this ARGB value gives the line partial transparency; the width is
        // in pixels.
        polylineOptions.color((int) 0x9F16A9F2);
        polylineOptions.width(15);

        if (pattern != null) {
            polylineOptions.pattern(pattern);
        }

        return polylineOptions;
    }

    /**
     * Draws the drawable into an ARGB_8888 bitmap of its intrinsic size. The bounds set here are
     * read by showMarker for the marker size. Drawables without an intrinsic size report -1, which
     * createBitmap rejects.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Limits zoom to 17 so that fitting a point or a small area does not zoom fully in. The
     * listener removes the limit on the next idle and then unregisters itself. A retry in
     * moveCameraSafely replaces it with its own listener, which later does the same reset.
     */
    private void applyDefaultZoom(MapUtils.DualMap map) {
        map.setMaxZoom(17);
        map.setOnCameraIdleListener(() -> {
            map.resetZoomLimits();
            map.setOnCameraIdleListener(null);
        });
    }

    private void moveCamera(CameraUpdate update, MapUtils.DualMap map, boolean animate) {
        if (map != null) {
            // Limit and padding go first so the move below is made with them.
            applyDefaultZoom(map);
            applyPadding(map);
            moveCameraSafely(update, map, animate);
        }
    }

    private void moveCameraSafely(CameraUpdate update, MapUtils.DualMap map, boolean animate) {
        try {
            if (animate) {
                map.animateCamera(update);
            }
            else {
                map.moveCamera(update);
            }
        } catch (IllegalStateException e) {
            // The map is not laid out yet, so retry once the camera settles
            map.setOnCameraIdleListener(() -> {
                if (animate) {
                    map.animateCamera(update);
                }
                else {
                    map.moveCamera(update);
                }

                // Replaced after one run, so the retry happens only once; the zoom limits are
                // reset when the camera next settles.
                map.setOnCameraIdleListener(() -> {
                    map.resetZoomLimits();
                    map.setOnCameraIdleListener(null);
                });
            });
        }
    }

    private void zoomToBounds(List<LatLng> points, MapUtils.DualMap map, boolean animate) {
        // An empty list would make LatLngBounds.Builder.build throw, so nothing happens.
        if (points.size() == 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }

        // The bounds padding is the double_padding dimension in pixels. A single point yields
        // zero-size bounds, and the zoom limit keeps that at 17.
        moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), host.getResources().getDimensionPixelSize(R.dimen.double_padding)), map, animate);
    }

    @Override
    public void zoomToArea(MapBound bound) {
        // Fits the area edge to edge and calls moveCameraSafely directly, with no zoom limit and
        // no marker padding.
        CameraUpdate u = CameraUpdateFactory.newLatLngBounds(ModelMapper.toLatLngBounds(bound).buildHuaweiBounds(), 0);
        ToolbarConfigProvider fragment = (ToolbarConfigProvider) host;

        MapUtils.DualMap map = fragment.getToolbarConfig();
        if (map != null) {
            moveCameraSafely(u, map, false);
        }
    }

    @Override
    public void drawRoutes(List<LocationPoint> dashed, List<LocationPoint> solid, boolean animate) {
        if (!host.isCreated()) {
            return;
        }

        ToolbarConfigProvider fragment = (ToolbarConfigProvider) host;
        MapUtils.DualMap map = fragment.getToolbarConfig();

        if (map == null) {
            return;
        }

        // Gathers the points of the solid and the dashed route so the camera frames both. If
        // neither has points, nothing is drawn and the camera stays.
        List<LatLng> bounds = new ArrayList<>();

        if(solid != null && !solid.isEmpty()) {
            bounds.addAll(drawRoute(map, solid, null));
        }

        if(dashed != null && !dashed.isEmpty()) {
            bounds.addAll(drawRoute(map, dashed, Arrays.asList(dashPattern, gapPattern)));
        }
        zoomToBounds(bounds, map, animate);
    }

    @Override
    public void showRange(LocationPoint from, LocationPoint to, boolean animate) {
        ToolbarConfigProvider fragment = (ToolbarConfigProvider) host;
        MapUtils.DualMap map = fragment.getToolbarConfig();

        if (map == null) {
            return;
        }

        // Skips null endpoints. One endpoint frames just that point, and none leaves the camera
        // untouched.
        ArrayList<LatLng> bounds = new ArrayList<>();

        if (from != null) {
            bounds.add(new LatLng(from.getLatitude(), from.getLongitude()));
        }

        if (to != null) {
            bounds.add(new LatLng(to.getLatitude(), to.getLongitude()));
        }

        zoomToBounds(bounds, map, animate);
    }

    @Override
    public void clear() {
        if (!host.isCreated()) {
            return;
        }

        ToolbarConfigProvider fragment = (ToolbarConfigProvider) host;
        MapUtils.DualMap map = fragment.getToolbarConfig();
        if (map != null) {
            map.clearMap();
        }
    }

    @Override
    public void showMarker(LocationPoint point, int icon, boolean moveTo, boolean animate, boolean bottom) {
        if (!host.isCreated()) {
            return;
        }

        MapUtils.LatLngPoint latLng = ModelMapper.toLatLng(point);

        ToolbarConfigProvider fragment = (ToolbarConfigProvider) host;
        MapUtils.DualMap map = fragment.getToolbarConfig();
        if (map != null) {

            // Removes the previous marker for this icon before anything else, so an invalid point
            // leaves that icon with no marker.
            if (markers.containsKey(icon)) {
                markers.get(icon).remove();
            }

            if (point.isValid()) {
                MarkerOptions markerOptions = new MarkerOptions();
                Drawable svg = ContextCompat.getDrawable(host, icon);
                Bitmap svgBitmap = drawableToBitmap(svg);
                // The anchor puts the icon's bottom center on the point when bottom is set,
                // otherwise its center.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(svgBitmap)).anchorMarker(0.5f, bottom ? 1.0f : 0.5f);
                markerOptions.position(latLng.toHuaweiLatLng());
                // Records only the first icon's size, which drawableToBitmap set as its bounds
                // just above.
                if (markerHeight == 0) {
                    markerHeight = svg.getBounds().height();
                    markerWidth = svg.getBounds().width();
                }

                markers.put(icon, map.addHuaweiMarker(markerOptions));
            }

            // Valid points are centered at zoom 16, and invalid ones fall back to defaultCenter at
            // zoom 0.
            if (moveTo) {
                if (point.isValid()) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(latLng.toHuaweiLatLng(), 16), map, animate);
                } else {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, 0), map, animate);
                }
            }
        }
    }
}
