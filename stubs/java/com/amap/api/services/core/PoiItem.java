// Stand-in for AMap's search SDK (com.amap.api.services.core.PoiItem): one place found by PoiSearch,
// taken from stubs' places table.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String title, snippet;

    public PoiItem(LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /** The place's district, street and number. */
    public String getSnippet() {
        return snippet;
    }
}
