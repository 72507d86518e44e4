/*
 * Shows a running express order and the driver's live position. It reads order_id from the
 * launching intent, fetches the order through OrderInterface.orderInfo, and fills origin,
 * passenger phone, time and price. A continuous high-accuracy AMapLocationClient feeds each fix to
 * the map through LocationSource: activate stores the map's listener, and the location callback
 * pushes fixes into it. setMapInfo places pickup and drop-off markers and starts an asynchronous
 * driving route search, which onDriveRouteSearched draws as an MDriverRouteOverlay. The MapView
 * lifecycle is forwarded from each matching activity callback.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.evnonia.zzsj.sj.utils.MDriverRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.OrderInfoResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.OrderInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.Subscriber;

/**
 * 快车运行界面。
 */

public class ExpressRunningActivity extends BaseActivity
        implements View.OnClickListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, LocationSource {

    protected ImageView mIvBack;

    protected TextView mTvTitle;

    protected TextView mTvMore;

    protected CircleImageView mIvHeadImg;

    protected TextView mTvUserName;

    protected TextView mTvPoiFrom;

    protected TextView mTvPoiTo;

    protected ImageView mIvMore;

    protected ImageView mIvChat;

    protected TextView mTvPlaceMobile;

    protected TextView mTvTime;

    protected ImageView mIvNavigation;

    protected TextView mTvCenterDistance;

    protected TextView mTvCenterTime;

    protected LinearLayout mBtnCome;

    protected LinearLayout mGroupFinishPrice;

    protected TextView mTvPrice;

    protected TextView mTvFinish;

    protected LinearLayout mSuperGroupBottom;

    protected MapView mMvMap;
    /**
     * Pickup and drop-off points that setMapInfo reads; both must be non-null before it is called.
     */
    LatLng mFromPoi;
    LatLng mToPoi;
    /**
     * The latest successful fix, overwritten by the location callback on every update.
     */
    private double current_lat;
    private double current_lon;
    private LatLng current_latLng;

    /**
     * 地图
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * 定位客户端
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Listener the map hands over in activate. It is null until then, so earlier fixes only update
     * the current-position fields.
     */
    private LocationSource.OnLocationChangedListener mListener;

    //路线
    private RouteSearch mRouteSearch;

    /**
     * 定位参数
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * 定位回调
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Updates keep arriving because setOnceLocation is false. Each success overwrites the
        // current position and is passed to the map's mListener; each failure shows a message
        // again.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    current_lat = amapLocation.getLatitude();
                    current_lon = amapLocation.getLongitude();
                    current_latLng = new LatLng(current_lat, current_lon);
                    if (mListener != null) {
                        mListener.onLocationChanged(amapLocation);
                    }
                } else {
                    NotifyUtil.show("当前定位失败," + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Copies of the pickup and drop-off points that setMapInfo makes and searchRouteResult uses as
     * route endpoints.
     */
    private LatLng mFromPosition;
    private LatLng mEndPosition;
    private RetrofitService mInstance;
    private OrderInterface mOrder;
    private LoadDialog mLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_express_running);
        // initView binds the views, creates mOrder and mLoad, and calls mMvMap.onCreate. It must
        // run before initLocation, which reads the map, and before getOrderInfo, which needs mLoad
        // and mOrder.
        initView(savedInstanceState);
        initLocation();
        getOrderInfo();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //初始化Amap对象
        aMap = mMvMap.getMap();
        // Registers this activity, whose onMapLoaded does nothing.
        aMap.setOnMapLoadedListener(this);
        mRouteSearch = new RouteSearch(this);
        // Driving route results are delivered to this activity's onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this);
        uiSettings = aMap.getUiSettings();

        //设置显示定位按钮 并且可以点击
        aMap.setLocationSource(this);
        // Together with setLocationSource(this), this makes the map use this activity as its
        // location source, and both are set before startLocation.
        aMap.setMyLocationEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        //开始定位
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {//返回
            finish();
        } else if (v.getId() == R.id.layout_title_tv_more) {//更多
        } else if (v.getId() == R.id.guest_info_iv_chat) {//聊天
        } else if (v.getId() == R.id.express_info_iv_navigation) {//去终点
        } else if (v.getId() == R.id.express_info_btn_come) {//到达地点
            // Marking arrival swaps the arrive button for the price and finish group, reversing
            // the state set in initView.
            mGroupFinishPrice.setVisibility(View.VISIBLE);
            mBtnCome.setVisibility(View.GONE);
        } else if (v.getId() == R.id.express_info_tv_finish) {//行程已结束
        }
    }

    private void initView(Bundle savedInstanceState) {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        mTvTitle.setText("订单详情");
        mTvMore.setVisibility(View.VISIBLE);
        mIvHeadImg = (CircleImageView) findViewById(R.id.guest_info_iv_head_img);
        mIvHeadImg.setOnClickListener(this);
        mTvUserName = (TextView) findViewById(R.id.guest_info_tv_username);
        mTvPoiFrom = (TextView) findViewById(R.id.guest_info_tv_poi_from);
        mTvPoiTo = (TextView) findViewById(R.id.guest_info_tv_poi_to);
        mIvMore = (ImageView) findViewById(R.id.guest_info_iv_more);
        mIvMore.setOnClickListener(this);
        mIvChat = (ImageView) findViewById(R.id.guest_info_iv_chat);
        mIvChat.setOnClickListener(this);
        mTvPlaceMobile = (TextView) findViewById(R.id.express_info_tv_place_mobile);
        mTvTime = (TextView) findViewById(R.id.express_info_tv_time);
        mIvNavigation = (ImageView) findViewById(R.id.express_info_iv_navigation);
        mIvNavigation.setOnClickListener(this);
        mTvCenterDistance = (TextView) findViewById(R.id.express_info_tv_distance);
        mTvCenterTime = (TextView) findViewById(R.id.express_info_tv_time_center);
        mBtnCome = (LinearLayout) findViewById(R.id.express_info_btn_come);
        mBtnCome.setOnClickListener(this);
        mTvPrice = (TextView) findViewById(R.id.express_info_tv_price);
        mTvFinish = (TextView) findViewById(R.id.express_info_tv_finish);
        mTvFinish.setOnClickListener(this);
        mGroupFinishPrice = (LinearLayout) findViewById(R.id.express_info_group_finish_price);
        mSuperGroupBottom = (LinearLayout) findViewById(R.id.express_info_super_group_bottom);
        mMvMap = (MapView) findViewById(R.id.express_info_mv);
        aMap = mMvMap.getMap();
        mInstance = RetrofitService.getInstance();
        mOrder = mInstance.getService(OrderInterface.class);
        mLoad = new LoadDialog(this);
        // Starting state: the arrive button is shown and the price and finish group is hidden
        // until arrival.
        mGroupFinishPrice.setVisibility(View.GONE);
        mBtnCome.setVisibility(View.VISIBLE);
        // Passes the saved state to the map view; initLocation runs after this and takes the map
        // from it.
        mMvMap.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity's resume, pause, save and destroy calls to manage its
        // rendering and state.
        mMvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map view's state in the bundle that mMvMap.onCreate receives when the screen
        // is recreated.
        mMvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client runs continuously, so it must be stopped and destroyed with the screen,
        // whether or not it finished. Otherwise updates keep coming after the screen is gone.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mMvMap.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears map overlays and its cache as the screen closes; onDestroy later releases the
        // client and the map view.
        aMap.clear();
        aMap.removecache();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    private DriveRouteResult mDriveRouteResult;

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing first removes every earlier marker and route, including the ones added by
        // setMapInfo, before anything new is drawn.
        aMap.clear();
        // Any code other than success shows "获取路线失败".
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            //路线
            if (result != null && result.getPaths() != null) {
                // Only the first path is drawn, and an empty path list with a success code draws
                // nothing and shows no message.
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    MDriverRouteOverlay drivingRouteOverlay = new MDriverRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    // Node markers are hidden. removeFromMap then addToMap redraws the overlay,
                    // and zoomToSpan fits the camera to the route, using the start and end points
                    // taken from the result.
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    NotifyUtil.show("获取路线失败");
                }

            } else {
                NotifyUtil.show("获取路线失败");
            }
        } else {
            NotifyUtil.show("获取路线失败");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Only the first listener is kept; later calls do not replace it, and deactivate leaves it
        // set.
        if (mListener == null) {
            mListener = onLocationChangedListener;
        }
    }

    @Override
    public void deactivate() {

    }

    //设置Marker，路线，视图
    public void setMapInfo() {
        // New LatLng copies are made from the order points, and the search endpoints are read from
        // these copies.
        mFromPosition = new LatLng(mFromPoi.latitude, mFromPoi.longitude);
        mEndPosition = new LatLng(mToPoi.latitude, mToPoi.longitude);
        aMap.addMarker(new MarkerOptions().position(mFromPosition)
                .title("在这里上车")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_starting_point)));
        aMap.addMarker(new MarkerOptions().position(mEndPosition).title("在这里下车").icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_end_point)));
        //设置路线
        searchRouteResult(RouteSearch.DrivingShortDistance);
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchRouteResult(int type) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(mFromPosition.latitude, mFromPosition.longitude),
                new LatLonPoint(mEndPosition.latitude, mEndPosition.longitude));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, type, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns at once; success or failure is reported only through onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    private void getOrderInfo() {
        mLoad.show();
        // If the launching intent has no order_id, the request is sent with 0.
        mInstance.toSubscribe(mOrder.orderInfo(getUid(), getSid(), getIntent().getIntExtra("order_id", 0)), new Subscriber<OrderInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("订单详情--->" + e.getMessage());
            }

            @Override
            public void onNext(OrderInfoResponse response) {
                // Both onNext and onError close the loader, and onCompleted does nothing.
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    mTvPoiFrom.setText(response.getOrigin());
                    mTvPlaceMobile.setText(response.getPassenger_mobile());
                    // The order time goes through TimeUtil.formatDate before it is shown.
                    mTvTime.setText(TimeUtil.formatDate(response.getOrder_time()));
                    mTvPrice.setText(response.getPrice());
                } else {
                    // A failed response passes the server's error description to the inherited
                    // reLogin.
                    reLogin(response.getError_desc());
                }
            }
        });
    }


}
