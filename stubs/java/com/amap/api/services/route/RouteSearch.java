// Stand-in for AMap's search SDK (com.amap.api.services.route.RouteSearch). AMap's route servers
// can't be had, so a drive route is worked out from its two points alone: one path whose distance is
// the great-circle distance x 1.3 (road factor), whose duration is that distance at an average
// 40 km/h, and whose one step runs straight from start to end. The drive mode, waypoints and avoided
// areas/roads don't change it. The result reaches the listener on the main looper with rCode 1000
// (AMapException.CODE_AMAP_SUCCESS), or 1901 with a null result when a point is missing.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.amap.Place;

public class RouteSearch {
    public static final int DrivingShortDistance = 2;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (from == null || to == null) {
                    listener.onDriveRouteSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                    return;
                }
                float metres = (float) (Place.distance(from.getLatitude(), from.getLongitude(),
                        to.getLatitude(), to.getLongitude()) * 1.3);
                long seconds = Math.round(metres / (40000 / 3600.0));
                DriveStep step = new DriveStep(Arrays.asList(from, to));
                DrivePath path = new DrivePath(metres, seconds, Collections.singletonList(step));
                listener.onDriveRouteSearched(new DriveRouteResult(from, to, Collections.singletonList(path)),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidAreas, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
