/*
 * Runs AMap POI keyword searches and feeds the results into a list shared with a SearchAdapter.
 * onSearch starts an asynchronous query limited to one city. AMap later calls onPoiSearched, which
 * turns each POI into an Address, replaces the shared list's contents and tells the adapter to
 * redraw. The single instance lives in a static field, so the context, adapter and list from the
 * first getInstance call stay in use until setAdapter swaps the adapter.
 */
package com.evnonia.zzsj.sj.utils;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evnonia.zzsj.sj.adapter.SearchAdapter;
import com.evnonia.zzsj.sj.bean.Address;

import java.util.ArrayList;
import java.util.List;

public class InputTask implements PoiSearch.OnPoiSearchListener {
   private PoiSearch mSearch;
   private SearchAdapter mAdapter;
   private Context mContext;
   public static InputTask mInstance;
   private List<Address> mAddressBeanList;

    private InputTask(Context context, SearchAdapter adapter, List<Address> addressBeanList) {
        mContext = context;
        mAdapter = adapter;
        mAddressBeanList = addressBeanList;
    }

    /**
     * Later calls return the existing instance and ignore their arguments.
     */
    public static InputTask getInstance(Context context, SearchAdapter adapter, List<Address> addressBeanList){
        if (mInstance == null) {
            synchronized (InputTask.class) {
                if (mInstance == null) {
                    mInstance = new InputTask(context, adapter, addressBeanList);
                }
            }
        }
        return mInstance;
    }

    public void setAdapter(SearchAdapter adapter) {
        this.mAdapter = adapter;
    }

   public void onSearch(String keyword, String city) {
       String type = "餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务" +
               "|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务" +
               "|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
       PoiSearch.Query query = new PoiSearch.Query(keyword, type, city);

       // 设置是否只返回该城市的POI  cityLimit  boolean指定最终返回的POI搜索结果是否仅包含limitCity中限定的城市
       query.setCityLimit(true);
       // No page number is set, so one page of up to 60 results is requested.
       query.setPageSize(60);// 设置每页最多返回多少条poiitem

       mSearch = new PoiSearch(mContext, query);
       mSearch.setOnPoiSearchListener(this);
       mSearch.searchPOIAsyn();// 异步搜索
   }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        Log.i("aa", rCode + "");
        // Other codes or a null result leave the list and adapter unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (null != poiResult) {
                Log.i("aa", "333");
                ArrayList<Address> data = new ArrayList<>();
                ArrayList<PoiItem> pois = poiResult.getPois();
                // Each POI's coordinates, title and snippet become one Address, kept in result
                // order.
                for (int i = 0; i < pois.size(); i++) {
                    LatLonPoint latLonPoint = pois.get(i).getLatLonPoint();
                    double lon = latLonPoint.getLongitude();
                    double lat = latLonPoint.getLatitude();
                    String title = pois.get(i).getTitle();
                    String text = pois.get(i).getSnippet();
                    data.add(new Address(lon,lat,title,text));
                }
                // The list is updated in place, so any holder of the same reference, such as the
                // adapter if it was given this list, sees the new results.
                mAddressBeanList.clear();
                mAddressBeanList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
