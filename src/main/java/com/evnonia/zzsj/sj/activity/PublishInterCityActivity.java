/*
 * Lets a driver publish an intercity ride. The start point comes either from a one-shot location
 * fix or from a known route, which arrives in the launch intent or from the routes screen. The
 * destination comes from a search screen. Once both ends exist, a driving route is requested from
 * the map service. Its distance and the chosen seat count fetch a server price, and the confirmed
 * ride is submitted before the detail screen opens. Each end is held twice, as a LatLng for
 * markers and the request and as a LatLonPoint for route search, and both copies are always set
 * together.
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
import com.evnonia.zzsj.sj.bean.CalculatePriceResponse;
import com.evnonia.zzsj.sj.bean.HitchRoutesResponse;
import com.evnonia.zzsj.sj.bean.PublishHitchingResponse;
import com.evnonia.zzsj.sj.dialog.ChooseNumDialog;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.PublishHitchingDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.OrderInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.MDriverRouteOverlay;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.Date;

import rx.Subscriber;

/**
 * The activity itself receives view clicks, map-loaded events, route-search results and the map's
 * location-layer activation, so every callback below runs on this one instance.
 */
public class PublishInterCityActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, LocationSource {

    /**
     * UI控件
     */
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
    /**
     * Filled only by a successful price response; the publish check treats an empty label as
     * incomplete input.
     */
    protected TextView mTvPrice;
    protected RelativeLayout mGroupBottom;
    /**
     * Shows the chosen seat count; the seatNum field holds the same value as an int for requests.
     */
    protected TextView mTvSeatNum;
    protected TextView mTvYuanPh;

    /**
     * 请求LOAD
     */
    private LoadDialog mLoad;

    /**
     * Retrofit
     */
    private RetrofitService mInstance;
    /**
     * Service proxy built by the shared RetrofitService; it carries both the price request and the
     * publish request.
     */
    private HitchInterface mHitchService;
    private OrderInterface mOrderInterface;

