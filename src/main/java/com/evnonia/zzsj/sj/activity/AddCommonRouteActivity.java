/*
 * Lets a user pick a start and an end point on an AMap map, previews a shortest-distance driving
 * route between them, and sends both ends with a route name to the server as a common route.
 * onCreate shows a loading dialog, binds the views, then starts a one-shot location fix whose
 * listener fills in the start point and the city. Picking either end in SearchPositionActivity
 * returns through onActivityResult, which calls getRoute; that draws markers and starts an async
 * drive search answered in onDriveRouteSearched. Each end is held twice, as a LatLng for markers
 * and upload and as a LatLonPoint for the route search, and every change updates both together.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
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
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.MDriverRouteOverlay;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 添加常用路线
 */
public class AddCommonRouteActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, LocationSource {
    /**
     * 头部标题文字
     */
    protected TextView mTvTitle;
    /**
     * 后退按钮
     */
    protected ImageView mIvBack;
    /**
     * 起点文字
     */
    protected TextView mTvFrom;
    /**
     * 终点文字
     */
    protected TextView mTvTo;
    /**
     * 交换
     */
    protected LinearLayout mTvExchange;
    /**
     * 时间
     */
    protected TextView mTvTime;
    /**
     * 命名
     */
    protected EditText mEdtName;
    /**
     * 地图
     */
    protected MapView mMvMap;
    /**
     * 提交
     */
    protected Button mBtnCommit;
    /**
     * 加载
     */
    private LoadDialog mLoad;
    /**
     * 地图控制器
     */
    private AMap aMap;
    /**
     * 定位客户端
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * UI控制
     */
    private UiSettings uiSettings;
    /**
     * 状态
     */
    private int type;
    /**
     * 起点经纬度
     */
    private LatLng mFromPoi;
    /**
     * 终点经纬度
     */
    private LatLng mToPoi;
    /**
     * 路线规划路线查找
     */
    private RouteSearch mRouteSearch;
    /**
     * 定位参数
     */
    private AMapLocationClientOption mLocationOption;
    /**
     * 路线结果
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * 定位源回调
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * 起点
     */
    private LatLonPoint mStartPoi;
    /**
     * 终点
     */
    private LatLonPoint mEndPoi;
    /**
     * 当前定位地址
     */
    private String address;
    /**
     * City from the location fix with its last character dropped; it is passed to
     * SearchPositionActivity to limit the search and is null until a fix succeeds.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_common_route);
        // Route status from the caller, -1 when the extra is absent; it is forwarded unchanged to
        // SearchPositionActivity and to the server.
        type = getIntent().getIntExtra("status", -1);
        mLoad = new LoadDialog(this);
        // The dialog stays up until the location listener runs, which dismisses it after both
        // successful and failed fixes.
        mLoad.show();
        initView(savedInstanceState);
        initLocation();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.add_common_route_tv_from) {
            Intent intent = new Intent(this, SearchPositionActivity.class);
            intent.putExtra("city", city);// 传城市名，限定搜索范围
            intent.putExtra("status", type);//传常用路线状态
            // Request code 1 makes onActivityResult treat the picked place as the start point.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.add_common_route_tv_to) {
            Intent intent = new Intent(this, SearchPositionActivity.class);
            intent.putExtra("city", city);
            intent.putExtra("status", type);//传常用路线状态
            // Request code 2 makes onActivityResult treat the picked place as the end point.
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.add_common_route_tv_exchange) {
            //点击交换按钮：交换两个位置经纬度坐标
            //坐标
            LatLng temp = mFromPoi;
            // The coordinates are swapped every time, even when one side is null, while the labels
            // below only move when at least one side shows a chosen place.
            mFromPoi = mToPoi;
            mToPoi = temp;
            //路线规划坐标
            LatLonPoint tempPoint = mStartPoi;
            mStartPoi = mEndPoi;
            mEndPoi = tempPoint;
            //交换起点和终点的文字
            String from = mTvFrom.getText().toString();
            String to = mTvTo.getText().toString();
            //判断起点文字是否为选择起点
            if (from.equals("选择起点")) {
                //判断终点是否为选择终点
                if (!to.equals("选择终点")) {
                    //不是直接交换
                    mTvFrom.setText(to);
                    // Example: start label 选择起点 and end label A give start label A and end label
                    // 选择终点; no route is planned in this case.
                    mTvTo.setText("选择终点");
                }
            } else {
                //判断终点是否为选择终点
                if (to.equals("选择终点")) {
                    //是，将起点赋值给终点,起点为选择起点
                    mTvTo.setText(from);
                    // Mirror case: a chosen start with no chosen end moves to the end label, and
                    // the start label returns to its placeholder.
                    mTvFrom.setText("选择起点");
                } else {
                    //均已选择，则互相交换
                    mTvFrom.setText(to);
                    // The route is redrawn only when both labels hold places, and it uses the
                    // points swapped above.
                    mTvTo.setText(from);
                    //重新规划路线
                    getRoute();
                }
            }
        } else if (view.getId() == R.id.add_common_route_tv_time) {
            datePicker(mTvTime);
        } else if (view.getId() == R.id.add_common_route_btn_commit) {
            // The labels are read as shown; a label reading 当前位置 is replaced by the located
            // address below.
            String from = mTvFrom.getText().toString();
            String to = mTvTo.getText().toString();
            String name = mEdtName.getText().toString();
            // Submitting needs a name and both coordinates; otherwise only a toast is shown and
            // nothing is sent.
            if (from.equals("请选择起点")
                    || to.equals("请选择终点")
                    || TextUtils.isEmpty(name)
                    || mFromPoi == null
                    || mToPoi == null) {
                NotifyUtil.show("当前信息填写不全,请检查");
            } else {
                // The stored address from the location fix is sent in place of the literal text
                // 当前位置.
                if (from.equals("当前位置")) {
                    from = address;
                }

                if (to.equals("当前位置")) {
                    to = address;
                }

                // The dialog is dismissed by the request's onNext or onError.
                mLoad.show();
                addCommonRoute(from, to);
            }
        }
    }

    /**
     * The name field gets no listener because it is only read on submit.
     */
    private void initView(Bundle savedInstanceState) {
        mIvBack = findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("添加路线");
        mTvFrom = findViewById(R.id.add_common_route_tv_from);
        mTvFrom.setOnClickListener(this);
        mTvTo = findViewById(R.id.add_common_route_tv_to);
        mTvTo.setOnClickListener(this);
        mTvExchange = findViewById(R.id.add_common_route_tv_exchange);
        mTvExchange.setOnClickListener(this);
        mTvTime = findViewById(R.id.add_common_route_tv_time);
        mTvTime.setOnClickListener(this);
        mEdtName = findViewById(R.id.add_common_route_edt_name);
        mMvMap = findViewById(R.id.add_common_route_mv_map);
        // MapView must receive onCreate with the saved state before initLocation calls getMap on
        // it.
        mMvMap.onCreate(savedInstanceState);
        mBtnCommit = findViewById(R.id.add_common_route_btn_commit);
        mBtnCommit.setOnClickListener(this);
    }

