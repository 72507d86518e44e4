/*
 * Lets a driver publish an order they create themselves. On start it requests the driver's plate
 * and phone from the server and takes a single location fix, which centres the AMap view and fills
 * the pickup text. The driver can pick a time, or replace the pickup through
 * SearchPositionActivity. Pressing publish runs commit, which validates the fields and the time
 * and then shows CheckPublishDialog; only its confirm sends the order through commitOrderInfo, and
 * a success opens GuestPayActivity with the returned order id. mLat and mLon are shared state,
 * written by the location callback and by onActivityResult and read when the order is submitted.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.DriverPlatePhoneResponse;
import com.evnonia.zzsj.sj.bean.PublishExpressResponse;
import com.evnonia.zzsj.sj.dialog.CheckPublishDialog;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.ExpressInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.Date;

import rx.Subscriber;

//自创订单发布界面

public class CreateOrderPublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views bound in initView; only the back, time, pickup and publish views get this activity as
     * click listener.
     */
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mOrderTvTime;
    protected EditText mEdtTel;
    protected TextView mTvCarNum;
    protected TextView mTvChoosePosition;
    protected EditText mEdtGuestTel;
    protected EditText mEdtGuestNum;
    protected EditText mEdtPrice;
    protected MapView mMvMap;
    protected Button mBtnPublish;
    /**
     * Map controller taken from mMvMap after mMvMap.onCreate; the location callback and
     * onActivityResult use it for markers and camera moves.
     */
    private AMap aMap;
    /**
     * Shared Retrofit wrapper; mService is its ExpressInterface, and both are set in onCreate
     * before any request is made.
     */
    private RetrofitService mInstance;
    private ExpressInterface mService;
    /**
     * Pickup coordinates sent with the order as decimal strings. They stay 0.0 until a fix or a
     * pick arrives, and whichever arrives later wins.
     */
    private double mLon;
    private double mLat;
    /**
     * Loading dialog shown by getDriverInfo and after the confirm dialog's commit, dismissed from
     * the subscribers.
     */
    private LoadDialog mLoad;

    /**
     * 定位客户端
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 定位参数
     */
    private AMapLocationClientOption mLocationOption;

    /**
     * 定位回调
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Fires once, because initLocation sets a one-shot fix. On success it centres the map at
        // zoom 15, fills the pickup text with district plus street, keeps the fix in mLat and mLon
        // and drops a marker; a pick from SearchPositionActivity replaces them.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    double lat = amapLocation.getLatitude();
                    double lon = amapLocation.getLongitude();
                    mLat = lat;
                    mLon = lon;
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));
                    mTvChoosePosition.setText(amapLocation.getDistrict() + amapLocation.getStreet());
                    aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon))
                            .title("当前位置")
                            .snippet(amapLocation.getAddress())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
                } else {
                    // The debug line keeps the SDK error code and text, and the driver only sees a
                    // short toast; the pickup text is not touched.
                    NotifyUtil.debugInfo("location Error--->ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    NotifyUtil.show("定位失败");
                }
                // This runs in both branches, so the client is stopped and released after its
                // first callback whatever the outcome.
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_create_order_publish);
        // initView must come first, because the map view, title and listeners below all need the
        // bound views.
        initView();
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(ExpressInterface.class);
        // The saved state goes to the map view before getMap, and aMap must exist before
        // initLocation starts, because its callback draws on it.
        mMvMap.onCreate(savedInstanceState);
        aMap = mMvMap.getMap();
        mLoad = new LoadDialog(this);
        initLocation();
        // Starts the driver info request, which shows mLoad while the location fix runs in
        // parallel.
        getDriverInfo();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only, so the listener is expected to fire once; setOnceLocationLatest asks the
        // SDK for its most recent result for that single fix.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // Without address lookup, getDistrict, getStreet and getAddress in the callback would have
        // nothing to show.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        // HTTP timeout in milliseconds, so 20000 is 20 seconds.
        mLocationOption.setHttpTimeOut(20000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {//返回
            finish();
        } else if (v.getId() == R.id.create_order_tv_time) {//选择用车时间
            // The inherited datePicker is given the time view; commit later parses that view's
            // text with TimeUtil.getStringToDate.
            datePicker(mOrderTvTime);
        } else if (v.getId() == R.id.create_order_tv_choose_position) {//选择上车地点
            // Request code 1 is the value onActivityResult checks before it reads the picked
            // address.
            startActivityForResult(new Intent(this, SearchPositionActivity.class), 1);
        } else if (v.getId() == R.id.create_order_btn_publish) {//发布提交
            commit();
        }
    }

    public void commit() {//提交数据检查
        // The check fails if the time or pickup text still equals its prompt text, if any field is
        // empty, or if either phone is shorter than 11 characters. Only the length is checked: a
        // 10-character passenger phone fails, while 11 characters of any kind pass.
        if (mOrderTvTime.getText().toString().equals("选择时间") || TextUtils.isEmpty(mEdtGuestTel.getText())
                || TextUtils.isEmpty(mTvCarNum.getText()) || mTvChoosePosition.getText().toString().equals("选择上车地点")
                || TextUtils.isEmpty(mEdtTel.getText()) || TextUtils.isEmpty(mEdtGuestNum.getText())
                || TextUtils.isEmpty(mEdtPrice.getText()) || !(mEdtGuestTel.getText().toString().length() >= 11)
                || !(mEdtTel.getText().toString().length() >= 11)) {
            NotifyUtil.show("当前信息不全,请继续填写!");
            return;
        }
        // Equal times are rejected too, so the chosen time must be strictly later than now, with
        // both sides in TimeUtil's units.
        if (TimeUtil.getStringToDate(mOrderTvTime.getText().toString()) <= TimeUtil.dateToLong(new Date())) {
            NotifyUtil.show("发布时间不能早于当前时间!");
            return;
        }
        // Confirming sends the request first, then closes the dialog and shows the loader; the
        // subscriber in commitOrderInfo dismisses it.
        CheckPublishDialog checkPublishDialog = new CheckPublishDialog(this) {
            @Override
            public void setClickCommit() {
                commitOrderInfo();
                dismiss();
                mLoad.show();
            }
        };
        // The review shows the driver phone, plate, pickup, passenger phone and passenger count;
        // time and price are not passed to the dialog.
        checkPublishDialog.setContent(mEdtTel.getText().toString(), mTvCarNum.getText().toString(),
                mTvChoosePosition.getText().toString(), mEdtGuestTel.getText().toString(),
                mEdtGuestNum.getText().toString());
        checkPublishDialog.show();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("自创订单发布");
        mOrderTvTime = (TextView) findViewById(R.id.create_order_tv_time);
        mOrderTvTime.setOnClickListener(this);
        mEdtTel = (EditText) findViewById(R.id.create_order_edt_tel);
        // A plain TextView with no listener, so the plate can only come from getDriverInfo.
        mTvCarNum = (TextView) findViewById(R.id.create_order_edt_car_num);
        mTvChoosePosition = (TextView) findViewById(R.id.create_order_tv_choose_position);
        mTvChoosePosition.setOnClickListener(this);
        mEdtGuestTel = (EditText) findViewById(R.id.create_order_edt_guest_tel);
        mEdtGuestNum = (EditText) findViewById(R.id.create_order_edt_guest_num);
        mEdtPrice = (EditText) findViewById(R.id.create_order_edt_price);
        mMvMap = (MapView) findViewById(R.id.create_order_publish_mv_map);
        mBtnPublish = (Button) findViewById(R.id.create_order_btn_publish);
        mBtnPublish.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the earlier pickup text and coordinates as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String address_name = data.getStringExtra("address_name");
                // If an extra is missing, its coordinate becomes 0.
                mLon = data.getDoubleExtra("lon", 0);
                mLat = data.getDoubleExtra("lat", 0);
                mTvChoosePosition.setText(address_name);
                // The new marker is added next to any earlier ones, so the location-fix marker
                // also stays on the map.
                aMap.addMarker(new MarkerOptions().position(new LatLng(mLat, mLon))
                        .title(address_name)
                        .alpha(1.0f)//透明度
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_starting_point)))
                        .snippet("当前设置的起点"));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLon), 15));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMvMap.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The client may already have been stopped and destroyed by the location callback; these
        // calls run on that same object again.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Removes every marker from the map as the screen closes; onDestroy then releases the map
        // view.
        aMap.clear();
    }

    //提交订单数据
    private void commitOrderInfo() {
        // The chosen time is sent as its TimeUtil value divided by 1000 and cast to int; for
        // example, 90,000 becomes 90. Passenger count and price are parsed from their text, and
        // the coordinates are sent as strings built with string concatenation.
        mInstance.toSubscribe(mService.publishOrder(getUid(), getSid(),
                (int) (TimeUtil.getStringToDate(mOrderTvTime.getText().toString()) / 1000),
                mEdtTel.getText().toString(), mTvCarNum.getText().toString(),
                mTvChoosePosition.getText().toString(), mEdtGuestTel.getText().toString(),
                Integer.parseInt(mEdtGuestNum.getText().toString()),
                Double.parseDouble(mEdtPrice.getText().toString()),
                "" + mLat, "" + mLon, 10), new Subscriber<PublishExpressResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NotifyUtil.debugInfo("提交快车订单--->" + e.getMessage());
                // On failure the error is only logged and the loader closed, so the form stays
                // filled and the driver can publish again.
                mLoad.dismiss();
            }

            @Override
            public void onNext(PublishExpressResponse publishExpressResponse) {
                mLoad.dismiss();
                // On success the payment screen opens with order_id while this screen stays in the
                // back stack; any other value passes the server's error text to reLogin.
                if (publishExpressResponse.getSucceed() == 1) {
                    NotifyUtil.show("订单发布成功");
                    int order_id = publishExpressResponse.getOrder_id();
                    Intent intent = new Intent(CreateOrderPublishActivity.this, GuestPayActivity.class);
                    intent.putExtra("order_id", order_id);
                    startActivity(intent);
                } else {
                    reLogin(publishExpressResponse.getError_desc());
                }
            }
        });
    }

    //获取司机预留的车牌号和电话号码
    public void getDriverInfo() {
        // Shown here and dismissed in onCompleted or onError; onNext leaves it open.
        mLoad.show();
        mInstance.toSubscribe(mService.getDriverPlateInfo(getUid(), getSid()), new Subscriber<DriverPlatePhoneResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                NotifyUtil.debugInfo("司机车牌号获取--->" + e.getMessage());
                mLoad.dismiss();
            }

            @Override
            public void onNext(DriverPlatePhoneResponse driverPlatePhoneResponse) {
                // Prefills plate and phone, and the phone field remains editable before
                // publishing.
                if (driverPlatePhoneResponse.getSucceed() == 1) {
                    mTvCarNum.setText(driverPlatePhoneResponse.getLicense_plate());
                    mEdtTel.setText(driverPlatePhoneResponse.getMoblie());
                } else {
                    reLogin(driverPlatePhoneResponse.getError_desc());
                }
            }
        });
    }

}
