// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch). AMap's place servers
// can't be had, so a keyword search finds the places in stubs' places table whose name contains the
// keyword, only in the query's city when the city limit is set and a city is given (a city matches
// with or without its 市), at most page-size of them (default 20). The category filter doesn't
// narrow the table. The result reaches the listener on the main looper with rCode 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import standin.amap.Place;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                ArrayList<PoiItem> pois = new ArrayList<>();
                boolean anyCity = !query.cityLimit || query.city == null || query.city.isEmpty();
                for (Place p : Place.all()) {
                    if (pois.size() < query.pageSize && p.name.contains(query.keyword)
                            && (anyCity || p.city.startsWith(query.city))) {
                        pois.add(new PoiItem(new LatLonPoint(p.lat, p.lon), p.name, p.district + p.street + p.number));
                    }
                }
                listener.onPoiSearched(new PoiResult(pois), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public static class Query {
        final String keyword, city;
        boolean cityLimit;
        int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setCityLimit(boolean limit) {
            cityLimit = limit;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
