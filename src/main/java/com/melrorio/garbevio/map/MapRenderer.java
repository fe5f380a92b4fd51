/*
 * Drawing and camera operations on a map, implemented by GoogleMapRenderer and HuaweiMapRenderer.
 */
package com.melrorio.garbevio.map;

import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.model.MapBound;

import java.util.List;

public interface MapRenderer {
    /**
     * Interface field, so it is implicitly public, static and final and shared by all
     * implementers.
     */
    MapBound countryBounds = new MapBound(51.135986, 11.902807, 48.531676, 18.963498);

    void zoomToArea(MapBound area);
    /**
     * Both renderers treat the last argument as whether to animate the camera and draw the solid
     * list before the dashed one.
     */
    void drawRoutes(List<LocationPoint> dotted, List<LocationPoint> solid, boolean zoomToRoute);
    void showRange(LocationPoint from, LocationPoint to, boolean moveTo);
    void clear();
    void showMarker(LocationPoint point, int icon, boolean moveTo, boolean animate, boolean bottom);
}
