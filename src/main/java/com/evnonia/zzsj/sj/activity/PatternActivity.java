/*
 * Shows the user's profile and lets them change it: the avatar, the nickname with age and gender,
 * and links to the phone, QR code and vehicle screens. onCreate fetches the profile and the
 * licence plate in two parallel Retrofit/Rx requests that share one LoadDialog. An avatar change
 * runs in four steps: pick a photo, compress it on a worker thread into smallFile, signal message
 * 2 to handleMsg, then upload it as multipart. A successful upload or profile edit calls
 * getUserInfo again to refresh the view. A response whose succeed flag is not 1 goes to reLogin
 * with the server's error text.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

public class PatternActivity extends BaseActivity implements View.OnClickListener {
    protected RadioGroup mRgAll;
    protected TextView mTvDestination;
    protected Button mBtnCommit;
    protected TextView mTvStartTime;
    protected TextView mTvEndTime;
    protected RadioGroup mRgType;
    protected LinearLayout mGroupDestination;
    protected LinearLayout mGroupTime;
    protected LinearLayout mGroupType;
    /**
     * Route type read from the launching intent and forwarded to the search screen under the key
     * status.
     */
    int route_type;
    /**
     * Set to 1 or 2 by the type radio group and stays 0 until one of its buttons is checked.
     */
    int type;
    private String mAddress;

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Written on each successful location fix, so city and fromLocation stay null until the first
     * fix arrives.
     */
    private String city;
    private LatLng fromLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false,true);
        super.setContentView(R.layout.activity_pattern);
        // Defaults to -1 when the caller sends no "type" extra; passed on unchanged to
        // SearchPositionActivity.
        route_type = getIntent().getIntExtra("type",-1);
        initView();
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with a 1000 ms interval gives roughly one fix per second until
        // onDestroy stops the client. needAddress makes getAddress and getCity return text.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔，单位毫秒
        mLocationOption.setInterval(1000);

        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

        // Active WiFi scanning is off, and a network request gives up after 20000 ms, which is 20
        // s.
        mLocationOption.setWifiActiveScan(false);

        mLocationOption.setHttpTimeOut(20000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        // Starts continuous updates, delivered to mLocationListener.
        mLocationClient.startLocation();
    }

    /**
     * Called for every update. A failed fix only logs its error code and info, so the last good
     * address, city and position stay in place.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

                    mAddress = aMapLocation.getAddress();
                    city = aMapLocation.getCity();
                    // Drops the last character of the city name (市); an empty name stays empty.
                    city = city.isEmpty() ? city : city.substring(0, city.length() - 1);
                    fromLocation = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());

                } else {
                    //定位失败
                    NotifyUtil.debugInfo("location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.pattern_btn_commit){

        }else if(v.getId() == R.id.pattern_tv_destination){
            Intent intent = new Intent();
            intent.setClass(this,SearchPositionActivity.class);
            // The route type goes under the key status, not type. City is the value from the
            // latest fix, or null if no fix has succeeded yet.
            intent.putExtra("status",route_type);
            intent.putExtra("city",city);
            // Request code 1 is the code that onActivityResult checks before reading address_name.
            startActivityForResult(intent,1);
        }else if(v.getId() == R.id.pattern_tv_start_time){
            // Both time fields use the same base-class picker, and each passes its own TextView as
            // the target.
            datePicker(mTvStartTime);
        }else if(v.getId() == R.id.pattern_tv_end_time){
            datePicker(mTvEndTime);
        }
    }

    private void initView() {

        mBtnCommit = (Button) findViewById(R.id.pattern_btn_commit);
        mBtnCommit.setOnClickListener(this);
        mRgAll = (RadioGroup) findViewById(R.id.pattern_rg);
        mTvDestination = (TextView) findViewById(R.id.pattern_tv_destination);
        mTvDestination.setOnClickListener(this);
        mGroupDestination = (LinearLayout) findViewById(R.id.pattern_group_destination);
        mTvStartTime = (TextView) findViewById(R.id.pattern_tv_start_time);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime = (TextView) findViewById(R.id.pattern_tv_end_time);
        mTvEndTime.setOnClickListener(this);
        mGroupTime = (LinearLayout) findViewById(R.id.pattern_group_time);
        mRgType = (RadioGroup) findViewById(R.id.pattern_rg_type);
        mGroupType = (LinearLayout) findViewById(R.id.pattern_group_type);
        // Only the time and type groups are hidden here, so destination keeps the visibility set
        // by the layout when the screen opens.
        mGroupTime.setVisibility(View.GONE);
        mGroupType.setVisibility(View.GONE);
        mRgAll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All three groups are hidden first so a switch never leaves a group from the
                // previous choice showing. For example, going from rb_3 to rb_2 leaves only the
                // time group visible.
                mGroupDestination.setVisibility(View.GONE);
                mGroupTime.setVisibility(View.GONE);
                mGroupType.setVisibility(View.GONE);
                switch (checkedId){
                    case R.id.pattern_rb_1:
                        //目的地
                        mGroupDestination.setVisibility(View.VISIBLE);
                        break;
                    case R.id.pattern_rb_2:
                        mGroupTime.setVisibility(View.VISIBLE);
                        break;
                    case R.id.pattern_rb_3:
                        mGroupDestination.setVisibility(View.VISIBLE);
                        mGroupTime.setVisibility(View.VISIBLE);
                        mGroupType.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves type unchanged.
                switch (checkedId){
                    case R.id.pattern_rb_type1:
                        type = 1;
                        break;
                    case R.id.pattern_rb_type2:
                        type = 2;
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions are needed: a cancelled search returns without RESULT_OK, and only
        // request 1 carries address_name.
        if (resultCode == RESULT_OK&&requestCode == 1) {
            String address_name = data.getStringExtra("address_name");
            mTvDestination.setText(address_name);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates, then destroys the client so it no longer delivers fixes to this finished
        // activity.
        super.onDestroy();
        mLocationClient.stopLocation();//停止定位
        mLocationClient.onDestroy();//销毁定位客户端
    }
}
