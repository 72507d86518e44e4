/*
 * Collects a vehicle's owner, ID number, city, plate, model, color and registration date,
 * validates them in checkInfo, asks for confirmation in an AlertDialog, and sends them through
 * commitCarInfo to CarInterface.commitAddCarInfo only when the positive button is pressed. The
 * city comes back from CityPickerActivity through onActivityResult under request code 1, and the
 * date is written into mTvRegisterDate by datePicker. initView must run before any click, since it
 * wires the listeners and creates mInstance, mService and mLoad, which the submit path uses. A
 * successful reply closes the screen, and a failing one is passed to reLogin.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.CarInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;
import com.zaaach.citypicker.CityPickerActivity;

import java.util.Date;

import rx.Subscriber;

/**
 * Screen for adding a vehicle. Input is checked locally, the user confirms in a dialog, and only
 * then is the record sent through CarInterface.
 */
public class AddVehicleActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected EditText mEdtOwner;
    protected EditText mEdtIdNum;
    protected TextView mTvCity;
    protected EditText mEdtLicenseNum;
    protected EditText mEdtModel;
    protected TextView mTvRegisterDate;
    protected Button mBtnAddCommit;
    protected EditText mEdtColor;
    /**
     * Retrofit proxy that initView builds from mInstance; it is null until initView has run.
     */
    private CarInterface mService;
    private RetrofitService mInstance;
    private LoadDialog mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_vehicle);
        initView();
    }

    @Override
    public void onClick(View v) {
        // initView also routes clicks on the ID, plate and model fields here, but they match no
        // branch and do nothing.
        if (v.getId() == R.id.add_cart_tv_city) {
            Intent intent = new Intent(AddVehicleActivity.this, CityPickerActivity.class);
            // Request code 1 is the value onActivityResult checks before it reads the picked city.
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.add_cart_tv_register_date) {
            datePicker(mTvRegisterDate);
        } else if (v.getId() == R.id.add_cart_btn_add_commit) {
            checkInfo();
        } else if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: city, registration
     * date, ID and plate lengths, owner length, model and color lengths, then the date against the
     * current time. Lengths are counted after trim(), so input made only of spaces does not pass.
     */
    private void checkInfo() {
        String cityName = mTvCity.getText().toString();
        // The label text is compared with a fixed literal, and while it still equals that literal
        // no city counts as picked.
        if (cityName.equals("请选择城市")) {
            NotifyUtil.show("城市信息未填写!");
            return;
        }
        String time = mTvRegisterDate.getText().toString();
        if (time.equals("请选择车辆注册时间")) {
            NotifyUtil.show("车辆注册时间未填写!");
            return;
        }
        String identificationId = mEdtIdNum.getText().toString().trim();
        String licenseNum = mEdtLicenseNum.getText().toString().trim();
        String carModel = mEdtModel.getText().toString().trim();
        String color = mEdtColor.getText().toString().trim();
        String owner = mEdtOwner.getText().toString().trim();
        // Only minimum lengths are enforced here. An 18-character ID and a 7-character plate pass,
        // a 6-character plate such as "ABC123" is rejected, and longer values are not limited.
        if (identificationId.length() < 18 || licenseNum.length() < 7) {
            NotifyUtil.show("身份证号或车牌号输入错误");
            return;
        }
        if (owner.length() < 2) {
            NotifyUtil.show("车主信息输入过短!");
            return;
        }
        if (carModel.length() < 2 || color.length() < 1) {
            NotifyUtil.show("车型描述输入过短或颜色未设置!");
            return;
        }
        // Both times are divided from milliseconds into whole seconds before the int cast, so
        // 1,600,000,000,000 ms becomes 1,600,000,000 s, which still fits in an int. timeInt is
        // final so the dialog listener can capture it.
        final int timeInt = (int) (TimeUtil.getStringToDate(time) / 1000L);
        int current = (int) (TimeUtil.dateToLong(new Date()) / 1000L);
        if (timeInt > current) {
            NotifyUtil.show("车辆注册时间不能晚于当前时间");
            return;
        }

        // Nothing is sent until the user presses the positive button. The negative button only
        // closes the dialog so the fields can be edited.
        new AlertDialog.Builder(AddVehicleActivity.this)
                .setMessage("确定提交当前填写车辆信息?")
                .setNegativeButton("再修改一下", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        commitCarInfo(getUid(), getSid(), owner, cityName, identificationId, licenseNum, carModel, color, timeInt);
                    }
                }).create().show();


    }

    /**
     * Shows mLoad and then subscribes through mInstance.toSubscribe. onError and onNext each
     * dismiss mLoad. A reply with succeed == 1 finishes the activity, and any other value hands
     * error_desc to reLogin.
     */
    private void commitCarInfo(int uid, String sid, String owner, String cityName, String identificationId, String licenseNum, String carModel, String color, int timeInt) {
        mLoad.show();
        mInstance.toSubscribe(mService.commitAddCarInfo(uid, sid, owner, cityName, identificationId, licenseNum,
                carModel, color, timeInt), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                // Network errors only reach the debug log, so the user sees no toast and stays on
                // the form.
                NotifyUtil.debugInfo("添加车辆--->" + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    NotifyUtil.show("添加车辆请求已经发出,请耐心等待");
                    finish();
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("新增车辆");

        mEdtOwner = (EditText) findViewById(R.id.add_cart_edt_owner);
        mEdtIdNum = (EditText) findViewById(R.id.add_cart_edt_id_num);
        mEdtIdNum.setOnClickListener(this);
        mTvCity = (TextView) findViewById(R.id.add_cart_tv_city);
        mTvCity.setOnClickListener(this);
        mEdtLicenseNum = (EditText) findViewById(R.id.add_cart_edt_license_num);
        mEdtLicenseNum.setOnClickListener(this);
        mEdtModel = (EditText) findViewById(R.id.add_cart_edt_model);
        mEdtModel.setOnClickListener(this);
        mTvRegisterDate = (TextView) findViewById(R.id.add_cart_tv_register_date);
        mTvRegisterDate.setOnClickListener(this);
        mBtnAddCommit = (Button) findViewById(R.id.add_cart_btn_add_commit);
        mBtnAddCommit.setOnClickListener(this);

        // The service and the loading dialog are created here, so initView must run before
        // commitCarInfo can be reached.
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(CarInterface.class);
        mLoad = new LoadDialog(this);

        mEdtColor = (EditText) findViewById(R.id.add_cart_edt_color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1 is read. Any other result leaves the city label
        // unchanged, and checkInfo keeps rejecting it.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            String city = data.getStringExtra("picked_city");
            // The picked name gets the suffix 市 appended, and the cityName later submitted
            // includes that suffix.
            mTvCity.setText(city + "市");
        }
    }
}