    /**
     * 初始化高德地图定位和路线规划
     */
    private void initLocation() {
        //初始化定位客户端
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次
        mLocationOption.setOnceLocation(true);
        // Together with once-location this asks for the latest fix, and setNeedAddress makes
        // getCity and getAddress filled in the listener.
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        // Network timeout of 20000 ms, that is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // Needs initView to have run first, since mMvMap is bound there.
        aMap = mMvMap.getMap();
        //设置完成监听
        aMap.setOnMapLoadedListener(this);
        // Route results come back asynchronously to onDriveRouteSearched on this activity.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        uiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        aMap.setLocationSource(this);//设置定位监听
        // Enabling the location layer makes the map call activate with its own listener.
        aMap.setMyLocationEnabled(true);//显示定位层并且可以触发定位，默认是false
        uiSettings.setMyLocationButtonEnabled(false);//隐藏定位按钮
        //显示指南针
        uiSettings.setCompassEnabled(true);
        //缩放按钮位置
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        // Started last, so the map, marker code and listener are all ready when the first fix
        // arrives.
        mLocationClient.startLocation();//启动定位
    }

    /**
     * 位置监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored entirely, which leaves the loading dialog showing.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    //定位成功后赋值到全局变量中
                    city = amapLocation.getCity();
                    // Drops the last character, for example 杭州市 becomes 杭州; an empty name stays empty.
                    city = city.isEmpty() ? city : city.substring(0, city.length() - 1);
                    // The fix becomes the start point in both coordinate forms, so the user can
                    // submit without picking a start.
                    mFromPoi = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    mStartPoi = new LatLonPoint(amapLocation.getLatitude(), amapLocation
                            .getLongitude());
                    //赋值地址
                    address = amapLocation.getAddress();
                    // The start label shows the located address rather than 当前位置.
                    mTvFrom.setText(address);
                    //绘制我的位置标记
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(mFromPoi);
                    markerOption.title("当前位置").snippet(address);
                    markerOption.visible(true);
                    //设置Bitmap
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap
                            (BitmapFactory.decodeResource(getResources(),
                                    R.drawable.i_an_here));
                    //设置一个bitmap
                    markerOption.icon(bitmapDescriptor);
                    // The marker for the current position is added before the camera moves there
                    // at zoom level 19.
                    aMap.addMarker(markerOption);
                    //将镜头移动到当前位置
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFromPoi, 19));
                    // Updates stop after the first successful fix.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    NotifyUtil.show("当前定位失败,请检查网络设置和定位设置");
                    NotifyUtil.debugInfo("添加常用路线--->" + amapLocation.getErrorInfo());
                }
                mLoad.dismiss();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as leaving the search screen with back, leave both
        // ends unchanged.
        if (resultCode == RESULT_OK) {
            // Missing coordinates default to 0. Request 1 fills the start and request 2 the end.
            // Either one plans the route again once both ends are set.
            String place = data.getStringExtra("address_name");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            if (requestCode == 1) {
                //起点地址
                mTvFrom.setText(place);
                mFromPoi = new LatLng(lat, lon);
                mStartPoi = new LatLonPoint(lat, lon);
                // getRoute does nothing until the other end is also set.
                getRoute();
            } else if (requestCode == 2) {
                //终点地址
                mTvTo.setText(place);
                mToPoi = new LatLng(lat, lon);
                mEndPoi = new LatLonPoint(lat, lon);
                getRoute();

            }
        }
    }

    /**
     * 获取规划路线
     */
    private void getRoute() {
        // Both points are needed. Otherwise nothing is drawn and no dialog is shown.
        if (mStartPoi != null && mEndPoi != null) {
            // This dialog is dismissed in onDriveRouteSearched.
            mLoad.show();
            // Clearing removes earlier markers and routes, including the current-position marker.
            aMap.clear();// 清理地图上的所有覆盖物
            // mFromPoi and mToPoi are always set together with mStartPoi and mEndPoi, so both
            // markers have positions here.
            aMap.addMarker(new MarkerOptions()
                    .position(mFromPoi)
                    .title("在这里上车")
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_starting_point)));
            aMap.addMarker(new MarkerOptions()
                    .position(mToPoi)
                    .title("在这里下车")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point)));
            // searchRouteResult reads the current start and end points when it builds the query.
            searchRouteResult(RouteSearch.DrivingShortDistance);
        }
    }

    /**
     * 实现路线规划
     *
     * @param routeType 驾车路线模式
     */
    private void searchRouteResult(int routeType) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoi, mEndPoi);
        // The query has no waypoints, no avoid areas and an empty avoid-road name.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                routeType, null, null, "");
        // This returns at once; the result arrives later in onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MapView; finish has already stopped the location client and cleared the
        // map.
        mMvMap.onDestroy();
    }

    @Override
    public void finish() {
        // Runs for the back button and for a successful submit alike, so the location client is
        // stopped and destroyed on both paths.
        super.finish();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        aMap.clear();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Only the first listener the map hands over is kept; later activations do not replace it.
        if (mListener == null) {
            mListener = onLocationChangedListener;
        }
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Clearing here also removes the two markers that getRoute just added.
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    mDriveRouteResult = driveRouteResult;
                    // Only the first returned path is drawn.
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    // The overlay takes its start and target from the search result, not from the
                    // picked points.
                    MDriverRouteOverlay drivingRouteOverlay = new MDriverRouteOverlay(this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);

                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (driveRouteResult.getPaths() == null) {
                    mLoad.dismiss();
                }
            } else {
                mLoad.dismiss();
            }
        } else {
            mLoad.dismiss();
        }
        // The dialog is dismissed in every case, including after a path is drawn.
        mLoad.dismiss();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 添加常用路线
     *
     * @param from 起点地址
     * @param to   终点地址
     */
    private void addCommonRoute(String from, String to) {
        RetrofitService retrofitService = RetrofitService.getInstance();
        HitchInterface service = retrofitService.getService(HitchInterface.class);
        // Sends the user id and session, then for each end its address, longitude and latitude as
        // decimal strings (120.15 becomes "120.15"), then the status and the name; longitude comes
        // before latitude.
        Observable<BaseResponse> observable = service.addCommonRoute(getUid(), getSid(), from,
                "" + mFromPoi.longitude, "" + mFromPoi.latitude, to, "" + mToPoi
                        .longitude, "" + mToPoi.latitude, type, mEdtName.getText()
                        .toString());
        retrofitService.toSubscribe(observable, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the dialog closes and the screen stays open so the user
                // can submit again.
                mLoad.dismiss();
                NotifyUtil.debugInfo("添加常用路线-->" + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                mLoad.dismiss();
                // A succeed value of 1 means the route was saved; finish then closes the screen
                // and releases location and map.
                if (baseResponse.getSucceed() == 1) {
                    NotifyUtil.show("添加路线成功");
                    finish();
                } else {
                    // Any other value goes to reLogin with the server's error text.
                    reLogin(baseResponse.getError_desc());
                }
            }
        });
    }
}
