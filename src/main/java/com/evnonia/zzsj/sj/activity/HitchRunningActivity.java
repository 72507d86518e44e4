/*
 * Shows one hitch trip for a driver, identified by the "stroke_id" intent extra. initData fetches
 * the trip with getMyRouteInfo, fills in the passenger and address views, and then hands over to
 * setRoute, which places start and end markers and starts an async driving-route search that
 * onDriveRouteSearched draws. Alongside this, the AMap location client pushes fixes into
 * mLocationListener. On the first fix the listener adds an accuracy circle and a car marker, and
 * on later fixes it moves them and re-centres the camera. onPause stops location through
 * deactivate and clears mFirstFix, so the next fix rebuilds the circle and marker. Clicks can
 * cancel the order after a confirmation, phone the passenger, or open HitchGuestTogetherActivity.
 */
package com.evnonia.zzsj.sj.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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
import com.evnonia.zzsj.sj.bean.HitchChangeGuestStateResponse;
import com.evnonia.zzsj.sj.bean.HitchRunningResponse;
import com.evnonia.zzsj.sj.bean.ShunfengchesBean;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.MsgInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.popup.MyPopupWindow;
import com.evnonia.zzsj.sj.utils.MDriverRouteOverlay;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SensorEventHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 行程详情
 */
public class HitchRunningActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, LocationSource, MyPopupWindow.OnSelectionClickListener, AMap.OnMarkerClickListener {
    /**
     * onActivityResult finishes this screen when a child opened with this request code returns
     * RESULT_OK.
     */
    public static final int ORDER_CANCEL_CODE = 1;
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvMore;
    protected MapView mMvMap;
    protected CircleImageView mCivHead;
    protected TextView mTvGuestName;
    protected TextView mTvInfo;
    protected TextView mTvPhone;
    protected TextView mTvCall;
    protected TextView mTvChat;
    protected TextView mTvPosition;
    protected TextView mTvGuests;
    protected TextView mTvOpenPosition;
    protected TextView mTvOpenCall;
    protected RelativeLayout mGroupConnection;
    protected TextView mTvOpenChat;
    protected LinearLayout mGroupOpenConnection;
    protected TextView mTvStartTime;
    protected TextView mTvTip;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected TextView mTvPrice;
    protected TextView mTvWaitTime;
    protected TextView mTvCommit;
    protected RelativeLayout mGroupHadPayed;
    protected LinearLayout mGroupAgreeDisagree;
    protected FrameLayout mSuperGroupCommit;
    private HitchInterface mService;
    private int drivershunfengche_id;
    private LoadDialog mLoad;
    private RouteSearch mRouteSearch;
    private AMap aMap;
    private String shunfengche_id;
    /**
     * False until the first successful fix has created mCircle and mLocMarker; onPause sets it
     * back to false so the next fix creates them again.
     */
    private boolean mFirstFix;
    private Marker mLocMarker;
    private Circle mCircle;
    private LatLng location;
    private MyPopupWindow popupWindow;
    private String userName;
    private String origin;
    private String destination;
    private String start_time;
    private String mobile;
    private LatLonPoint mFromPoi;
    private LatLonPoint mToPoi;
    private LatLng mFromLocation;
    private LatLng mToLocation;
    /**
     * Request code used when opening HitchGuestTogetherActivity from the "together" sign or the
     * commit button.
     */
    public static final int ORDER_GUEST_TOGETHER_CODE = 2;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private SensorEventHelper mSensorHelper;
    private MsgInterface mMessageService;
    /**
     * The user's own location, replaced on every successful fix in mLocationListener.
     */
    private int state;
    private boolean mForwardly;
    private ShunfengchesBean bean;
    private CircleOptions options;
    private double origin_lat;
    private double origin_lon;
    private double destination_lat;
    private double destination_lon;

