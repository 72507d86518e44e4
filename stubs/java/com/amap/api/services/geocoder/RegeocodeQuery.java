// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeQuery): the point to
// reverse-geocode. The radius and coordinate type don't change the stand-in's answer (the nearest
// place in the table).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
