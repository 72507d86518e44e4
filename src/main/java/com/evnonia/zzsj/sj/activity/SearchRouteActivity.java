/*
 * Lets the user set a start and an end point on an AMap map, draws a driving route between them,
 * and passes both points to GuestListActivity. onCreate builds the views and starts one location
 * fix. A successful fix fills the start, clears the map and adds a pin fixed at screen centre.
 * Each time the camera stops, the pin's position is reverse-geocoded as the new start, until a
 * route exists. Points chosen in SearchPositionActivity (request codes 1 and 2) go through
 * onActivityResult into getRoute, whose async result draws the first path. mFromPoi/mStartPoi and
 * mToPoi/mEndPoi are kept in pairs with the same coordinates in the map and search SDK types, and
 * mLoad is shown before each async request and dismissed in its callback.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.dialog.ChooseNumDialog;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.DimenUtil;
import com.evnonia.zzsj.sj.utils.MDriverRouteOverlay;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

/**
 * Registers itself as click, map, route-search, geocode, touch and location-source listener, so
 * most SDK results arrive in the overrides below.
 */
public class SearchRouteActivity extends BaseActivity implements View.OnClickListener,AMap.OnMapLoadedListener,RouteSearch.OnRouteSearchListener, LocationSource,GeocodeSearch.OnGeocodeSearchListener,AMap.OnMapTouchListener {
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected TextView mTvTime;
    protected Button mBtnSearch;
    protected MapView mMvMap;
    protected TextView mTvSeatNum;
//    初始化地图元素
    private AMap aMap;
    private UiSettings uiSettings;
//    定位元素
    public AMapLocationClient mLocationClient = null;
    /**
     * Holds the first listener passed to activate; later calls leave it unchanged.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
//    初始化路线
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Search-SDK start and end; both must be non-null before getRoute runs a search or the search
     * button opens the next screen.
     */
    private LatLonPoint mStartPoi,mEndPoi;
    /**
     * Map-SDK copies of the same points, used for markers and for the coordinate extras.
     */
    private LatLng mFromPoi,mToPoi;
//    选点使用
    private GeocodeSearch geocodeSearch;
    private RetrofitService mInstance;
    private HitchInterface mService;
    //    加载
    private LoadDialog mLoad;
//    城市
    private String city;
//    详细地址
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search_route);
        mLoad=new LoadDialog(this);
        mInstance=RetrofitService.getInstance();
        setTranslucentSystemUI(true,true);
        mService=mInstance.getService(HitchInterface.class);
        initView();
        // Dismissed in mLocationListener once any non-null location arrives, whether it succeeded
        // or failed.
        mLoad.show();
        initLocation(savedInstanceState);
    }

    //    初始化定位
    private void initLocation(Bundle savedInstanceState) {
        // MapView must get its onCreate with the saved state before getMap; the lifecycle
        // overrides below forward the rest.
        mMvMap.onCreate(savedInstanceState);
        aMap=mMvMap.getMap();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, using the latest result instead of the first fast one.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        // Network timeout of 20000 ms, i.e. 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
//        禁止缓存
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        aMap.setOnMapLoadedListener(this);
        mRouteSearch=new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
//        控制地图控件属性
        uiSettings = aMap.getUiSettings();
//        设置定位
        aMap.setLocationSource(this);
//        设置定位监听
        aMap.setMyLocationEnabled(true);
        aMap.setOnMapTouchListener(this);
//定位按钮隐藏
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
//        开启定位
        mLocationClient.startLocation();
//        设置地图内监听（选取地点）
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                NotifyUtil.debugInfo("-->OnMapLoadedListener.onMapLoaded()!");
            }
        });
//        地图视野改变
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition postion) {
                LatLng latLng;
                // screenMarker stays null until the first successful fix calls addMarker, so
                // camera moves before that are only logged.
                if(screenMarker!=null){
                    // The marker is pinned to a screen pixel, so after a pan its geographic
                    // position is the new point under the pin.
                    latLng=screenMarker.getPosition();
                    screenCenterLatLng = latLng;
                    //将地图上的点的坐标转换为屏幕上的坐标
                    Point point =aMap.getProjection().toScreenLocation(latLng);
                    // Target is the point 125 dp above the pin on screen, the peak of the jump
                    // animation.
                    point.y -= DimenUtil.dp2px(125);
                    LatLng target =aMap.getProjection().fromScreenLocation(point);
                    //使用TranslateAnimation,填写一个需要变化的地理坐标
                    Animation animation = new TranslateAnimation(target);
                    animation.setInterpolator(new Interpolator() {
                        @Override
                        public float getInterpolation(float input) {
                            // Runs 0 to 0.5 and back to 0, so the pin rises and returns: input
                            // 0.25 gives 0.5-2*0.0625=0.375, 0.5 gives 0.5, 0.75 gives
                            // 0.5-sqrt(0.25*0.75)≈0.067, and 1 gives 0.
                            return input<=0.5?(float) (0.5-2.0*(0.5-input)*(0.5-input)):(float) (0.5f-Math.sqrt((input-0.5f)*(1.5f-input)));
                        }
                    });
                    // The jump lasts 600 ms.
                    animation.setDuration(600);
                    //设置动画
                    screenMarker.setAnimation(animation);
                    //开始动画
                    screenMarker.startAnimation();
                    // Once a route has been searched and a destination exists, panning no longer
                    // moves the start.
                    if(mToPoi==null||!hasRoute) {
                        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                        // Looks up the address within 200 m, with the point read as AMap
                        // coordinates.
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                        mLoad.show();
                        geocodeSearch.getFromLocationAsyn(query);
                        // The start coordinates change at once; the start text changes only when
                        // onRegeocodeSearched returns.
                        mFromPoi = new LatLng(latLng.latitude, latLng.longitude);
                        mStartPoi = new LatLonPoint(latLng.latitude, latLng.longitude);
                    }
                }else{
                    NotifyUtil.debugInfo("screenMarker---> is null");
                }
            }
        });
    }

    //定义 AMapLocationListener 监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功
                    //获取城市
                    city=aMapLocation.getCity();