    private RetrofitService mInstance;
    /**
     * commit compares the trimmed text of mTvCommit with these two labels.
     */
    String startTripText = "开启行程";
    String endTripText = "结束行程";
    /**
     * Taken from the "status" intent extra; it is -1 when the extra is absent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before initLocation, because initLocation calls
        // mMvMap.getMap(). The loader and the Retrofit services must exist before initData uses
        // them.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_guest_detail);

        Intent intent = getIntent();
        stroke_id = intent.getIntExtra("stroke_id",-1);
        type = intent.getIntExtra("status",-1);
        NotifyUtil.debugInfo("stroke_id--->"+stroke_id);
        mLoad = new LoadDialog(this);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);
        mMessageService = mInstance.getService(MsgInterface.class);
        initView(savedInstanceState);
        initLocation();
        initData();
    }

    /**
     * Needs mFromLocation, mToLocation, mFromPoi and mToPoi, which initData sets from the server
     * response before calling this.
     */
    private void setRoute() {
        aMap.addMarker(new MarkerOptions().position(mFromLocation).title("从这里开始").snippet(origin)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_starting_point)));

        aMap.addMarker(new MarkerOptions().position(mToLocation).title("在这里结束").snippet(destination)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point)));

        aMap.moveCamera(CameraUpdateFactory.newLatLng(mFromLocation));
        // The loader is dismissed in onDriveRouteSearched once the route result arrives, whether
        // the search succeeded or failed.
        mLoad.show();
        searchRouteResult(RouteSearch.DrivingShortDistance);
    }

    /**
     * Each null guard makes this setup run once per object, so it is safe to call when the fields
     * are already built. The client is started only at the end, after its options and the map's
     * location source are in place.
     */
    private void initLocation() {

        if (mLocationClient == null) {

            mLocationClient = new AMapLocationClient(getApplicationContext());
            // 设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
        }
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();

            // 设置定位模式为高精度模式  Hight_Accuracy高精度 Battery_Saving低功耗 Device_Sensors仅设备GPS
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位时间间隔
            mLocationOption.setInterval(1000);

            //设置定位结果包含地址信息
            mLocationOption.setNeedAddress(true);

            //不强制刷新WIFI
            mLocationOption.setWifiActiveScan(false);

            //不允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置http请求超时时间
            mLocationOption.setHttpTimeOut(20000);
            //关闭缓存机制
            mLocationOption.setLocationCacheEnable(false);

            // 设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
        }
        if (aMap == null) {
            aMap = mMvMap.getMap();
            aMap.setOnMapLoadedListener(this);
            UiSettings mUiSettings = aMap.getUiSettings();
            // Registering this activity as the location source makes the map call activate and
            // deactivate on it.
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            mUiSettings.setMyLocationButtonEnabled(true);
            mUiSettings.setCompassEnabled(true);
            mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);


        }

        mRouteSearch = new RouteSearch(this);
        // Route results for this activity's searches come back through onDriveRouteSearched.
        mRouteSearch.setRouteSearchListener(this);

        mSensorHelper = new SensorEventHelper(this);
        // The sensor helper is registered here; onPause unregisters it and onResume registers it
        // again.
        mSensorHelper.registerSensorListener();
        mLocationClient.startLocation();

    }

    /**
     * 开始搜索路径规划方案
     *
     * @param mode
     */
    private void searchRouteResult(int mode) {

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mFromPoi, mToPoi);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);

    }

    /**
     * Receives every fix from mLocationClient. A successful fix updates the location circle and
     * car marker and re-centres the map at zoom 18. A failed fix shows a toast and logs the error
     * info.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        //声明定位回调监听器
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    String address = aMapLocation.getAddress();
                    MarkerOptions markerOptions = new MarkerOptions();
                    location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    markerOptions.position(location);
                    markerOptions.title("当前位置").snippet(address);
                    markerOptions.visible(true);

                    // On the first fix the circle and marker are created; on later fixes the
                    // existing ones are moved, so only one of each is kept until onPause clears
                    // mFirstFix.
                    if (!mFirstFix) {

                        mFirstFix = true;
                        addCircle(location, aMapLocation.getAccuracy());//添加定位精度圆
                        addMarker(location);//添加定位图标
                        // Hands the car marker to the sensor helper so that it can rotate the
                        // marker.
                        mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
                    } else {

                        // The circle's radius follows the reported accuracy. For example, a fix
                        // accurate to 30 m draws a 30 m outline.
                        mCircle.setCenter(location);
                        mCircle.setRadius(aMapLocation.getAccuracy());
                        mLocMarker.setPosition(location);
                    }

                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));

                } else {

                    NotifyUtil.show("定位失败,请检查GPS、定位权限和网络设置");
                    NotifyUtil.debugInfo("当前定位失败--->" + aMapLocation.getErrorInfo());
                }
                // Runs for both success and failure, so a fix can close a loader opened by
                // initData or setRoute.
                mLoad.dismiss();
            }

        }
    };

    @Override
    public void onClick(View view) {
        // The call and open-call buttons lead to the same confirmation dialog. The together sign
        // and the commit button open the same passenger screen for stroke_id. The title bar's
        // "more" text cancels the order.
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.hitch_guest_detail_tv_call) {
            callPhone();
        } else if (view.getId() == R.id.hitch_guest_detail_tv_together_sign) {
            Intent intent = new Intent(this, HitchGuestTogetherActivity.class);
            intent.putExtra("stroke_id", stroke_id);
            startActivityForResult(intent, ORDER_GUEST_TOGETHER_CODE);
        } else if (view.getId() == R.id.hitch_guest_detail_tv_open_call) {
            callPhone();
        } else if (view.getId() == R.id.hitch_guest_detail_tv_commit) {
            Intent intent = new Intent(this, HitchGuestTogetherActivity.class);
            intent.putExtra("stroke_id", stroke_id);
            startActivityForResult(intent, ORDER_GUEST_TOGETHER_CODE);
        } else if (view.getId() == R.id.layout_title_tv_more) {
            cancelOrder();
        }
    }

    private void commit() {

        String text = mTvCommit.getText().toString().trim();
        //开启、结束行程
        if (text.equals(startTripText)) {
        } else if (text.equals(endTripText)) {//结束行程
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
    }

    /**
     * Uses userName and mobile, which are filled in by initData.
     */
    private void callPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要联系\"" + userName + "\"打电话么?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + mobile));
                        // The call is started only when CALL_PHONE is already granted; otherwise
                        // confirming the dialog does nothing.
                        if (ActivityCompat.checkSelfPermission(HitchRunningActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Looks up and wires every view, then hides the connection, agree/disagree, paid and wait-time
     * groups. The final title text is "行程详情", which replaces the earlier "订单详情".
     */
    private void initView(Bundle savedInstanceState) {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("订单详情");
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setText("取消订单");
        mCivHead = (CircleImageView) findViewById(R.id.hitch_guest_detail_civ_head);
        mTvGuestName = (TextView) findViewById(R.id.hitch_guest_detail_tv_guest_name);
        mTvPhone = (TextView) findViewById(R.id.hitch_guest_detail_tv_phone);
        mTvInfo = (TextView) findViewById(R.id.hitch_guest_detail_tv_info);
        mTvCall = (TextView) findViewById(R.id.hitch_guest_detail_tv_call);
        mTvCall.setOnClickListener(this);
        mTvChat = (TextView) findViewById(R.id.hitch_guest_detail_tv_chat);
        mTvChat.setOnClickListener(this);
        mTvPosition = (TextView) findViewById(R.id.hitch_guest_detail_tv_position);
        mTvPosition.setOnClickListener(this);
        mGroupConnection = (RelativeLayout) findViewById(R.id.hitch_guest_detail_group_connection);
        mTvGuests = (TextView) findViewById(R.id.hitch_guest_detail_tv_together_sign);
        mTvGuests.setOnClickListener(this);
        mTvGuests.setVisibility(View.VISIBLE);
        mTvOpenPosition = (TextView) findViewById(R.id.hitch_guest_detail_tv_openPosition);
        mTvOpenPosition.setOnClickListener(this);
        mTvOpenChat = (TextView) findViewById(R.id.hitch_guest_detail_tv_open_chat);
        mTvOpenChat.setOnClickListener(this);
        mTvOpenCall = (TextView) findViewById(R.id.hitch_guest_detail_tv_open_call);
        mTvOpenCall.setOnClickListener(this);
        mGroupOpenConnection = (LinearLayout) findViewById(R.id.hitch_guest_detail_group_connection1);
        mTvStartTime = (TextView) findViewById(R.id.hitch_guest_detail_tv_start_time);
        mTvTip = (TextView) findViewById(R.id.hitch_guest_detail_tv_zuo);
        mTvFrom = (TextView) findViewById(R.id.hitch_guest_detail_tv_from);
        mTvTo = (TextView) findViewById(R.id.hitch_guest_detail_tv_to);
        mTvPrice = (TextView) findViewById(R.id.hitch_guest_detail_tv_price);
        mTvCommit = (TextView) findViewById(R.id.hitch_guest_detail_tv_commit);
        mTvCommit.setOnClickListener(this);

        mGroupHadPayed = (RelativeLayout) findViewById(R.id.hitch_guest_detail_group_had_payed);
        mGroupAgreeDisagree = (LinearLayout) findViewById(R.id.hitch_guest_detail_group_agree_disagree);
        mSuperGroupCommit = (FrameLayout) findViewById(R.id.hitch_guest_detail_commit);
        mMvMap = (MapView) findViewById(R.id.hitch_guest_detail_mv_map);
        mTvWaitTime = (TextView) findViewById(R.id.hitch_guest_detail_tv_wait_time);
        mTvWaitTime.setOnClickListener(this);

        mTvWaitTime.setVisibility(View.GONE);
        mGroupAgreeDisagree.setVisibility(View.GONE);
        mGroupConnection.setVisibility(View.GONE);
        mGroupOpenConnection.setVisibility(View.GONE);
        mGroupHadPayed.setVisibility(View.GONE);
        mTvTitle.setText("行程详情");
        mSuperGroupCommit.setVisibility(View.VISIBLE);
        mGroupAgreeDisagree.setVisibility(View.GONE);
        mGroupHadPayed.setVisibility(View.GONE);
        // MapView needs onCreate with the saved state before getMap is used in initLocation;
        // onResume, onPause, onSaveInstanceState and onDestroy forward the remaining lifecycle
        // calls.
        mMvMap.onCreate(savedInstanceState);

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Draws only the first path the search returns. The loader is dismissed on every branch,
     * including errors and empty results.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        mLoad.dismiss();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                NotifyUtil.debugInfo("路线个数-->" + result.getPaths());
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths()
                            .get(0);
                    // 绘制路线
                    MDriverRouteOverlay drivingRouteOverlay = new MDriverRouteOverlay(
                            this, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(true);//是否显示节点图标
                    // Clears anything this overlay drew before, then draws it again.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // zoomToSpan fits the whole route, then this call sets the zoom to 17. The
                    // next location fix moves the camera again to the driver at zoom 18.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

                } else if (result.getPaths() == null) {

                    mLoad.dismiss();
                }

            } else {
                mLoad.dismiss();
            }
        } else {
            mLoad.dismiss();
        }
        mLoad.dismiss();

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * The map calls this when its location layer turns on. The first listener passed in is kept. A
     * client is built only when there is none, for example after deactivate has cleared it. This
     * client gets only the high-accuracy mode, not the interval, address and cache settings from
     * initLocation.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (mListener == null) {
            mListener = onLocationChangedListener;
        }
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 开始定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

    }

    @Override
    public void cancelOrder() {
        new AlertDialog.Builder(this)
                .setMessage("乘客已支付定金,此时取消您将承担订单损失,并24小时无法接单,您可电话联系乘客进行商议.")
                .setPositiveButton("同意取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mLoad.show();
                        // Sends stroke_id with the fixed argument "90" to the cancel endpoint.
                        mInstance.toSubscribe(
                                mService.cancelOrder(stroke_id,"90"),
                                new Subscriber<HitchChangeGuestStateResponse>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mLoad.dismiss();
                                        NotifyUtil.debugInfo("取消订单--->" + e.getMessage());
                                    }

                                    @Override
                                    public void onNext(HitchChangeGuestStateResponse response) {
                                        mLoad.dismiss();
                                        // When succeed is 1, the app returns to HomeActivity and
                                        // closes this screen. Any other value goes to reLogin with
                                        // the server's error text.
                                        if (response.getSucceed() == 1) {
                                            NotifyUtil.show("取消成功!");
                                            startActivity(new Intent(HitchRunningActivity.this,HomeActivity.class));
                                            finish();
                                        } else {
                                            reLogin(response.getError_desc());
                                        }
                                    }
                                }
                        );
                    }
                })
                .setNegativeButton("不取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();    }

    @Override
    public void shareOrder() {

    }

    @Override
    public void toLastOrder() {

    }

    @Override
    public void getSysService() {

    }

    @Override
    public void getHelp() {

    }
    /**
     * Trip id read from the intent extra, or -1 when absent. It is sent to getMyRouteInfo and
     * cancelOrder, and passed on to HitchGuestTogetherActivity.
     */
    int stroke_id =-1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == ORDER_CANCEL_CODE) {
            finish();
        }
    }


    /**
     * Holds the bitmap shown on the marker after the previous frame, so that the next frame can
     * recycle it before replacing it.
     */
    private Bitmap lastMarkerBitMap;//双缓存
    /**
     * Scales the marker's first icon up from nothing to full size over about 250 ms. Frames are
     * posted on a Handler every 16 ms, and the original bitmap is put back at the end. The marker
     * must have at least one icon.
     */
    private void growInto(final Marker marker) {
        // Hidden until a frame gives a size above zero, so the very first, zero-sized step is not
        // shown.
        marker.setVisible(false);
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Bitmap bitMap = marker.getIcons().get(0).getBitmap();
        final int width = bitMap.getWidth();
        final int height = bitMap.getHeight();
        final Interpolator interpolator = new AccelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // 动画时间250ms
                float t = interpolator.getInterpolation(elapsed / 250.0F);
                float progress = t;
                if (progress > 1.0f)
                    progress = 1.0f;
                int curWidth = (int) (progress * width);
                int curHeight = (int) (progress * height);
                // Skips frames whose scaled size truncates to 0, because createScaledBitmap cannot
                // make a bitmap with no width or height.
                if (curWidth > 0 && curHeight > 0) {
                    // 按当前进度缩放原图
                    Bitmap sizeBitmap = Bitmap.createScaledBitmap(bitMap, curWidth, curHeight, true);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(sizeBitmap));
                    marker.setVisible(true);
                    if (lastMarkerBitMap != null && !lastMarkerBitMap.isRecycled()) {
                        lastMarkerBitMap.recycle();
                    }
                    ArrayList<BitmapDescriptor> icons = marker.getIcons();
                    if (icons != null && icons.size() > 0) {
                        lastMarkerBitMap = marker.getIcons().get(0).getBitmap();
                    }

                }
                // Posts another frame while the interpolated time is below 1 and count is below
                // 10; otherwise the animation ends.
                if (t < 1.0 && count < 10) {
                    handler.postDelayed(this, 16);
                } else {
                    // The final frame recycles the last scaled bitmap and puts the unscaled
                    // original back, so the marker ends at its real size.
                    if (lastMarkerBitMap != null && !lastMarkerBitMap.isRecycled()) {
                        lastMarkerBitMap.recycle();
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitMap));
                    marker.setVisible(true);
                }
            }
        });
    }

    /**
     * Checked in growInto's loop condition together with the interpolated time.
     */
    private int count = 1;

    @Override
    public boolean onMarkerClick(Marker marker) {
        growInto(marker);
        // Returning false does not consume the click, so the map's default marker handling still
        // runs after the animation starts.
        return false;
    }


    @Override
    protected void onResume() {
        // Runs after onCreate as well, so the trip is requested again whenever the screen comes
        // back to the foreground.
        initData();
        super.onResume();
        mMvMap.onResume();
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        } else {
            mSensorHelper = new SensorEventHelper(this);
            if (mSensorHelper != null) {
                mSensorHelper.registerSensorListener();
                if (mSensorHelper.getCurrentMarker() == null
                        && mLocMarker != null)
                    mSensorHelper.setCurrentMarker(mLocMarker);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        // Stops the location client and clears mFirstFix. The next fix goes down the first-fix
        // path again: addMarker removes the old car marker, and addCircle adds a new circle.
        deactivate();
        mFirstFix = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client may already have been destroyed and cleared by deactivate in onPause, hence
        // the null check.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Removes all markers, circles and route overlays from the map before the MapView itself
        // is destroyed.
        aMap.clear();
        mMvMap.onDestroy();
        }

    /**
     * The radius is the fix accuracy in metres. The fill is transparent, so only the
     * outline shows.
     */
    private void addCircle(LatLng latlng, double radius) {
        // The options object and the circle are kept in fields, and mLocationListener later moves
        // and resizes mCircle in place.
        options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(Color.TRANSPARENT);
        options.strokeColor(Color.parseColor("#f28b00"));
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    private void addMarker(LatLng latlng) {
        // Removes the previous car marker first, so only one car marker is on the map.
        if (mLocMarker != null) {
            mLocMarker.remove();
        }
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.position_car);

        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);

        MarkerOptions options = new MarkerOptions();
        options.icon(des);
        // Anchors the icon at its centre, so the car image sits centred on the fix.
        options.anchor(0.5f, 0.5f);
        options.position(latlng);

        mLocMarker = aMap.addMarker(options);
        mLocMarker.setPosition(latlng);

    }

    @Override
    public void initData() {

        mLoad.show();

        mInstance.toSubscribe(
            mService.getMyRouteInfo(stroke_id),
            new Subscriber<HitchRunningResponse>() {
                @Override
                public void onCompleted() {

                }
                @Override
                public void onError(Throwable e) {
                    mLoad.dismiss();
                    NotifyUtil.debugInfo("订单详情-"+stroke_id+"-->" + e.getMessage());
                }
                @Override
                public void onNext(HitchRunningResponse response) {
                    mLoad.dismiss();
                    if (response.getSucceed() == 1) {

                        userName = response.getReal_name();
                        mTvGuestName.setText(userName);
                        origin = response.getOrigin();
                        mTvFrom.setText(origin);
                        destination = response.getDestination();
                        mTvTo.setText(destination);
                        start_time = response.getStart_time();
                        mTvStartTime.setText(start_time);
                        // The coordinates arrive as strings; parseDouble throws on a missing or
                        // non-numeric value, and the lines after it do not run.
                        origin_lat = Double.parseDouble(response.getOrigin_lat());
                        origin_lon = Double.parseDouble(response.getOrigin_lon());
                        destination_lat = Double.parseDouble(response.getDestination_lat());
                        destination_lon = Double.parseDouble(response.getDestination_lon());
                        // The avatar is decoded as RGB_565 and is neither read from nor stored in
                        // Picasso's memory cache. It is then cropped to fill the circular view.
                        Picasso.with(HitchRunningActivity.this)
                                .load(response.getAvatar())
                                .config(Bitmap.Config.RGB_565)
                                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                                .centerCrop()
                                .fit()
                                .into(mCivHead);
                        // A gender of 0 shows "女"; any other value shows "男".
                        mTvInfo.setText(response.getGender() == 0 ? "女" : "男");
                        mobile = response.getMobile();
                        mTvPhone.setText(mobile);
                        NotifyUtil.debugInfo("起点"+origin_lat+"---->"+origin_lon);
                        NotifyUtil.debugInfo("起点"+destination_lat+"---->"+destination_lon);
                        // LatLng values position the markers and the camera, and LatLonPoint
                        // values are the endpoints of the route search; all are built from the
                        // same parsed coordinates.
                        mFromLocation = new LatLng(origin_lat, origin_lon);
                        mToLocation = new LatLng(destination_lat, destination_lon);
                        mFromPoi = new LatLonPoint(origin_lat, origin_lon);
                        mToPoi = new LatLonPoint(destination_lat, destination_lon);
                        mTvPrice.setVisibility(View.GONE);

                        mTvTip.setText("共" + response.getRequest_num() + "座");
                        mTvCommit.setText("点击查看乘客：到达起点、终点、评价");
                        // Called last, because setRoute and searchRouteResult read the four
                        // endpoint fields assigned just above.
                        setRoute();
                    } else {
                        reLogin(response.getError_desc());
                        // After reLogin, an error text that contains "行程未开始" is also shown on the
                        // commit button.
                        if (response.getError_desc().contains("行程未开始")){
                            mTvCommit.setText("行程未开始");
                        }
                    }
                }
        });
    }


}
