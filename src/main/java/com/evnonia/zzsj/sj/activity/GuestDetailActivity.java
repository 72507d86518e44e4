/*
 * Shows a ride-share passenger's trip to a driver: profile, seats, start time, price, and a map
 * with start and end markers and a driving route. Trip data either arrives as a serialized bean in
 * the intent and is shown at once, or is fetched from the server by shunfengche_id in
 * getGuestDetail. Both paths fill the coordinate fields and call setRoute, whose async route
 * search ends in onDriveRouteSearched, which draws the path and dismisses the shared loading
 * dialog. The driver can send a ride request, which needs drivershunfengche_id (fetched by
 * getCurrentRouteId when the intent lacks it), or agree or disagree through setReply, which can
 * lead to a seat check and getMore. The activity lifecycle methods are forwarded to the MapView.
 */
package com.evnonia.zzsj.sj.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.evnonia.zzsj.sj.bean.GuestDetailForReplyResponse;
import com.evnonia.zzsj.sj.bean.HitchMoreGuestsWhetherResponse;
import com.evnonia.zzsj.sj.bean.HitchRecentlyRouteIDResponse;
import com.evnonia.zzsj.sj.bean.HitchReplyGuestResponse;
import com.evnonia.zzsj.sj.bean.HitchRequestGuestResponse;
import com.evnonia.zzsj.sj.bean.ShunfengchesBean;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.dialog.RestSeatDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.MsgInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.popup.MyPopupWindow;
import com.evnonia.zzsj.sj.utils.MDriverRouteOverlay;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;

/**
 * 该类功能为：乘客详情
 * 所实现的接口为：LocationSource;AMap.OnMapLoadedListener,RouteSearch.OnRouteSearchListener
 */
