/*
 * Shows the sign-in screen, or goes straight to HomeActivity when started with a true "login"
 * extra; otherwise it clears saved settings and resets the app-wide uid and sid. onCreate also
 * calls checkPermission for two codes and starts a one-shot location request whose callback stores
 * the address in mAddress, which login() later sends along with the typed name and password. A
 * successful sign-in saves sid, uid and nick name through SPUtil, sets the push alias from the uid
 * and opens HomeActivity. onDestroy stops and releases the location client that initLocation
 * created.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.MyApplication;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import rx.Subscriber;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View
        .OnClickListener {

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is ignored, and a non-zero error code is only logged, so mAddress
            // keeps its earlier value, which is null if no fix has succeeded yet.
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    mAddress = amapLocation.getAddress();
                } else {
                    NotifyUtil.debugInfo("定位--->" + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    private LoadDialog mLoad;
    /**
     * Written only by the location callback and read by login(), so a sign-in made before the
     * first successful fix sends null as the address.
     */
    private String mAddress;
    private RetrofitService instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTranslucentSystemUI(false, true);
        initView();
        // finish() does not end onCreate, so the dialog, service and location setup below still
        // run in both branches.
        boolean login = getIntent().getBooleanExtra("login", false);
        if (login) {
            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
            finish();
        } else {
            // Clearing both the stored settings and the in-memory uid and sid means no earlier
            // session survives a return to this screen.
            SPUtil.removeSetting();
            MyApplication.mApp.uid = 0;
            MyApplication.mApp.sid = "";
        }
        mLoad = new LoadDialog(this);

        instance = RetrofitService.getInstance();
        // The service must be created here, before any click, because login() uses userInterface
        // without checking it.
        userInterface = instance.getService(UserInterface.class);
        checkPermission(0, "读写");
        checkPermission(6, "定位");
        initLocation();
    }

    /**
     * 定位初始化
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Battery-saving mode with a single fix: the listener fires for one result and then the
        // client stops asking.
        mLocationOption.setLocationMode(AMapLocationClientOption
                .AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);

        /**
         * 设置是否返回地址信息
         */
        mLocationOption.setNeedAddress(true);
        /**
         * 关闭WiFi主动扫描
         */
        mLocationOption.setWifiActiveScan(false);
        /**
         * 超时时间，单位是毫秒
         */
        mLocationOption.setHttpTimeOut(20000L);
        // Options take effect only once set on the client, so this has to come before
        // startLocation().
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    protected EditText mEdtName;
    protected EditText mEdtPwd;
    protected TextView mTvForget;
    protected TextView mTvRegister;
    protected Button mLoginBtn;
    protected ImageView mIvBanner;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_tv_forget) {
            startActivity(new Intent(this, ForgetActivity.class));
        } else if (v.getId() == R.id.login_tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (v.getId() == R.id.login_btn_login) {
            // The name must have at least 11 characters and the password at least 6; for example,
            // a 10-character name is rejected with a toast and no request is sent.
            if (mEdtName.getText().length() >= 11 && mEdtPwd.getText().length() >= 6) {
                login();
            } else {
                NotifyUtil.show("登录信息不规范");
            }
        }
    }


    private UserInterface userInterface;

    /**
     * 登陆
     */
    private void login() {
        mLoad.setText("正在登录,请稍候....");
        mLoad.show();
        // The loading dialog stays up until a callback below dismisses it, either in onError or in
        // one of the two onNext branches.
        instance.toSubscribe(userInterface.signin("android", mEdtName.getText().toString(), mEdtPwd.getText().toString(), mAddress, "", "1"), new Subscriber<UserResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged after the dialog closes, so the user gets no message when
                // the request fails.
                mLoad.dismiss();
                NotifyUtil.debugInfo("用户登录--->" + e.getMessage());
            }

            @Override
            public void onNext(UserResponse userResponse) {
                // Only succeed == 1 counts as success; any other value goes to reLogin with the
                // server's error text.
                if (userResponse.getSucceed() == 1) {
                    mLoad.dismiss();
                    NotifyUtil.show("登录成功");
                    String sid = userResponse.getSid();
                    int uid = userResponse.getUser().getId();
                    String nick_name = userResponse.getUser().getNickname();
                    NotifyUtil.debugInfo("--" + uid);
                    // sid, uid and nick_name are stored before HomeActivity starts, so the next
                    // screen can read them.
                    SPUtil.saveSetting("sid", sid);
                    SPUtil.saveSetting("uid", uid);
                    SPUtil.saveSetting("nick_name", nick_name);
                    MyApplication.mApp.setJpushAlias(uid + "");
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    mLoad.dismiss();
                    reLogin(userResponse.getError_desc());
                }
            }
        });
    }

    private void initView() {
        mEdtName = (EditText) findViewById(R.id.login_edt_name);
        mEdtPwd = (EditText) findViewById(R.id.login_edt_pwd);
        mTvForget = (TextView) findViewById(R.id.login_tv_forget);
        mTvForget.setOnClickListener(this);
        mTvRegister = (TextView) findViewById(R.id.login_tv_register);
        mTvRegister.setOnClickListener(this);
        mLoginBtn = (Button) findViewById(R.id.login_btn_login);
        mLoginBtn.setOnClickListener(this);

        mIvBanner = (ImageView) findViewById(R.id.login_iv_banner);
        mIvBanner.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.login_banner));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras are checked independently, so an intent carrying both finishes this screen
        // and still starts HomeActivity.
        boolean exit = intent.getBooleanExtra("exit", false);
        if (exit) {
            finish();
        }
        boolean identification_success = intent.getBooleanExtra("identification_success", false);
        if (identification_success) {
            MyApplication.mApp.setJpushAlias(getUid() + "");
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位
        mLocationClient.stopLocation();
        // mLocationClient is always created in onCreate, so both calls here run on a live client.
        mLocationClient.onDestroy();
    }
}
