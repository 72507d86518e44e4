/*
 * Lets a driver publish a ride offer by picking a start point, destination, seat count and
 * departure time on a map, then posting the offer with a server-computed per-person price. The
 * start point comes from one of three sources: a single location fix followed by dragging the map
 * under a centre pin (resolved by reverse geocoding), a search screen, or a known route passed in
 * or chosen later. Once both endpoints exist, getRoute marks them and a driving-route search runs;
 * its result fills the distance and duration fields, which getPrice sends with the seat count to
 * fetch the price label. The verify button checks the inputs, shows a confirmation dialog, and its
 * commit posts the offer through publishHitching. The hasRoute flag, the two coordinate pairs and
 * the price label are state shared by these callbacks.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evnonia.zzsj.sj.adapter.DefineMarkerInfoAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.CalculatePriceResponse;
import com.evnonia.zzsj.sj.bean.HitchRoutesResponse;
import com.evnonia.zzsj.sj.bean.PublishHitchingResponse;
import com.evnonia.zzsj.sj.dialog.ChooseNumDialog;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.PublishHitchingDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.OrderInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.DimenUtil;
import com.evnonia.zzsj.sj.utils.MDriverRouteOverlay;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.Date;

import rx.Subscriber;

/**
 * 发布顺风车
 */