//                    截取城市
                    city=city.isEmpty()?city:city.substring(0,city.length()-1);
                    NotifyUtil.debugInfo("城市-->"+city);
                    current=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    // This address also stands in for fields that show the label "当前位置" when the
                    // search button is pressed.
                    address = aMapLocation.getCity() + aMapLocation.getDistrict() +
                            aMapLocation.getStreet() + aMapLocation.getStreetNum();
                    moveCamera(current,aMap);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(current).title("当前位置").snippet(aMapLocation.getAddress()).visible(true);
                    //显示定位图片
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.i_an_here));
                    markerOptions.icon(bitmapDescriptor);
                    aMap.addMarker(markerOptions);
                    mTvFrom.setText(address);
                    mFromPoi = current;
                    mStartPoi = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // clear removes every marker, including the one added just above, so after
                    // this block only the centre pin from addMarker remains.
                    aMap.clear();
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(mFromPoi));
                    // Zoom level 15 is applied after centring on the start.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    // Must follow the camera moves so the pin is placed at the new centre pixel.
                    addMarker();
                    // Location stops after the first success; later start changes come from
                    // panning or the search screen.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    NotifyUtil.debugInfo("AmapError--->location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
                mLoad.dismiss();
            }
        }
    };

    /**
     * Coordinates of the last successful fix.
     */
    private LatLng current;

    private Marker screenMarker;
    /**
     * Pin position at the last camera stop; only written in this class.
     */
    LatLng screenCenterLatLng;
    /**
     * Set by getRoute; while true and mToPoi is set, camera stops skip reverse geocoding.
     */
    private boolean hasRoute=false;

    /**
     * Places the pin, centre-anchored, at the screen pixel of the current camera target and keeps
     * it fixed there while the map moves.
     */
    private void addMarker() {
        LatLng latLng=aMap.getCameraPosition().target;
        Point screenPosition=aMap.getProjection().toScreenLocation(latLng);
        screenMarker= aMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        screenMarker.setPositionByPixels(screenPosition.x,screenPosition.y);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.layout_title_iv_back){
            finish();
        }else if(view.getId()==R.id.search_route_tv_from){
            Intent intent=new Intent(SearchRouteActivity.this,SearchPositionActivity.class);
//            传递城市参数
            intent.putExtra("city",city);
            // Both pickers get the current city and status 11; request code 1 means start and 2
            // means end, as matched in onActivityResult.
            intent.putExtra("status",11);
            startActivityForResult(intent,1);
        }else if(view.getId()==R.id.search_route_tv_to){
            Intent intent=new Intent(SearchRouteActivity.this,SearchPositionActivity.class);
//            传递城市参数
            intent.putExtra("city",city);
            intent.putExtra("status",11);
            startActivityForResult(intent,2);
        }else if(view.getId()==R.id.search_route_tv_start_time){
            datePicker(mTvTime);
        }else if(view.getId()==R.id.search_route_btn_search){
          // Both points must be set; otherwise only a message is shown.
          if(mStartPoi!=null&&mEndPoi!=null) {
//              获取各项参数数据，传递到乘客列表
              Intent intent = new Intent(SearchRouteActivity.this, GuestListActivity.class);
              // A field still reading "当前位置" is replaced by the located or geocoded address text.
              if(mTvFrom.getText().toString().equals("当前位置")){
                  intent.putExtra("from", address);
              }else {
                  intent.putExtra("from", mTvFrom.getText().toString());
              }
              // Coordinates are sent as strings by concatenating them with "".
              intent.putExtra("from_lat", "" + mFromPoi.latitude);
              intent.putExtra("from_lon", "" + mFromPoi.longitude);

              if(mTvTo.getText().toString().equals("当前位置")){
                  intent.putExtra("to", address);
              }else {
                  intent.putExtra("to", mTvTo.getText().toString());
              }
              intent.putExtra("to_lat", "" + mToPoi.latitude);
              intent.putExtra("to_lon", "" + mToPoi.longitude);
              startActivity(intent);
              // This screen closes after opening the list, so back does not return to it.
              finish();
          }else{
              NotifyUtil.show("起点或者终点未设置");
          }
        }else if(view.getId()==R.id.search_route_tv_seatNum){
            // Subclasses the dialog only to copy the chosen number into the seat field.
            ChooseNumDialog dialog=new ChooseNumDialog(this){
                @Override
                public void onValueChosen(int num) {
                    super.onValueChosen(num);
                    mTvSeatNum.setText(""+num);
                }
            };
            dialog.show();
        }
    }

    private void initView() {
        mIvBack= (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle= (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("搜索同行乘客行程及报价");
        mTvFrom= (TextView) findViewById(R.id.search_route_tv_from);
        mTvFrom.setOnClickListener(this);
        mTvTo= (TextView) findViewById(R.id.search_route_tv_to);
        mTvTo.setOnClickListener(this);
        mTvTime= (TextView) findViewById(R.id.search_route_tv_start_time);
        mTvTime.setOnClickListener(this);
        mBtnSearch= (Button) findViewById(R.id.search_route_btn_search);
        mBtnSearch.setOnClickListener(this);
        mMvMap= (MapView) findViewById(R.id.search_route_mv_map);
        mTvSeatNum= (TextView) findViewById(R.id.search_route_tv_seatNum);
        mTvSeatNum.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; missing lat or lon extras default to 0.
        if(resultCode==Activity.RESULT_OK){
            String address_name=data.getStringExtra("address_name");
            double lat=data.getDoubleExtra("lat",0);
            double lon=data.getDoubleExtra("lon",0);
            if(requestCode==1){
                mTvFrom.setText(address_name);
                mFromPoi=new LatLng(lat,lon);
                mStartPoi=new LatLonPoint(lat,lon);
                // getRoute does nothing until both start and end are set, so the first pick alone
                // only updates the field.
                getRoute();
            }else if(requestCode==2){
                mTvTo.setText(address_name);
                mToPoi=new LatLng(lat,lon);
                mEndPoi=new LatLonPoint(lat,lon);
                getRoute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        aMap.clear();
        mMvMap.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        aMap.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvMap.onSaveInstanceState(outState);
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Removes the start and end markers getRoute added before the route overlay is drawn.
        aMap.clear();
        mLoad.dismiss();
        if(rCode==AMapException.CODE_AMAP_SUCCESS){
            if(result!=null&&result.getPaths()!=null){
                // Only the first returned path is drawn; node markers are hidden and the camera
                // fits the route.
                if(result.getPaths().size()>0){
                    mDriveRouteResult=result;
                    final DrivePath drivePath=mDriveRouteResult.getPaths().get(0);
                    MDriverRouteOverlay drivingRouteOverlay = new MDriverRouteOverlay(SearchRouteActivity.this, aMap,drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                }else if(result.getPaths()==null){
                    NotifyUtil.show("获取路线失败");
                }
            }else{
                NotifyUtil.show("获取路线失败");
            }
        }else{
            NotifyUtil.show("获取路线失败");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps the first listener the map passes in.
        if (mListener == null) {
            mListener = onLocationChangedListener;
        }
    }

    @Override
    public void deactivate() {

    }

    /**
     * Sets hasRoute, shows the loader, redraws the start and end markers and searches for the
     * shortest-distance driving route; the result comes back in onDriveRouteSearched.
     */
    private void getRoute(){
        if(mStartPoi!=null&&mEndPoi!=null) {
            hasRoute=true;
            mLoad.show();
            aMap.clear();
//            向地图中添加起点和终点
            aMap.addMarker(new MarkerOptions().position(mFromPoi).title("在这里上车")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_starting_point)));
            aMap.addMarker(new MarkerOptions().position(mToPoi).title("在这里下车")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point)));
            searchRouteResult(RouteSearch.DrivingShortDistance);
        }
    }

    /**
     * Builds a driving query from mStartPoi to mEndPoi with no waypoints, no avoided areas and an
     * empty avoided road, then runs it asynchronously.
     */
    private void searchRouteResult(int routeType) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoi, mEndPoi);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                routeType, null,
                null, "");//第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Dismissed first, so the loader closes on success and failure alike.
        mLoad.dismiss();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            final RegeocodeAddress regeocodeAddress=result.getRegeocodeAddress();
            if (result != null && regeocodeAddress != null
                    && regeocodeAddress.getFormatAddress() != null) {
                // Builds the address from city, district, street and building, replacing the one
                // from the location fix.
                address = regeocodeAddress.getCity()
                        + regeocodeAddress.getDistrict()
                        + regeocodeAddress.getStreetNumber().getStreet()
                        + regeocodeAddress.getBuilding();
                mTvFrom.setText(address);
            } else {
                NotifyUtil.debugInfo("反地理编码无结果?");
            }
        } else {
            NotifyUtil.show("获得当前地址失败");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }


    int page=1;
}