public class GuestDetailActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapLoadedListener, RouteSearch.OnRouteSearchListener, LocationSource, MyPopupWindow.OnSelectionClickListener {
    /**
     * commit() only sends a request when the commit button's trimmed text equals this exact
     * string, so this constant and the button's layout text must be changed together.
     */
    String commitText = "发送请求,等待乘客确认";
    /**
     * Read from the "ask_for_agreement_from_guest" extra, default false; when true, initView hides
     * the agree/disagree group.
     */
    private boolean mForwardly;
    /**
     * Guest trip passed in by the caller; when it is null, initData fetches the trip with
     * getGuestDetail instead. sendRequestForRiding reads bean.getId(), so that path needs a
     * non-null bean.
     */
    private ShunfengchesBean bean;
    /**
     * Full phone number used to build the tel: URI in callPhone; set in initData or in
     * getGuestDetail's success callback.
     */
    private String mobile;
    /**
     * One loading dialog shared by every network call and the route search; each success and error
     * callback dismisses it.
     */
    private LoadDialog mLoad;
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvMore;
    protected CircleImageView mCivHead;
    protected TextView mTvGuestName;
    protected TextView mTvPhone;
    protected TextView mTvInfo;
    protected TextView mTvCall;
    protected TextView mTvChat;
    protected TextView mTvPosition;
    protected TextView mTvTogetherSign;
    protected TextView mTvOpenPosition;
    protected TextView mTvOpenChat;
    protected TextView mTvOpenCall;
    protected LinearLayout mGroupOpenConnection;
    protected TextView mTvStartTime;
    protected TextView mTvTip;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected TextView mTvPrice;
    protected TextView mTvCommit;
    protected MapView mMvMap;
    /**
     * Taken from mMvMap in initLocation, so initView must have bound and created the MapView
     * first.
     */
    private AMap aMap;
    /**
     * Map-model copies of the trip endpoints, used for the markers and camera moves in setRoute
     * and onDriveRouteSearched.
     */
    private LatLng mFromLocation;
    private LatLng mToLocation;
    /**
     * The same endpoints in the search-service point type, which RouteSearch.FromAndTo requires in
     * searchRouteResult.
     */
    private LatLonPoint mFromPoi;
    private LatLonPoint mToPoi;
    private RouteSearch mRouteSearch;
    /**
     * Stored by activate on its first call only; later calls keep the first listener.
     */
    private OnLocationChangedListener mListener;
    private RetrofitService mInstance;
    private HitchInterface mService;
    protected RelativeLayout mGroupConnection;
    protected RelativeLayout mGroupHadPayed;
    /**
     * Read from the "status" extra, default -1; passed as is to sendRequestForRiding and
     * replyGuest, and only a value of 11 makes the title "more" button act.
     */
    private int type;
    /**
     * Last reply sent by setReply: 0 for reject, 1 for agree.
     */
    private int state;
    protected TextView mTvWaitTime;
    /**
     * The driver's own trip id; -1 means unknown, in which case onCreate asks the server through
     * getCurrentRouteId and sendRequestForRiding refuses to send.
     */
    private int drivershunfengche_id;
    /**
     * Identifies the guest request being answered in setReply.
     */
    private String order_sn;
    private MsgInterface mMessageService;
    protected FrameLayout mGroupBottom;
    protected LinearLayout mGroupAgreeDisagree;
    protected TextView mTvNotifyOnAndPaid;
    /**
     * Passenger trip id as a string; used by getGuestDetail and parsed back to an int in getMore.
     */
    private String shunfengche_id;
    /**
     * userName, origin and destination are filled from whichever data source initData uses; the
     * callPhone dialog and the marker snippets read them.
     */
    private String userName;
    private String origin;
    private String destination;
    private MyPopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_guest_detail);
        //接收数据
        Intent intent = getIntent();
        type = intent.getIntExtra("status", -1);
        mForwardly = intent.getBooleanExtra("ask_for_agreement_from_guest", false);
        bean = (ShunfengchesBean) intent.getSerializableExtra("guest");
        drivershunfengche_id = intent.getIntExtra("drivershunfengche_id", -1);
        // The id may arrive as a string or as an int extra; the int fallback is turned into text,
        // so 42 becomes "42" and a missing extra becomes "-1".
        if (!TextUtils.isEmpty(intent.getStringExtra("shunfengche_id"))) {
            shunfengche_id = intent.getStringExtra("shunfengche_id");
        } else {
            shunfengche_id = intent.getIntExtra("shunfengche_id", -1) + "";
        }
        order_sn = intent.getStringExtra("order_sn");
        NotifyUtil.debugInfo(type + "-" + mForwardly + "-" + bean + "-" + drivershunfengche_id
                + "-" + shunfengche_id + "-" + order_sn);
        mLoad = new LoadDialog(this);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);
        mMessageService = mInstance.getService(MsgInterface.class);
        initView(savedInstanceState);
        initLocation();
        // Fetched asynchronously; the result only matters later, when the driver taps the commit
        // button.
        if (drivershunfengche_id == -1) {
            getCurrentRouteId();
        }
        initData();
    }

    /**
     * Must be called only after the four coordinate fields are set. clear() removes earlier
     * markers and route overlays so repeated calls don't stack them. It then adds start and end
     * markers, centers on the start, and requests a shortest-distance driving route, whose result
     * arrives in onDriveRouteSearched.
     */
    private void setRoute() {
        aMap.clear();
        aMap.addMarker(new MarkerOptions()
                .position(mFromLocation)
                .title("起点")
                .snippet(origin)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_starting_point)));
        aMap.addMarker(new MarkerOptions()
                .snippet(destination)
                .position(mToLocation)
                .title("终点")
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_end_point)));
        aMap.moveCamera(CameraUpdateFactory.newLatLng(mFromLocation));
        searchRouteResult(RouteSearch.DrivingShortDistance);
    }

    /* 初始化地图
     * */
    private void initLocation() {
        //初始化定位客户端
        AMapLocationClient mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        // 初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        // Configures a single high-accuracy fix that waits for the latest position, includes an
        // address, disallows mock locations, uses a 20000 ms HTTP timeout and skips the location
        // cache.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        //获取Amap的实例
        aMap = mMvMap.getMap();
        //关键代码 监听地图加载完成回调
        aMap.setOnMapLoadedListener(this);
        // This activity is the route listener, so drive search results come back to
        // onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        //地图界面控制
        UiSettings uiSettings = aMap.getUiSettings();
        //配置地图数据源 -> 定位监听器----------------------
        aMap.setLocationSource(this);
        //显示定位层，该方法会自动设置为true
        aMap.setMyLocationEnabled(true);
        //关闭自带的定位按钮，改用自己的
        uiSettings.setMyLocationButtonEnabled(false);
        //显示指南针
        uiSettings.setCompassEnabled(true);
        //缩放按钮位置
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
    }

    /**
     * 定位监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location is ignored. On a failure code the SDK's error info is shown in a
            // toast. Any non-null result dismisses the loading dialog.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //获取当前详细地址
                    aMapLocation.getAddress();
                    new MarkerOptions();
                    new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    NotifyUtil.show("当前定位失败," + aMapLocation.getErrorInfo());
                }
                mLoad.dismiss();
            }
        }
    };

    /**
     * routeType is a RouteSearch driving-mode constant; setRoute passes DrivingShortDistance.
     * Reads mFromPoi and mToPoi, so both must be set first.
     */
    private void searchRouteResult(int routeType) {
        NotifyUtil.debugInfo("from-->" + mFromPoi.getLatitude() + ",-->" + mFromPoi.getLongitude());
        NotifyUtil.debugInfo("to-->" + mToPoi.getLatitude() + ",-->" + mToPoi.getLongitude());
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mFromPoi, mToPoi);
        /*DriveRouteQuery构造函数
        第一个参数表示路径规划的起点和终点；
        第二个参数表示驾车模式；
        第三个参数表示途经点；
        第四个参数表示避让区域；
        第五个参数表示避让道路*/
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeType, null, null, "");
        // Returns at once; the result is delivered to onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Both call buttons go through the callPhone
        // confirmation, the commit button goes through commit(), and the remaining ids have no
        // action.
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.hitch_guest_detail_tv_call) {
            callPhone();
        } else if (view.getId() == R.id.hitch_guest_detail_tv_chat) {

        } else if (view.getId() == R.id.hitch_guest_detail_tv_position) {

        } else if (view.getId() == R.id.hitch_guest_detail_tv_together_sign) {

        } else if (view.getId() == R.id.hitch_guest_detail_tv_openPosition) {

        } else if (view.getId() == R.id.hitch_guest_detail_tv_open_chat) {

        } else if (view.getId() == R.id.hitch_guest_detail_tv_open_call) {
            callPhone();
        } else if (view.getId() == R.id.hitch_guest_detail_tv_wait_time) {

        } else if (view.getId() == R.id.hitch_guest_detail_tv_commit) {
            commit();
        } else if (view.getId() == R.id.layout_title_tv_more) {
            // The title button only acts when type is 11 and sendRequestForRiding has relabelled
            // it after finding no driver trip.
            if (type == 11) {
                if (mTvMore.getText().toString().equals("去发布")) {
                    Intent intent = new Intent(this, PublishHitchingActivity.class);
                    intent.putExtra("fromGuestDetail", true);
                    // Request code 1 is matched in onActivityResult, which then fetches the
                    // driver's new trip id.
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    /**
     * 发送联系请求
     */
    private void commit() {
        // Any other button text makes the tap do nothing.
        String text = mTvCommit.getText().toString().trim();
        if (text.equals(commitText)) {
            sendRequestForRiding();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
    }

    /**
     * 拨打电话处理
     */
    private void callPhone() {
        // Asks for confirmation with the guest's name. The positive button dials mobile with
        // ACTION_CALL only if CALL_PHONE is already granted; otherwise the tap has no effect,
        // because no permission request is made here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要联系\"" + userName + "\"打电话么?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intentPhone = new Intent(Intent.ACTION_CALL);
                        intentPhone.setData(Uri.parse("tel:" + mobile));
                        if (ActivityCompat.checkSelfPermission(GuestDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intentPhone);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 初始化控件
     */
    private void initView(Bundle savedInstanceState) {
        // Binds every view and sets the starting visibility: the title button, the paid group and
        // both call buttons are hidden, and the agree/disagree group is shown only when mForwardly
        // is false.
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("乘客发布的行程");
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setVisibility(View.GONE);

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
        mTvTogetherSign = (TextView) findViewById(R.id.hitch_guest_detail_tv_together_sign);
        mTvTogetherSign.setOnClickListener(this);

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
        mGroupHadPayed.setVisibility(View.GONE);

        mMvMap = (MapView) findViewById(R.id.hitch_guest_detail_mv_map);
        // The MapView needs its onCreate before getMap is used; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest of the lifecycle.
        mMvMap.onCreate(savedInstanceState);

        mTvWaitTime = (TextView) findViewById(R.id.hitch_guest_detail_tv_wait_time);
        mTvWaitTime.setOnClickListener(this);//等待倒计时点击事件，此处无作用。
        mGroupConnection = (RelativeLayout) findViewById(R.id.hitch_guest_detail_group_connection);
        mTvNotifyOnAndPaid = (TextView) findViewById(R.id.hitch_guest_detail_confirm_tv_info);
        mGroupBottom = (FrameLayout) findViewById(R.id.hitch_guest_detail_commit);
        mGroupAgreeDisagree = (LinearLayout) findViewById(R.id.hitch_guest_detail_group_agree_disagree);
        mGroupAgreeDisagree.setVisibility(mForwardly ? View.GONE : View.VISIBLE);
        mTvCall.setVisibility(View.GONE);
        mTvOpenCall.setVisibility(View.GONE);
    }

    /**
     * 地图加载完成监听
     */
    @Override
    public void onMapLoaded() {

    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * 驾车路线规划结果回调方法
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            NotifyUtil.debugInfo("路线结果-->" + (result == null));
            if (result != null && result.getPaths() != null) {
                NotifyUtil.debugInfo("路线个数-->" + result.getPaths());
                if (result.getPaths().size() > 0) {
                    final DrivePath drivePath = result.getPaths().get(0);
                    MDriverRouteOverlay drivingRouteOverlay = new MDriverRouteOverlay(
                            this,
                            aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(),
                            null);
                    // Intermediate node markers are hidden, so only the route line and the markers
                    // from setRoute stay visible.
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // This second camera move runs after zoomToSpan, so the view ends centered on
                    // the start point at zoom level 17.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            mFromLocation, 17));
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

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // deactivate leaves mListener set, so the first listener is kept for the activity's
        // lifetime.
        if (mListener == null) {
            mListener = onLocationChangedListener;
        }
    }

    @Override
    public void deactivate() {

    }

    /**
     * MyPopupWindow selection callbacks; this screen takes no action for any of them.
     */
    @Override
    public void cancelOrder() {

    }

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
     * 拒绝乘客请求
     * 0
     */
    public void disagree2Guest(View view) {
        // Takes a View so it can serve as a click handler; sends a reply state of 0.
        setReply(0);
    }

    /**
     * 同意乘客请求
     * 1
     */
    public void agree2Guest(View view) {
        // Sends a reply state of 1; on success setReply goes on to the remaining-seat check.
        setReply(1);
    }

    /**
     * 弹框显示需要认证
     */
    private void identification() {
        // Confirming opens the verification web page in the browser, with the current uid and sid
        // as query parameters. Cancelling opens HitchRouteActivity instead.
        NotifyJudgeDialog dialog = new NotifyJudgeDialog(this) {
            @Override
            public void commit() {
                super.commit();
                //在浏览器中打开认证页面
                String url = "https://api.example/web/downwind?uid=" + getUid() + "&sid=" + getSid();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

            @Override
            public void cancelCommit() {
                super.cancelCommit();
                startActivity(new Intent(GuestDetailActivity.this, HitchRouteActivity.class));
            }
        };
        dialog.setContent("车主认证"
                , "您需要提供司机车辆资料并\n通过审核才能发布行程并接单\n是否立即去提交认证资料?"
                , "只搜索乘客", "现在认证!");
        dialog.show();
    }

    /**
     * 处理请求并展示数据
     */

    @Override
    public void initData() {
        // The loading dialog shown here is dismissed later, by the route search callback or by
        // getGuestDetail's callbacks.
        mLoad.show();
        //如果是由调出的activity进入
        if (bean != null) {
            String pathUrl = bean.getAvatar();
            // The avatar is loaded only for a non-empty path, which is appended to the server's
            // avatar base path. RGB_565 and the no-cache memory policies keep memory use down, and
            // the default icon is shown on error.
            if (pathUrl.length() > 0) {
                Picasso.with(this).load("http://api.example/uploadFile/avatar" + pathUrl)
                        .error(R.drawable.icon_avatar)
                        .config(Bitmap.Config.RGB_565)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .centerCrop()
                        .fit()
                        .into(mCivHead);
            }
            userName = bean.getNickname();
            mTvGuestName.setText(userName);
            // Keeps the characters from index 7 on; for an 11-character number that is the last 4
            // characters.
            String phone = bean.getMobile().substring(7);
            mobile = bean.getMobile();
            mTvTip.setText(bean.getSeat_num() + "人");
            mTvPhone.setText("手机尾号" + phone);
            // Gender 1 shows the male label; any other value shows the female label.
            mTvInfo.setText(bean.getGender() == 1 ? "男" : "女");
            mTvStartTime.setText(TimeUtil.formatStartTime(bean.getStart_time()) + "(以约定时间为准)");
            origin = bean.getOrigin();
            mTvFrom.setText(origin);
            destination = bean.getDestination();
            mTvTo.setText(destination);
            //起点和终点的经纬度
            double origin_lat = Double.parseDouble(bean.getOrigin_lat());
            double origin_lon = Double.parseDouble(bean.getOrigin_lon());
            double destination_lat = Double.parseDouble(bean.getDestination_lat());
            double destination_lon = Double.parseDouble(bean.getDestination_lon());
            NotifyUtil.debugInfo("起点" + origin_lat + "---->" + origin_lon);
            NotifyUtil.debugInfo("终点" + destination_lat + "---->" + destination_lon);
            mFromLocation = new LatLng(origin_lat, origin_lon);
            mToLocation = new LatLng(destination_lat, destination_lon);
            mFromPoi = new LatLonPoint(origin_lat, origin_lon);
            mToPoi = new LatLonPoint(destination_lat, destination_lon);
            //虚拟价格
            mTvPrice.setText(bean.getReference_price() + "元/人");
            //如果真实价格存在
            Double price = Double.valueOf(bean.getPrice());
            if (price != 0) {
                mTvPrice.setText(bean.getPrice() + "元/人");
            }
            setRoute();
        } else {
            NotifyUtil.debugInfo("接单回复---->" + shunfengche_id);
            // With no bean, the trip is fetched by shunfengche_id, and setRoute runs in that
            // callback.
            getGuestDetail();
        }
    }

    /**
     * 可坐人数检查
     */
    private void judgeRest(int rest, final int stroke_id) {
        // A rest of 0 means no seats are left, so the screen goes to HitchRouteActivity and
        // closes. Otherwise a dialog shows the remaining count, and its boolean answer is passed
        // to getMore as 1 or 0.
        if (rest == 0) {
            Intent intent = new Intent(this, HitchRouteActivity.class);
            startActivity(intent);
            finish();
        } else {
            RestSeatDialog dialog = new RestSeatDialog(this) {
                @Override
                public void commit(boolean getMore) {
                    GuestDetailActivity.this.getMore(getMore ? 1 : 0);
                }
            };
            dialog.setContent(rest);
            dialog.show();
        }
    }

    /**
     * 如果由通知进来，则进行行程获取
     */
    private void getGuestDetail() {
        NotifyUtil.debugInfo("shunfengche_id--->" + shunfengche_id);
        // Fills the same views as the bean path, but shows the gender with the age and takes the
        // start time from the record's creation time. setRoute runs only after the response
        // arrives. A non-success response is handed to reLogin with the server's error text.
        mInstance.toSubscribe(mService.getGuestTripDetail(shunfengche_id),
                new Subscriber<GuestDetailForReplyResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                        NotifyUtil.debugInfo("根据order_sn获得乘客信息和行程详情---->" + e.getMessage());
                    }

                    @Override
                    public void onNext(final GuestDetailForReplyResponse response) {
                        mLoad.dismiss();
                        if (response.getSucceed() == 1) {
                            GuestDetailForReplyResponse.DataBean data = response.getData();
                            final GuestDetailForReplyResponse.UserBean user = response.getUser();
                            userName = user.getNickname();
                            mTvGuestName.setText(userName);
                            mobile = user.getMobile();
                            mTvPhone.setText("尾号" + mobile.substring(7));
                            mTvInfo.setText(user.getGender() == 1 ? "男   " + user.getAge() + "岁" : "女   " + user.getAge() + "岁");
                            origin = data.getOrigin();
                            mTvFrom.setText(origin);
                            destination = data.getDestination();
                            mTvTo.setText(destination);
                            mTvTip.setText(data.getSeat_num() + "人");
                            mTvStartTime.setText(data.getCreated_at());
                            //虚拟价格
                            String price_mine = getIntent().getStringExtra("price_mine");
                            if (price_mine == null) {
                                mTvPrice.setVisibility(View.GONE);
                            } else {
                                mTvPrice.setText(price_mine + "元/人");
                            }
                            //加载图片
                            Picasso.with(GuestDetailActivity.this)
                                    .load("http://api.example/uploadFile/avatar" + user.getAvatar())
                                    .error(R.drawable.icon_avatar)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(mCivHead);
                            //起点和终点的经纬度
                            NotifyUtil.debugInfo("起点坐标--->纬度" + data.getOrigin_lat() + ",经度" + data.getOrigin_lon());
                            NotifyUtil.debugInfo("终点坐标--->纬度" + data.getDestination_lat() + ",经度" + data.getDestination_lon());
                            mFromLocation = new LatLng(Double.parseDouble(data.getOrigin_lat()), Double.parseDouble(data.getOrigin_lon()));
                            mToLocation = new LatLng(Double.parseDouble(data.getDestination_lat()), Double.parseDouble(data.getDestination_lon()));
                            mFromPoi = new LatLonPoint(Double.parseDouble(data.getOrigin_lat()), Double.parseDouble(data.getOrigin_lon()));
                            mToPoi = new LatLonPoint(Double.parseDouble(data.getDestination_lat()), Double.parseDouble(data.getDestination_lon()));
                            setRoute();
                        } else {
                            reLogin(response.getError_desc());
                        }
                    }
                });
    }

    /**
     * 发送乘坐同行请求
     */
    private void sendRequestForRiding() {
        // Guards on the driver trip id. While it is -1, the driver gets a toast and the title
        // button is shown with the publish label that onClick checks for.
        if (drivershunfengche_id == -1) {
            NotifyUtil.show("当前您没有发布订单,如需发布请点击右上角发布!");
            mTvMore.setText("去发布");
            mTvMore.setVisibility(View.VISIBLE);
        } else {
            mLoad.show();
            NotifyUtil.debugInfo("bean-id-->" + bean.getId() + ",driver--->" + drivershunfengche_id);
            // Sends the uid, sid, the guest bean's id, a fixed 1, type and the driver trip id. On
            // success the screen closes.
            mInstance.toSubscribe(mService.sendRequestForRiding(getUid(), getSid(), bean.getId(), 1, type, drivershunfengche_id),
                    new Subscriber<HitchRequestGuestResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoad.dismiss();
                            NotifyUtil.debugInfo("司机请求乘客同行--->" + e.getMessage());
                        }

                        @Override
                        public void onNext(HitchRequestGuestResponse response) {
                            mLoad.dismiss();
                            if (response.getSucceed() == 1) {
                                NotifyUtil.show("发送请求成功,请耐心等待。");
                                finish();
                            } else {
                                reLogin(response.getError_desc());
                                // The verification dialog appears only when the error text
                                // contains both phrases; reLogin runs first either way.
                                if (response.getError_desc().contains("您还没有通过") && response.getError_desc().contains("认证")) {
                                    identification();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 统一设置状态并进行通知
     *
     * @param state 0,拒绝;1,同意
     */
    private void setReply(final int state) {
        // The commit button and the agree/disagree group are hidden before the request starts, so
        // they can't be tapped again while it runs, and they stay hidden afterwards.
        mTvCommit.setVisibility(View.GONE);
        mGroupAgreeDisagree.setVisibility(View.GONE);
        this.state = state;
        NotifyUtil.debugInfo("status--->" + type);
        NotifyUtil.debugInfo("order_sn--->" + order_sn);
        mLoad.show();
        // Sends order_sn, type, the chosen state and a fixed 1. On success, agreeing leads to
        // judgeRest with the seat count from the response, and rejecting closes the screen. On
        // failure, reLogin runs and then the screen closes.
        mInstance.toSubscribe(mMessageService.replyGuest(getUid(), getSid(), order_sn, type, state, 1),
                new Subscriber<HitchReplyGuestResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NotifyUtil.debugInfo("司机同意或者拒绝乘客的同行请求--->" + e.getMessage());
                        mLoad.dismiss();
                    }

                    @Override
                    public void onNext(HitchReplyGuestResponse response) {
                        mLoad.dismiss();
                        if (response.getSucceed() == 1) {
                            NotifyUtil.show(state == 1 ? "您已经同意" : "您已经拒绝");
                            mGroupBottom.setVisibility(View.GONE);
                            if (state == 1) {
                                int stroke_id = response.getOrder_id();
                                int rest = response.getSeat_num();
                                judgeRest(rest, stroke_id);
                            } else {
                                finish();
                            }
                        } else {
                            reLogin(response.getError_desc());
                            finish();
                        }
                    }
                });
    }

    /**
     * 获取当前行程ID
     */
    public void getCurrentRouteId() {
        // Loads the driver's latest trip id into drivershunfengche_id. If the response has no
        // trip, the field keeps its old value, -1 when it was unknown. Called from onCreate and
        // again after returning from publishing.
        mLoad.show();
        mInstance.toSubscribe(mService.getCurrentRouteID(getUid(), getSid()),
                new Subscriber<HitchRecentlyRouteIDResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                        NotifyUtil.debugInfo("最近的id--->" + e.getMessage());
                    }

                    @Override
                    public void onNext(HitchRecentlyRouteIDResponse response) {
                        mLoad.dismiss();
                        if (response.getSucceed() == 1) {
                            HitchRecentlyRouteIDResponse.ShunfengcheBean shunfengche = response.getShunfengche();
                            if (shunfengche != null) {
                                drivershunfengche_id = shunfengche.getId();
                                NotifyUtil.debugInfo(drivershunfengche_id + "<---drivershunfengche_id");
                            } else {
                                NotifyUtil.debugInfo("当前的顺风车没有行程?" + response.toString());
                            }
                        } else {
                            reLogin(response.getError_desc());
                        }
                    }
                });
    }

    /**
     * 是否继续发布行程
     *
     * @param code
     */
    public void getMore(int code) {
        // Code 1 tells the server to keep taking guests for shunfengche_id and opens
        // OrderListActivity only when that succeeds. Any other code opens OrderListActivity
        // directly. Integer.valueOf throws NumberFormatException if shunfengche_id is not numeric.
        if (code == 1) {
            mLoad.show();
            mInstance.toSubscribe(mService.getMoreGuests(Integer.valueOf(shunfengche_id)),
                    new Subscriber<HitchMoreGuestsWhetherResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            NotifyUtil.debugInfo("发送继续接单的信息--->" + e.getMessage());
                            mLoad.dismiss();
                        }

                        @Override
                        public void onNext(HitchMoreGuestsWhetherResponse response) {
                            mLoad.dismiss();
                            if (response.getSucceed() == 1) {
                                NotifyUtil.debugInfo("success!");
                                Intent intent = new Intent(GuestDetailActivity.this, OrderListActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                reLogin(response.getError_desc());
                            }
                        }
                    });
        } else {
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the publish screen opened from the title button; a RESULT_OK return
        // refetches the driver's trip id so a new request can be sent.
        if (resultCode == RESULT_OK && requestCode == 1) {
            getCurrentRouteId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get each lifecycle callback from its host activity for the map to
        // render and release its resources.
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
        // Saves the map's own state into the bundle that onCreate later passes to mMvMap.onCreate.
        mMvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMvMap.onDestroy();
    }
}