public class PublishHitchingActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, LocationSource, AMap.OnMapTouchListener, GeocodeSearch.OnGeocodeSearchListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvMore;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected LinearLayout mTvSimple;
    protected TextView mTvTime;
    protected MapView mMvMap;
    protected Button mBtnVerify;
    protected EditText mEdtAdjustPrice;
    protected TextView mTvSeatNum;
    protected TextView mTvPrice;
    protected RelativeLayout mGroupBottom;

    private AMap aMap;
    private RouteSearch mRouteSearch;
    private LatLonPoint mStartPoi = null;
    private LatLng mFromPoi;
    private LatLonPoint mEndPoi = null;
    private LatLng mToPoi;
    private LoadDialog mLoad;
    private String city;
    private Intent intent;
    /**
     * Driving distance from the first route path, truncated to int; it stays 0 until a route
     * result arrives, and getPrice does nothing while it is 0.
     */
    private int dis = 0;
    private String time;
    /**
     * Driving duration from the same path, sent along when publishing.
     */
    private int dur = 0;
    /**
     * Sent as the status extra to the search and route screens and with the publish request;
     * getPrice passes the same literal 11.
     */
    int type = 11;
    /**
     * Adjusted per-person price typed by the driver; 0 means no adjustment, and publishHitching
     * then forwards reference_price to the detail screen instead.
     */
    double price = 0;
    double reference_price;
    private RetrofitService mInstance;
    private HitchInterface mHitchService;
    private String fromStr;
    private String toStr;
    private int seatNum;
    private HitchRoutesResponse.RouteBean route;
    private UiSettings uiSettings;
    private OnLocationChangedListener mListener;
    public AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    private String address;
    private GeocodeSearch geocodeSearch;
    private Marker screenMarker;
    private boolean isFirst = true;
    LatLng screenCenterLatLng;
    private OrderInterface mOrderInterface;
    /**
     * Set once getRoute runs with both endpoints; while it is true and a destination exists,
     * camera moves no longer replace the start point.
     */
    boolean hasRoute = false;
    private String formatAddress;
    private DefineMarkerInfoAdapter infoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish);
        // initView must run before initLocation, because initLocation reads the map from mMvMap,
        // and the MapView has to receive onCreate first.
        initView(savedInstanceState);
        mLoad = new LoadDialog(this);
        mLoad.show();
        mInstance = RetrofitService.getInstance();
        mOrderInterface = mInstance.getService(OrderInterface.class);
        mHitchService = mInstance.getService(HitchInterface.class);
        route = (HitchRoutesResponse.RouteBean) getIntent().getSerializableExtra("route");
        initLocation();
        // When no route is passed in, the loading dialog stays up until the location callback
        // dismisses it; with a known route, the route result dismisses it.
        if (route == null) {
            //没有已知路线时定位一次
            mLocationClient.startLocation();
        } else {
            setRouteFromKnown();
        }

    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Dismisses the dialog shown in onCreate on every callback, including a null location,
            // which leaves the labels unchanged.
            mLoad.dismiss();
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    city = amapLocation.getCity();
                    // Drops the last character of the city name before it goes to the search
                    // screens; an empty name stays empty.
                    city = city.isEmpty() ? city : city.substring(0, city.length() - 1);
                    // Built from the raw city name, so the last character removed from city above
                    // still appears in the label.
                    address = amapLocation.getCity()+amapLocation.getDistrict()+amapLocation.getStreet()+amapLocation.getStreetNum();
                    mTvFrom.setText(address);
                    mFromPoi = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    mStartPoi = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // Clearing removes any earlier overlays; the centre pin is then re-added at
                    // the new camera target, after the move to zoom 15.
                    aMap.clear();// 清理地图
                    aMap.moveCamera(CameraUpdateFactory.newLatLng(mFromPoi));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    addMarker();
                    // Once-location is already configured, so stopping here only releases the
                    // client after the first successful fix.
                    mLocationClient.stopLocation();
                } else {
                    //定位失败
                    NotifyUtil.show("当前定位失败,请判断GPS是否已经打开");
                    NotifyUtil.debugInfo("当前定位失败," + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Configures a one-shot, high-accuracy fix with address data and no cache, then wires every
     * map, geocode and route-search listener that the rest of the activity relies on.
     */
    private void initLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置优先返回最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //关闭wifi主动扫描
        mLocationOption.setWifiActiveScan(false);
        //设置网络请求超时时间,单位毫秒
        mLocationOption.setHttpTimeOut(20000L);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);


        aMap = mMvMap.getMap();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapTouchListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //设置点击marker事件监听器
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes marker taps, so tapping a marker does nothing here; only
                // the info-window click below acts.
                return true;
            }
        });
        //添加infowindow点击事件监听
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Uses formatAddress from the last reverse geocode as the start label and the
                // tapped marker's position as the start point; getRoute then draws only if a
                // destination is already set.
                NotifyUtil.debugInfo("onInfoWindowClick---->");
                LatLng position = marker.getPosition();
                mTvFrom.setText(formatAddress);
                mFromPoi = position;
                mStartPoi = new LatLonPoint(position.latitude, position.longitude);
                getRoute();
            }
        });
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        uiSettings = aMap.getUiSettings();
        //设置定位监听
        aMap.setLocationSource(this);
        //显示定位图层
        aMap.setMyLocationEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        //设置指南针
        uiSettings.setCompassEnabled(true);
        //设置放大缩小按钮的位置
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        //添加监听
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                NotifyUtil.debugInfo("-->OnMapLoadedListener.onMapLoaded()!");
            }
        });

        // Each time a pan or zoom ends, the centre pin bounces, and until a route exists the new
        // centre becomes the start point.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition postion) {
                //判断标记是否为空
                if (screenMarker != null) {
                    //屏幕中心的Marker会跟随屏幕移动
                    LatLng centerLatLng = screenMarker.getPosition();
                    screenCenterLatLng = centerLatLng;
                    Point markerPoint = aMap.getProjection().toScreenLocation(centerLatLng);
                    // The animation target is the point 125 dp above the pin on screen, converted
                    // back to a coordinate.
                    markerPoint.y -= DimenUtil.dp2px(125);
                    //从Screen投影到视图位置成功获取坐标
                    LatLng target = aMap.getProjection().fromScreenLocation(markerPoint);
                    //使用TranslateAnimation，填写一个需要移动的目标点
                    Animation animation = new TranslateAnimation(target);

                    animation.setInterpolator(new Interpolator() {
                        @Override
                        public float getInterpolation(float input) {
                            // 模拟 重加速度的interpolator
                            if (input <= 0.5) {
                                // The curve starts at 0, rises to 0.5 at the midpoint and returns
                                // to 0 at 1 (for example 0.25 gives 0.375), so the pin lifts about
                                // 62.5 dp toward the target and drops back to its place.
                                return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                            } else {
                                return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                            }
                        }
                    });
                    //整个移动所需要的时间
                    animation.setDuration(600);
                    //设置动画
                    screenMarker.setAnimation(animation);
                    //开始动画
                    screenMarker.startAnimation();
                    if (mToPoi != null && hasRoute) {
                        //已有路线时不更新出发点
                    } else {
                        //反地址解析
                        LatLonPoint latLonPoint = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
                        // Reverse geocode within 200 metres of the centre; the reply arrives in
                        // onRegeocodeSearched, which dismisses the dialog shown next.
                        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                        mLoad.show();
                        geocodeSearch.getFromLocationAsyn(query);
                        // The start coordinates change right away, before the address reply, so a
                        // publish in between pairs the new point with the old label.
                        mFromPoi = new LatLng(centerLatLng.latitude, centerLatLng.longitude );
                        mStartPoi = new LatLonPoint(centerLatLng.latitude, centerLatLng.longitude);
                    }
                } else {
                    if (mToPoi != null && hasRoute) {
                    } else {
                        NotifyUtil.debugInfo("screenMarker当前为空");
                    }
                }
            }
        });

    }

    /**
     * Pins a marker to the pixel where the current camera target appears, so it stays at the
     * screen centre as the map moves and reads back the centre coordinate.
     */
    private void addMarker(){
        // 获取屏幕中心点经纬度坐标
        LatLng latLng = aMap.getCameraPosition().target;
        // 将经纬度转换为屏幕坐标
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // 可以自定义中心的mark
        screenMarker = aMap.addMarker(new MarkerOptions()
                .title("")
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
        // 将标记到屏幕中心点
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.publish_tv_seat_num) {
            //选择座位数
            ChooseNumDialog dialog = new ChooseNumDialog(this) {
                @Override
                public void onValueChosen(int value) {
                    super.onValueChosen(value);
                    // The label holds the chosen value; the verify branch parses it back with
                    // Integer.parseInt.
                    mTvSeatNum.setText("" + value);
                    //预计费用
                    seatNum = value;
                    // A price is requested only when a route distance already exists; otherwise
                    // the route result requests it later.
                    getPrice();
                }
            };
            dialog.show();
        } else if (v.getId() == R.id.layout_title_tv_more) {
            //自创订单
            NotifyUtil.show("敬请期待");
        } else if (v.getId() == R.id.publish_tv_from) {
            //出发点
            Intent intent = new Intent(this, SearchPositionActivity.class);
            // Request codes 1, 2 and 3 pick the branch in onActivityResult that handles the
            // returned start point, destination or route.
            intent.putExtra("city", city);
            intent.putExtra("status", type);
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.publish_tv_to) {
            //目的地
            Intent intent = new Intent(this, SearchPositionActivity.class);
            intent.putExtra("city", city);
            intent.putExtra("status", type);
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.publish_tv_simple) {
            //选择已有路线
            Intent intent = new Intent(this, HitchInterCityRoutesActivity.class);
            intent.putExtra("status", type);
            intent.putExtra("fromPublishHitch", true);
            startActivityForResult(intent, 3);
        } else if (v.getId() == R.id.publish_tv_time) {
            //选择出发时间
            datePicker(mTvTime);
        } else if (v.getId() == R.id.publish_btn_verify) {
            //发布顺风车信息
            String num = mTvSeatNum.getText().toString();
            if (TextUtils.isEmpty(num)) {
                NotifyUtil.show("请填写座位数");
            } else {
                seatNum = Integer.parseInt(num);
                if (seatNum == 0) {
                    NotifyUtil.show("座位数不能为0");
                } else {
                    time = mTvTime.getText().toString();
                    if (mFromPoi != null && mToPoi != null && !TextUtils.isEmpty(num) && !time.equals("出发时间")
                            && !TextUtils.isEmpty(mTvPrice.getText())) {
                        double shownPrice = 0;
                        // The label holds the per-person price set by a successful getPrice.
                        reference_price = Double.valueOf(mTvPrice.getText().toString());
                        // The dialog shows the adjusted price when one is typed: with a label of
                        // 35.0 and an entry of 30, price becomes 30.0 and the dialog shows
                        // 30.0元/人; with the entry empty, price stays 0 and 35.0 is shown.
                        shownPrice = reference_price;
                        // Reset on each attempt so an adjustment removed since the last attempt is
                        // not sent.
                        price = 0;
                        if (!TextUtils.isEmpty(mEdtAdjustPrice.getText().toString())) {
                            price = Double.valueOf(mEdtAdjustPrice.getText().toString());
                            shownPrice = price;
                        }
                        fromStr = mTvFrom.getText().toString();
                        // When the label reads "当前位置", the stored address string is sent instead
                        // of the label text.
                        if (mTvFrom.getText().equals("当前位置")) {
                            fromStr = address;
                        }
                        toStr = mTvTo.getText().toString();
                        NotifyUtil.debugInfo("时间-->" + time);
                        PublishHitchingDialog dialog = new PublishHitchingDialog(this) {
                            @Override
                            public void commit() {
                                // The request is sent before the dialog's own commit runs.
                                publishHitching();
                                super.commit();
                            }
                        };
                        dialog.setPublishHitchingContent(time, "空余" + num + "座", fromStr, toStr, shownPrice + "元/人");
                        dialog.show();
                    } else {
                        NotifyUtil.show("当前信息不全,请检查后提交!");
                    }
                }
            }

        }
    }

    private void initView(Bundle savedInstanceState) {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("发布顺风车");
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setText("自创订单");
        mTvMore.setVisibility(View.GONE);
        mTvMore.setOnClickListener(this);
        mTvFrom = (TextView) findViewById(R.id.publish_tv_from);
        mTvFrom.setOnClickListener(this);
        mTvTo = (TextView) findViewById(R.id.publish_tv_to);
        mTvTo.setOnClickListener(this);
        mTvSimple = (LinearLayout) findViewById(R.id.publish_tv_simple);
        mTvSimple.setOnClickListener(this);
        mTvTime = (TextView) findViewById(R.id.publish_tv_time);
        mTvTime.setOnClickListener(this);
        mMvMap = (MapView) findViewById(R.id.publish_mv_map);
        //创建地图
        mMvMap.onCreate(savedInstanceState);
        mBtnVerify = (Button) findViewById(R.id.publish_btn_verify);
        mBtnVerify.setOnClickListener(this);

        mEdtAdjustPrice = (EditText) findViewById(R.id.publish_edt_adjust_price);
        mTvPrice = (TextView) findViewById(R.id.publish_tv_price);
        mGroupBottom = (RelativeLayout) findViewById(R.id.publish_group_bottom);
        mTvSeatNum = (TextView) findViewById(R.id.publish_tv_seat_num);
        mTvSeatNum.setOnClickListener(this);
    }

    /**
     * Copies both endpoints from route and plans at once; the coordinates are stored as strings,
     * so a non-numeric value makes Double.parseDouble throw.
     */
    private void setRouteFromKnown() {
        //来自已有路线--在地图上标记起终点并规划路线
        String from = route.getOrigin();
        mTvFrom.setText(from);
        mFromPoi = new LatLng(Double.parseDouble(route.getOrigin_lat()), Double.parseDouble(route.getOrigin_lon()));
        mStartPoi = new LatLonPoint(Double.parseDouble(route.getOrigin_lat()), Double.parseDouble(route.getOrigin_lon()));

        mTvTo.setText(route.getDestination());
        mToPoi = new LatLng(Double.parseDouble(route.getDestination_lat()), Double.parseDouble(route.getDestination_lon()));
        mEndPoi = new LatLonPoint(Double.parseDouble(route.getDestination_lat()), Double.parseDouble(route.getDestination_lon()));
        getRoute();
    }

    //发布顺风车
    private void publishHitching() {
        // Stays up until onError or onNext dismisses it.
        mLoad.show();
        NotifyUtil.debugInfo("publish--->reference_price - " + reference_price + ",price - " + price);
        // The departure time is the label text plus ":00", converted to milliseconds by TimeUtil
        // and divided by 1000 into int seconds; distance, duration, reference_price and price go
        // along as they stand after validation.
        mInstance.toSubscribe(mHitchService.publishHitching(getUid(), getSid(), fromStr, mFromPoi.longitude + "",
                mFromPoi.latitude + "", toStr, mToPoi.longitude + "", mToPoi.latitude + "", seatNum,
                (int) (TimeUtil.getStringToDate(time + ":00") / 1000), reference_price, 1, dis, dur, type,
                price), new Subscriber<PublishHitchingResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.show("发布失败");
                NotifyUtil.debugInfo("发布顺风车--->" + e.getMessage());
            }

            @Override
            public void onNext(PublishHitchingResponse publishHitchingResponse) {
                mLoad.dismiss();
                if (publishHitchingResponse.getSucceed() == 1) {
                    NotifyUtil.show("发布成功");
                    // Callers that set fromGuestDetail only get RESULT_OK back; other callers are
                    // sent to the detail screen with the offer's fields and the new id.
                    if (PublishHitchingActivity.this.getIntent().getBooleanExtra("fromGuestDetail", false)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Intent intent = new Intent(PublishHitchingActivity.this, PublishDetailActivity.class);
                        intent.putExtra("start_time", time);
                        intent.putExtra("from", fromStr);
                        intent.putExtra("to", toStr);
                        intent.putExtra("from_lat", mFromPoi.latitude);
                        intent.putExtra("from_lon", mFromPoi.longitude);
                        intent.putExtra("to_lat", mToPoi.latitude);
                        intent.putExtra("to_lon", mToPoi.longitude);
                        // The detail screen gets the adjusted price when one was entered,
                        // otherwise the server reference price, both as strings.
                        if (price == 0) {
                            intent.putExtra("reference_price", "" + reference_price);
                        } else {
                            intent.putExtra("reference_price", "" + price);
                        }
                        intent.putExtra("status", type);
                        intent.putExtra("seat_num", seatNum);
                        intent.putExtra("route_id", publishHitchingResponse.getShunfengche().getId());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A non-success response passes its error description to reLogin.
                    reLogin(publishHitchingResponse.getError_desc());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing; missing coordinates default to 0 through getDoubleExtra.
        if (resultCode == RESULT_OK) {
            String pos = data.getStringExtra("address_name");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            if (requestCode == 1) {
                //选择出发点
                mTvFrom.setText(pos);
                mFromPoi = new LatLng(lat, lon);
                mStartPoi = new LatLonPoint(lat, lon);
                // Changing either endpoint re-plans the route, but only once both exist, because
                // getRoute checks both.
                getRoute();
            } else if (requestCode == 2) {
                //选择目的地
                mTvTo.setText(pos);
                mToPoi = new LatLng(lat, lon);
                mEndPoi = new LatLonPoint(lat, lon);
                //规划路线
                getRoute();
            } else if (requestCode == 3) {
                //选择已有路线
                route = (HitchRoutesResponse.RouteBean) data.getSerializableExtra("route");
                setRouteFromKnown();
            }
        }
    }

    //起始点并规划
    private void getRoute() {
        // Both LatLonPoints are needed; with only one set, nothing is drawn and no search starts.
        if (mStartPoi != null && mEndPoi != null) {
            hasRoute = true;
            mLoad.show();
            // The clear also removes the centre pin, and hasRoute is already set, so later camera
            // moves leave the start point alone.
            aMap.clear();
            //先标出起点和终点,再规划路线
            aMap.addMarker(new MarkerOptions()
                    .position(mFromPoi)
                    .title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_starting_point)));
            aMap.addMarker(new MarkerOptions()
                    .position(mToPoi)
                    .title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point)));
            new MyRunnable(this).start();
        }
    }

    private static final int FLAG_SHORT = 2;//最小路程

    @Override
    public void doInBackground() {
        super.doInBackground();
        searchRouteResult(FLAG_SHORT);
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchRouteResult(int mode) {
        // Re-asserts the flag that getRoute already set, so camera callbacks during the search do
        // not move the start point.
        hasRoute = true;
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoi, mEndPoi);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, mode, null,
                null, "");// 参数：起终点,驾车模式,途经点,避让区域,避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    protected void onDestroy() {
        // MapView needs the lifecycle forwarded so it releases its resources.
        super.onDestroy();
        mMvMap.onDestroy();
    }

    //销毁时清空Map上的标记，退出定位
    @Override
    public void finish() {
        // Runs on every exit path, including back and a successful publish, and stops and destroys
        // the location client created in initLocation.
        super.finish();
        aMap.clear();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    @Override
    public void onMapLoaded() {
    }

    //公交线路规划
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    //规划成功后绘制路线
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears the endpoint markers from getRoute before the overlay is drawn from the result.
        aMap.clear();
        // 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first path is used; when the list is empty but not null, nothing is
                    // drawn and the final dismiss closes the dialog.
                    final DrivePath drivePath = result.getPaths()
                            .get(0);
                    MDriverRouteOverlay drivingRouteOverlay = new MDriverRouteOverlay(
                            this, aMap, drivePath, result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // After the overlay is drawn, the camera moves to the start point at zoom 13.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFromPoi,13f));
                    //最终显示的路程和时间
                    dis = (int) drivePath.getDistance();
                    dur = (int) drivePath.getDuration();
                    // If no time was picked yet, the current date formatted by TimeUtil is used
                    // for the local value only; the label still shows the placeholder, so
                    // publishing stays blocked until a time is chosen.
                    time = mTvTime.getText().toString();
                    if (time.equals("出发时间")) {
                        time = TimeUtil.formatDate(new Date());
                    }
                    getPrice();
                } else if (result.getPaths() == null) {
                    mLoad.dismiss();
                    NotifyUtil.show("获取路线失败");
                }
            } else {
                mLoad.dismiss();
                NotifyUtil.show("获取路线失败");
            }
        } else {
            mLoad.dismiss();
            NotifyUtil.show("获取路线失败");
        }
        // Runs after every branch, including the success path after getPrice.
        mLoad.dismiss();
    }

    /**
     * Called from both the route result and the seat picker; whichever arrives second fires the
     * request, since both distance and seat count must be non-zero.
     */
    public void getPrice() {
        //获取价格
        if (dis != 0 && seatNum != 0) {
            mLoad.show();
            // The second argument is the literal 11, not the type field; the response holds a
            // per-person price.
            mInstance.toSubscribe(mHitchService.getRoutePrice(dis, 11, seatNum), new Subscriber<CalculatePriceResponse>() {
                @Override
                public void onCompleted() {
                    mLoad.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    mLoad.dismiss();
                    NotifyUtil.debugInfo("获取价格-->" + e.getMessage());
                }

                @Override
                public void onNext(CalculatePriceResponse response) {
                    // The bottom panel is revealed on any response, even a failed one, and the
                    // price label is updated only on success.
                    mGroupBottom.setVisibility(View.VISIBLE);
                    if (response.getSucceed() == 1) {
                        NotifyUtil.debugInfo("response_price-->" + response.getPrice());
                        //该价格为每人价格
                        mTvPrice.setText("" + response.getPrice());
                    } else {
                        reLogin(response.getError_desc());
                    }
                }
            });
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
        // Keeps the first listener the map hands over and ignores later ones.
        if (mListener == null) {
            mListener = onLocationChangedListener;
        }
    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {


    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Closes the dialog shown when the camera move started the query.
        mLoad.dismiss();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // 当regeocodeAddress中有addressComponent、pois、roads、crosses、aois字段内的值时，可解析的到结果对应字段的内容，若无对应字段，或字段内无内容，则无结果;
            final RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if(result != null && regeocodeAddress != null && regeocodeAddress.getFormatAddress() != null){
                // Kept for the info-window click, which writes it to the start label.
                formatAddress = regeocodeAddress.getFormatAddress();
                // The visible label is composed from city, district, street and building, not from
                // the formatted address.
                address = regeocodeAddress.getCity()+regeocodeAddress.getDistrict()+regeocodeAddress.getStreetNumber().getStreet()+regeocodeAddress.getBuilding();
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
}
