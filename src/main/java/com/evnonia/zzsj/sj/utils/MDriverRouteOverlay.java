/*
 * Builds map overlays from an AMap driving route. The constructor flattens every step's polyline
 * into one path and keeps each non-empty step's first point. addToMap draws them, removeFromMap
 * undoes that, and zoomToSpan frames the route. The added marker and line handles are kept so
 * removal undoes exactly what was added. setNodeIconVisibility must come before addToMap, which is
 * the only place it is read.
 */
package com.evnonia.zzsj.sj.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.evnonia.zzsj.sj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: the path of all its steps as one line, a start and an end
 * marker, and, when node icons are visible, a marker where each step begins. Through points are
 * not drawn.
 */
public class MDriverRouteOverlay {

    private AMap aMap;
    private LatLng start;
    private LatLng end;
    private List<LatLng> path = new ArrayList<>();
    private List<LatLng> nodes = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private List<Marker> markers = new ArrayList<>();
    private Polyline line;

    public MDriverRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            // Skipping empty steps keeps nodes and path in step, and points.get(0) would throw on
            // an empty list.
            if (points.isEmpty()) continue;
            // One node per non-empty step: a route of 3 such steps gives 3 node markers.
            nodes.add(toLatLng(points.get(0)));
            for (LatLonPoint point : points) {
                path.add(toLatLng(point));
            }
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        // Start and end are added around the path so the line meets both markers even when the
        // first step starts or the last step ends away from them.
        List<LatLng> all = new ArrayList<>();
        all.add(start);
        all.addAll(path);
        all.add(end);
        line = aMap.addPolyline(new PolylineOptions().addAll(all).width(18).color(Color.parseColor("#537edc")));
        if (nodeIconVisible) {
            for (LatLng node : nodes) {
                markers.add(aMap.addMarker(new MarkerOptions().position(node)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin))));
            }
        }
        markers.add(aMap.addMarker(new MarkerOptions().position(start)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_starting_point))));
        markers.add(aMap.addMarker(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point))));
    }

    /**
     * A second call finds markers empty and line null, so it does nothing.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /**
     * Moves the camera so the start, the end and the whole path fit on the map.
     */
    public void zoomToSpan() {
        // The nodes are path points already, so they need no separate include.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(start).include(end);
        for (LatLng point : path) {
            bounds.include(point);
        }
        // The 100 is the padding in pixels kept around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }
}
