/*
 * Registers a new account from a phone number, SMS verification code and password, then signs
 * straight in. Tapping the code link checks only the phone length and calls sendVerifyCode. On
 * success it starts a countdown that handler drives through the shared second field. Tapping next
 * calls register; on success it either shows a coupon dialog or calls login directly. Login reuses
 * the same phone and password, stores the session, and moves on to IdentificationActivity.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.base.MyApplication;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.NotifyDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import rx.Subscriber;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    protected EditText mEdtPhone;
    protected EditText mEdtPwd;
    protected TextView mTvSendVerifyCode;
    protected Button mBtnNext;
    protected TextView mTvToLogin;
    protected ImageView mIvBanner;
    private RetrofitService instance;
    private UserInterface userInterface;
    private LoadDialog mLoad;
    protected EditText mEdtVerifyCode;
    protected TextView mTvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTranslucentSystemUI(false, true);
        initView();
        initListener();
        // The dialog and network service are created after the listeners are attached, which still
        // works because no click can be delivered while onCreate is running.
        mLoad = new LoadDialog(this);
        instance = RetrofitService.getInstance();
        userInterface = instance.getService(UserInterface.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's own handler: the countdown and the delayed login stop with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void initListener() {
        mTvSendVerifyCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mTvToLogin.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
    }

    private void initView() {
        mEdtPhone = (EditText) findViewById(R.id.register_edt_phone);
        mEdtVerifyCode = (EditText) findViewById(R.id.register_edt_verifyCode);
        mEdtPwd = (EditText) findViewById(R.id.register_edt_pwd);
        mTvSendVerifyCode = (TextView) findViewById(R.id.register_tv_sendVerifyCode);
        mBtnNext = (Button) findViewById(R.id.register_btn_next);
        mTvToLogin = (TextView) findViewById(R.id.register_tv_to_login);
        mTvAgreement = (TextView) findViewById(R.id.register_tv_agreement);

        SpannableStringBuilder toLoginText = new SpannableStringBuilder(mTvToLogin.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fa950d"));
        // Colours the characters at indexes 6 and 7 of the layout's login text orange. That text
        // must be at least 8 characters long, or setSpan throws IndexOutOfBoundsException.
        toLoginText.setSpan(span, 6, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvToLogin.setText(toLoginText);


        mIvBanner = (ImageView) findViewById(R.id.register_iv_banner);
        mIvBanner.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.login_banner));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_tv_sendVerifyCode:
                // Only the length is checked: fewer than 11 characters is rejected, while any 11
                // or more characters, digits or not, is sent.
                if (mEdtPhone.getText().length() < 11) {
                    NotifyUtil.show("手机号不规范");
                } else {
                    sendVerifyCode();
                }

                break;
            case R.id.register_btn_next:
                // The fields are sent exactly as typed, with no local check here.
                register();
                break;

            case R.id.register_tv_to_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.register_tv_agreement:
                Intent intent = new Intent(this, WebOnlineActivity.class);
                intent.putExtra("LinearWhether", true);
                intent.putExtra("web", "http://app.example/html/");
                intent.putExtra("showToolbar", true);
                startActivity(intent);
                break;
        }
    }

    private void register() {
        mLoad.show();
        // Arguments go in the order platform "android", phone, password, verification code.
        instance.toSubscribe(userInterface.signUp("android", mEdtPhone.getText().toString(), mEdtPwd.getText().toString(), mEdtVerifyCode.getText().toString()), new Subscriber<UserResponse>() {
            // Left empty because onNext and onError already close the loading dialog.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("注册-->" + e.getMessage());
            }

            @Override
            public void onNext(UserResponse response) {
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    NotifyUtil.show("注册成功");

                    // TextUtils.isEmpty is true for both null and "", so either value skips the
                    // dialog and logs in at once.
                    if (!TextUtils.isEmpty(response.getMycoupon())) {
                        NotifyUtil.debugInfo("注册时送的优惠券份额--->" + response.getMycoupon());
                        // Overrides commit so that pressing the dialog's confirm button also
                        // starts login after the base behaviour.
                        final NotifyDialog dialog = new NotifyDialog(RegisterActivity.this) {
                            @Override
                            public void commit() {
                                super.commit();
                                login();
                            }
                        };
                        dialog.setNotifyContent("欢迎您登录\"掌中出行\"！ 赠送给您的" + response.getMycoupon() + "元打车券，已存入您的钱包，可作为乘客,乘车时可抵作车费。", "知道了");
                        dialog.setCancelable(false);
                        // The dialog cannot be closed with back, and its mBtnNext button is
                        // hidden. It is closed either through commit or by the delayed task below.
                        dialog.mBtnNext.setVisibility(View.GONE);
                        dialog.show();
                        NotifyUtil.showLong("即将跳转至认证界面,请稍候...");
                        // After 5000 ms the dialog is dismissed and login runs, whether or not the
                        // user has pressed the button, unless the screen is destroyed first.
                        handler.postDelayed(new MyRunnable(RegisterActivity.this) {
                            @Override
                            public void run() {
                                super.run();
                                dialog.dismiss();
                                login();
                            }
                        }, 5000);
                    } else {
                        NotifyUtil.debugInfo("注册时送的优惠券份额--->没赠送");
                        login();
                    }
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }

    private void login() {
        // The same mLoad instance is reused, so its text stays "logging in" for later requests on
        // this screen.
        mLoad.setText("正在登录,请稍候....");
        mLoad.show();
        // Logs in with the phone and password still in the fields, plus the literal arguments
        // "android", "", "" and "1".
        instance.toSubscribe(userInterface.signin("android", mEdtPhone.getText().toString(), mEdtPwd.getText().toString(), "", "", "1"),
                new Subscriber<UserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                        NotifyUtil.debugInfo("用户登录--->" + e.getMessage());
                    }

                    @Override
                    public void onNext(UserResponse response) {
                        // On success the sid, uid and nickname are stored both in SPUtil settings
                        // and on MyApplication.mApp. The push alias is the decimal uid, so uid
                        // 1024 gives "1024".
                        if (response.getSucceed() == 1) {
                            mLoad.dismiss();
                            NotifyUtil.show("登录成功");
                            String sid = response.getSid();
                            int uid = response.getUser().getId();
                            String nickname = response.getUser().getNickname();
                            NotifyUtil.debugInfo("-注册后登录-" + uid);
                            SPUtil.saveSetting("sid", sid);
                            SPUtil.saveSetting("uid", uid);
                            SPUtil.saveSetting("nick_name", nickname);
                            MyApplication.mApp.uid = uid;
                            MyApplication.mApp.sid = sid;
                            MyApplication.mApp.setJpushAlias("" + uid);

                            startActivity(new Intent(RegisterActivity.this, IdentificationActivity.class));
                            // finish removes this screen, so pressing back from
                            // IdentificationActivity does not return to registration.
                            finish();
                        } else {
                            mLoad.dismiss();
                            reLogin(response.getError_desc());
                        }
                    }
                });

    }

    /**
     * Stores the same settings as login's success path, but does not set MyApplication.mApp.uid or
     * sid before opening IdentificationActivity.
     */
    private void getProfile() {
        mLoad.show();
        instance.toSubscribe(userInterface.getProfile(getUid(), getSid()), new Subscriber<UserResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获得用户数据信息--->" + e.getMessage());
            }

            @Override
            public void onNext(UserResponse response) {
                if (response.getSucceed() == 1) {
                    mLoad.dismiss();
                    String sid = response.getSid();
                    int uid = response.getUser().getId();
                    String nickname = response.getUser().getNickname();
                    NotifyUtil.debugInfo("--" + uid);
                    SPUtil.saveSetting("sid", sid);
                    SPUtil.saveSetting("uid", uid);
                    SPUtil.saveSetting("nick_name", nickname);
                    MyApplication.mApp.setJpushAlias("" + uid);

                    startActivity(new Intent(RegisterActivity.this, IdentificationActivity.class));
                    finish();
                } else {
                    mLoad.dismiss();
                    reLogin(response.getError_desc());
                }
            }
        });

    }

    /**
     * Seconds left in the resend countdown. It is read and changed only by handler, and set back
     * to 60 when the countdown ends.
     */
    int second = 60;
    /**
     * Built with no Looper argument, it runs on the thread that builds the activity. Each message
     * 1 decrements second and reposts itself after 1000 ms. Starting from 60 it shows "59s" down
     * to "1s", then re-enables the link with the retry text on the next tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (second > 1) {
                    second--;
                    mTvSendVerifyCode.setEnabled(false);
                    mTvSendVerifyCode.setText(second + "s");
                    mTvSendVerifyCode.setTextColor(Color.GRAY);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mTvSendVerifyCode.setEnabled(true);
                    mTvSendVerifyCode.setText("点击重新获取");
                    mTvSendVerifyCode.setTextColor(Color.parseColor("#fa950d"));
                    second = 60;
                }
            }
        }
    };

    private void sendVerifyCode() {
        mLoad.show();
        // The first argument is the constant 1, followed by the phone text. The countdown starts
        // only when succeed is 1.
        instance.toSubscribe(userInterface.sendVerifyCode(1, mEdtPhone.getText().toString()), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("发送验证码-->" + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response.getSucceed() == 1) {
                    NotifyUtil.show("验证码获取成功");
                    // Sends the first tick with no delay, so "59s" appears right after the success
                    // toast.
                    handler.sendEmptyMessage(1);
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }
}