    //路径规划相关变量
    private DriveRouteResult mDriveRouteResult;// 驾车模式查询结果
    private LatLonPoint mStartPoi;// 起点
    private LatLonPoint mEndPoi;// 终点
    private RouteSearch mRouteSearch;
    private LatLng location;

    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Map-side copy of the start, used for markers, the camera and the publish payload; mStartPoi
     * holds the same coordinates for route search.
     */
    private LatLng mFromPoi;
    /**
     * Map-side copy of the destination, paired with mEndPoi in the same way.
     */
    private LatLng mToPoi;
    /**
     * Full address from the last location fix, submitted in place of the start label when that
     * label reads 当前位置.
     */
    private String address;
    /**
     * City from the location fix, passed to the position search screen.
     */
    private String city;
    /**
     * Known route supplied by the launch intent or by request code 3; when present it fills the
     * start, destination and time at once.
     */
    private HitchRoutesResponse.RouteBean route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_publish);
        mInstance = RetrofitService.getInstance();
        mHitchService = mInstance.getService(HitchInterface.class);
        mOrderInterface = mInstance.getService(OrderInterface.class);
        mLoad = new LoadDialog(this);
        initView(savedInstanceState);
        // The loading dialog opened here is closed by the location callback or, for a known route,
        // by the route-search callback.
        mLoad.show();
        route = (HitchRoutesResponse.RouteBean) getIntent().getSerializableExtra("route");
        // Must run before either branch, because it creates mLocationClient, aMap and
        // mRouteSearch, which the fix and getRoute both use.
        initLocation();
        if (route == null) {
            // One-shot fix; mLocationListener fills the start point from it.
            mLocationClient.startLocation();
        } else {
            setRouteFromKnown();
        }


    }

    /**
     * 按已知路线设置起点、终点和出发时间
     */
    private void setRouteFromKnown() {
        // The stored start time is an int that TimeUtil formats into the time label.
        int start_time = route.getStart_time();
        String origin = route.getOrigin();
        mTvFrom.setText(origin);
        mTvTime.setText(TimeUtil.formatDate(start_time));
        // Route coordinates arrive as strings; a null or non-numeric value makes
        // Double.parseDouble throw here.
        mFromPoi = new LatLng(Double.parseDouble(route.getOrigin_lat()), Double.parseDouble(route.getOrigin_lon()));
        mStartPoi = new LatLonPoint(Double.parseDouble(route.getOrigin_lat()), Double.parseDouble(route.getOrigin_lon()));
        mTvTo.setText(route.getDestination());
        mToPoi = new LatLng(Double.parseDouble(route.getDestination_lat()), Double.parseDouble(route.getDestination_lon()));
        mEndPoi = new LatLonPoint(Double.parseDouble(route.getDestination_lat()), Double.parseDouble(route.getDestination_lon()));
        // Both ends are set at this point, so getRoute always starts a search.
        getRoute();
    }

    private void initLocation() {
        // Fix results are delivered to mLocationListener.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次，并返回地址信息
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        //设置超时时间为20秒
        mLocationOption.setHttpTimeOut(20000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // mMvMap must already be found and given onCreate by initView, which onCreate calls first.
        aMap = mMvMap.getMap();
        aMap.setOnMapLoadedListener(this);

        // Drive results come back asynchronously to onDriveRouteSearched on this activity.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        uiSettings = aMap.getUiSettings();
        // The map's location layer calls activate on this activity when it is enabled.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setCompassEnabled(true);
        // 缩放按钮位置
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
    }

    /**
     * Sent as the status extra to both search screens and as the type field of the publish
     * request.
     */
    int type = 12;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.publish_tv_seat_num) {
            // A chosen value updates the label and seatNum, then reprices; getPrice sends nothing
            // until a route distance also exists.
            final ChooseNumDialog dialog = new ChooseNumDialog(this) {
                @Override
                public void onValueChosen(int value) {
                    super.onValueChosen(value);
                    mTvSeatNum.setText(value + "");
                    seatNum = value;
                    getPrice();
                }
            };
            dialog.show();
        } else if (view.getId() == R.id.layout_title_tv_more) {
            NotifyUtil.show("敬请期待");
        } else if (view.getId() == R.id.publish_tv_from) {
            //出发地
            Intent intent = new Intent(this, SearchPositionActivity.class);
            intent.putExtra("status", type);
            intent.putExtra("city", city);
            // Request codes: 1 sets the start, 2 the destination, 3 a whole known route;
            // onActivityResult branches on them.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.publish_tv_to) {
            //目的地
            Intent intent = new Intent(this, SearchPositionActivity.class);
            intent.putExtra("status", type);
            intent.putExtra("city", city);
            startActivityForResult(intent, 2);
        } else if (view.getId() == R.id.publish_tv_simple) {
            //简答输入
            Intent intent = new Intent(this, HitchInterCityRoutesActivity.class);
            intent.putExtra("status", type);
            intent.putExtra("fromPublishInter", true);
            startActivityForResult(intent, 3);
        } else if (view.getId() == R.id.publish_tv_time) {
            // Hands the time label to datePicker, which supplies the departure time for this
            // label.
            datePicker(mTvTime);
        } else if (view.getId() == R.id.publish_btn_verify) {
            // The first two checks give specific messages; the combined check below also covers
            // missing ends, an unset time and a missing price.
            final String seatNumStr = mTvSeatNum.getText().toString();
            if (TextUtils.isEmpty(seatNumStr)) {
                NotifyUtil.show("请填写座位数");
            } else if (seatNum == 0) {
                NotifyUtil.show("座位数不能为0");
            } else {
                final String time = mTvTime.getText().toString();
                // 出发时间 is the label's placeholder text, so seeing it means no time was chosen.
                if (mFromPoi == null || mToPoi == null || TextUtils.isEmpty(seatNumStr) ||
                        seatNum == 0 || time.equals("出发时间") || TextUtils.isEmpty(mTvPrice.getText())) {
                    NotifyUtil.show("当前信息不全,请检查后提交!");
                } else {
                    // Stays 0 when no adjusted price is typed; publish and the detail screen read
                    // 0 as "no adjustment".
                    double adjustPrice = 0;
                    // mTvPrice holds the number written by a successful getPrice.
                    final double price = Double.valueOf(mTvPrice.getText().toString());
                    // 对话框中显示的价格：有调整价时为调整价
                    double shownPrice = price;
                    // The adjusted price may only lower the recommendation. With price 50, typing
                    // 45 shows 45 and submits 45, while typing 50 or 60 is rejected with a
                    // message.
                    if (!TextUtils.isEmpty(mEdtAdjustPrice.getText().toString())) {
                        adjustPrice = Double.valueOf(mEdtAdjustPrice.getText().toString());
                        if (adjustPrice >= price) {
                            NotifyUtil.show("当前调整价格大于或等于推荐价格");
                            return;
                        } else {
                            shownPrice = adjustPrice;
                        }
                    }
                    String fromStr = mTvFrom.getText().toString();
                    // When the start came from the location fix, the label may read 当前位置, so the
                    // stored address is submitted instead.
                    if (mTvFrom.getText().equals("当前位置")) {
                        fromStr = address;
                    }
                    final String toStr = mTvTo.getText().toString();
                    // Final copies let the anonymous dialog subclass capture these values.
                    final double finalAdjustPrice = adjustPrice;
                    final String finalFromStr = fromStr;
                    PublishHitchingDialog dialog = new PublishHitchingDialog(PublishInterCityActivity.this) {
                        @Override
                        public void commit() {
                            // The request is sent before the dialog's own commit handling runs.
                            publish(seatNum, time, price, finalAdjustPrice, finalFromStr, toStr);
                            super.commit();
                        }
                    };
                    // The price line shows the adjusted price when one was typed, e.g. 45.0元/人,
                    // otherwise the recommended price.
                    dialog.setPublishHitchingContent(time, "空余" + seatNum + "座", fromStr,
                            toStr,
                            shownPrice + "元/人");
                    dialog.show();
                }
            }
        }
    }

    private void initView(Bundle savedInstanceState) {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("发布城际车");
        //替换成自创单
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setText("自创订单");
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(this);
        //出发地设置
        mTvFrom = (TextView) findViewById(R.id.publish_tv_from);
        mTvFrom.setOnClickListener(this);
        //目的地设置
        mTvTo = (TextView) findViewById(R.id.publish_tv_to);
        mTvTo.setOnClickListener(this);
        //设置城际出发点或目的地
        mTvSimple = (LinearLayout) findViewById(R.id.publish_tv_simple);
        mTvSimple.setOnClickListener(this);
        //设置出发时间
        mTvTime = (TextView) findViewById(R.id.publish_tv_time);
        mTvTime.setOnClickListener(this);
        mMvMap = (MapView) findViewById(R.id.publish_mv_map);

        // The map view must get onCreate with the saved state before getMap is called in
        // initLocation.
        mMvMap.onCreate(savedInstanceState);
        //确认发布
        mBtnVerify = (Button) findViewById(R.id.publish_btn_verify);
        mBtnVerify.setOnClickListener(this);
        //调整价格
        mEdtAdjustPrice = (EditText) findViewById(R.id.publish_edt_adjust_price);
        //推荐价格
        mTvPrice = (TextView) findViewById(R.id.publish_tv_price);
        //多余座位设置
        mGroupBottom = (RelativeLayout) findViewById(R.id.publish_group_bottom);
        mTvSeatNum = (TextView) findViewById(R.id.publish_tv_seat_num);
        mTvSeatNum.setOnClickListener(this);
        mTvYuanPh = (TextView) findViewById(R.id.publish_tv_yuan_ph);
        mTvYuanPh.setText("元/人");
        mEdtAdjustPrice.setHint("司机调整平台结算价（只能下调）");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Search results carry the name and coordinates; missing coordinates default to 0.
            String place = data.getStringExtra("address_name");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            // getRoute shows the loading dialog when both ends are set, and the route callback
            // dismisses it.
            if (requestCode == 1) {
                mTvFrom.setText(place);
                mFromPoi = new LatLng(lat, lon);
                mStartPoi = new LatLonPoint(lat, lon);
                getRoute();
            }
            // Not an else-if; a request code matches at most one of these branches.
            if (requestCode == 2) {
                mTvTo.setText(place);
                mToPoi = new LatLng(lat, lon);
                mEndPoi = new LatLonPoint(lat, lon);
                getRoute();
            }

            if (requestCode == 3) {
                // The returned route replaces any current one, and setRouteFromKnown overwrites
                // both ends and the time.
                route = (HitchRoutesResponse.RouteBean) data.getSerializableExtra("route");
                setRouteFromKnown();
            }
        }
    }

    private void getRoute() {
        // Does nothing until both ends exist, so the first chosen end alone only stores its point.
        if (mStartPoi != null && mEndPoi != null) {
            mLoad.show();
            // Removes earlier markers and overlays before the new start and end markers are drawn.
            aMap.clear();

            aMap.addMarker(new MarkerOptions()
                    .position(mFromPoi)
                    .title("在这里上车").icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_starting_point)));
            aMap.addMarker(new MarkerOptions()
                    .position(mToPoi)
                    .title("在这里下车").icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_end_point)));
            // The query uses AMap's shortest-distance driving mode.
            searchRouteResult(RouteSearch.DrivingShortDistance);
        }
    }

    private void searchRouteResult(int routeType) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoi, mEndPoi);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeType, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Returns at once; the result arrives in onDriveRouteSearched, which also closes the
        // loading dialog.
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view needs its destroy forwarded from the activity lifecycle.
        mMvMap.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Stops the location client and releases the map's overlays and cache as soon as the
        // screen is closed, before onDestroy.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        aMap.clear();
        aMap.removecache();
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Keeps only the first listener the map layer hands over.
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

    private int dis = 0;
    private int dur = 0;

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Also removes the markers getRoute added; the route overlay then draws the route on the
        // cleared map.
        aMap.clear();// 清理地图上的所有覆盖物
        // 1000 表示查询成功
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn, measured and priced.
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    MDriverRouteOverlay drivingRouteOverlay = new MDriverRouteOverlay(this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    // Clearing any earlier drawing of this overlay before adding it avoids doubled
                    // lines.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Runs after zoomToSpan, so the final view is centred on the start point at
                    // zoom level 15 rather than on the whole route.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFromPoi, 15));
                    // Distance and duration are truncated to ints; getPrice and publish both send
                    // these values.
                    dis = (int) drivePath.getDistance();
                    dur = (int) drivePath.getDuration();
                    // The seat and price panel becomes visible only once a route exists.
                    mGroupBottom.setVisibility(View.VISIBLE);
                    time = mTvTime.getText().toString();
                    if (time.equals("出发时间")) {
                        time = TimeUtil.formatDate(new Date());
                    }
                    // Reprices for the new distance; this stays a no-op until a seat count has
                    // been chosen.
                    getPrice();
                } else if (result.getPaths() == null) {
                    NotifyUtil.show("获取路线失败");
                }
            } else {
                NotifyUtil.show("获取路线失败");
            }
        } else {
            NotifyUtil.show("获取路线失败");
        }
        // Runs on success and on every failure branch, closing the dialog shown by onCreate or
        // getRoute.
        mLoad.dismiss();
    }

    private int seatNum;
    private String time;

    public void getPrice() {
        // Sends a request only once a route distance and a seat count exist.
        if (dis != 0 && seatNum != 0) {
            mLoad.show();
            // Sends the route distance, the fixed value 12 and the seat count; the response is
            // handled by the subscriber below.
            mInstance.toSubscribe(mHitchService.getRoutePrice(dis, 12, seatNum), new Subscriber<CalculatePriceResponse>() {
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
                public void onNext(CalculatePriceResponse calculatePriceResponse) {
                    // A succeed value of 1 means the price string is valid; any other value hands
                    // the server's error description to reLogin.
                    if (calculatePriceResponse.getSucceed() == 1) {
                        mTvPrice.setText(calculatePriceResponse.getPrice());
                    } else {
                        reLogin(calculatePriceResponse.getError_desc());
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

    private void publish(int seatNum, String time, double finalPrice, double adjustPrice, String fromStr, final String toStr) {
        mLoad.show();
        // Coordinates are sent as strings with longitude before latitude. The formatted time is
        // parsed to milliseconds and divided by 1000 into seconds, and the adjusted price is 0
        // when none was typed.
        mInstance.toSubscribe(mHitchService.publishHitching(getUid(), getSid(), fromStr, "" + mFromPoi.longitude,
                "" + mFromPoi.latitude, toStr, "" + mToPoi.longitude,
                "" + mToPoi.latitude, seatNum, (int) (TimeUtil.getStringToDate(time) / 1000),
                finalPrice, 1, dis, dur, type, adjustPrice), new Subscriber<PublishHitchingResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("发布城际车--->" + e.getMessage());
            }

            @Override
            public void onNext(PublishHitchingResponse publishHitchingResponse) {
                mLoad.dismiss();
                if (publishHitchingResponse.getSucceed() == 1) {
                    NotifyUtil.show("发布成功");
                    Intent intent = new Intent(PublishInterCityActivity.this, PublishDetailActivity.class);
                    intent.putExtra("start_time", time);
                    intent.putExtra("from", fromStr);
                    intent.putExtra("to", toStr);
                    intent.putExtra("from_lat", mFromPoi.latitude);
                    intent.putExtra("from_lon", mFromPoi.longitude);
                    intent.putExtra("to_lat", mToPoi.latitude);
                    intent.putExtra("to_lon", mToPoi.longitude);
                    // The reference price is the adjusted price when one was given; with price 50
                    // and no adjustment the extra is "50.0".
                    if (adjustPrice == 0) {
                        intent.putExtra("reference_price", finalPrice + "");
                    } else {
                        intent.putExtra("reference_price", adjustPrice + "");
                    }
                    intent.putExtra("status", type);
                    intent.putExtra("seat_num", seatNum);
                    intent.putExtra("route_id", publishHitchingResponse.getShunfengche().getId());
                    startActivity(intent);
                } else {
                    // A failure response goes to reLogin with the server's error description.
                    reLogin(publishHitchingResponse.getError_desc());
                }
            }
        });
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null fix is ignored and leaves the loading dialog open.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    address = aMapLocation.getAddress();
                    mTvFrom.setText(address);
                    // Drops the last character of the city name, e.g. "北京市" becomes "北京"; an empty
                    // name stays empty. city stays null when the screen was opened with a known route.
                    city = aMapLocation.getCity();
                    city = city.isEmpty() ? city : city.substring(0, city.length() - 1);
                    // Sets only the start; getRoute is not called, so no route is searched until a
                    // destination is chosen.
                    mFromPoi = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    location = mFromPoi;
                    mStartPoi = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(mFromPoi);
                    markerOptions.title("当前位置").snippet(address);
                    markerOptions.visible(true);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.i_an_here));
                    markerOptions.icon(bitmap);
                    aMap.addMarker(markerOptions);
                    // Zoom level 19 shows the streets around the driver.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFromPoi, 19));
                    // The client is stopped and released after the first successful fix, since
                    // only one fix is needed.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                } else {
                    NotifyUtil.show("定位失败");

                }
                // Closes the dialog opened in onCreate whether the fix succeeded or failed.
                mLoad.dismiss();
            }
        }
    };
}
