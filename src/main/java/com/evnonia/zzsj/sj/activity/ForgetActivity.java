/*
 * Password-reset screen: it collects a phone number, an SMS verification code, the mEdtSfz text
 * and a new password, and sends them through UserInterface. Sending a code starts a countdown. The
 * countdown is a chain of delayed what==1 messages on this screen's own handler, and the chain
 * shares the `second` counter with sendVerifyCode. Each request goes through
 * RetrofitService.toSubscribe with an anonymous Subscriber. changePassword shows a LoadDialog,
 * which is dismissed on both success and error. onDestroy clears pending handler messages so the
 * countdown stops with the screen.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    private UserInterface mUserInterface;

    protected ImageView mIvBanner;
    protected EditText mEdtPhone;
    protected TextView mTvSendVerifyCode;
    protected EditText mEdtVerifyCode;
    protected EditText mEdtSfz;
    protected EditText mEdtPwd;
    protected TextView mTvRemember;
    protected TextView mTvRegister;
    protected Button mBtnReset;
    private RetrofitService mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_forget);
        setTranslucentSystemUI(false, true);
        initView();
        // The service is fetched after initView. Both run inside onCreate, before any click can be
        // delivered, so the click handlers always see a non-null mInstance and mUserInterface.
        mInstance = RetrofitService.getInstance();
        mUserInterface = mInstance.getService(UserInterface.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen's own handler: the countdown stops with the screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.forget_tv_sendVerifyCode) {
            // Only the trimmed length is checked. Any input of 11 or more characters goes on to
            // sendVerifyCode. For example, 10 digits is rejected.
            if (mEdtPhone.getText().toString().trim().length() < 11)
                NotifyUtil.show("手机号不规范");
            else sendVerifyCode();
        } else if (view.getId() == R.id.forget_tv_rememeber) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (view.getId() == R.id.forget_tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (view.getId() == R.id.forget_btn_next) {
            // All four minimums must hold: phone 11 (trimmed), code 6, password 6 and mEdtSfz 18.
            // Only the phone is trimmed, so leading or trailing spaces count toward the other
            // three lengths.
            if ((mEdtPhone.getText().toString().trim().length() < 11)||
                    (mEdtVerifyCode.getText().toString().length() < 6)||
                    (mEdtPwd.getText().length() < 6)||
                    (mEdtSfz.getText().length() < 18)){
                NotifyUtil.show("手机号,验证码,身份证号,密码长度可能不规范");
            }else changePassword();
        }
    }

    private void initView() {
        mEdtPhone = findViewById(R.id.forget_edt_phone);
        mEdtVerifyCode = findViewById(R.id.forget_edt_verifyCode);
        mTvSendVerifyCode = findViewById(R.id.forget_tv_sendVerifyCode);
        mTvSendVerifyCode.setOnClickListener(this);
        mEdtSfz = findViewById(R.id.forget_edt_sfz);
        mEdtPwd = findViewById(R.id.forget_edt_pwd);

        mTvRemember = findViewById(R.id.forget_tv_rememeber);
        mTvRemember.setOnClickListener(this);
        mTvRegister = findViewById(R.id.forget_tv_register);
        mTvRegister.setOnClickListener(this);
        mBtnReset = findViewById(R.id.forget_btn_next);
        mBtnReset.setOnClickListener(this);

        mIvBanner = findViewById(R.id.forget_banner);
        mIvBanner.setImageBitmap(BitmapUtil.readBitMap(this, R.drawable.login_banner));
    }

    private void changePassword() {
        LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.show();
        // The raw phone text is sent without trimming, even though the check above measured the
        // trimmed value.
        mInstance.toSubscribe(mUserInterface.forgotPassword(mEdtPhone.getText().toString(),
                mEdtPwd.getText().toString(),
                mEdtVerifyCode.getText().toString(),
                mEdtSfz.getText().toString()), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NotifyUtil.debugInfo("更改密码--->" + e.getMessage());
                loadDialog.dismiss();
            }

            @Override
            public void onNext(BaseResponse response) {
                String str = "密码修改成功";
                // On success the local default message is kept; otherwise the server's error_desc
                // replaces it. reLogin receives the text in either case.
                if (response.getSucceed() == 1) {
                } else str = response.getError_desc();
                reLogin(str);
                loadDialog.dismiss();
                // The screen closes only when the message contains the success substring. The
                // decision rests on the text, not on getSucceed().
                if (str.contains("修改成功")) {
                    finish();
                }
            }
        });
    }

    /**
     * Countdown value shared by sendVerifyCode and the handler. It is reset to 60 only when the
     * countdown ends.
     */
    int second = 60;

    private void sendVerifyCode() {
        // The countdown starts before the request result is known, so the send button is disabled
        // even if the request then fails.
        handler.sendEmptyMessage(1);
        mInstance.toSubscribe(mUserInterface.sendVerifyCode(3, mEdtPhone.getText().toString())
                , new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged here. The user gets no message, and the
                        // countdown keeps running.
                        NotifyUtil.debugInfo("获取验证码--->" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getSucceed() == 1) {
                            NotifyUtil.show("验证码获取成功");
                        } else {
                            reLogin(response.getError_desc());
                        }
                    }
                });
    }

    /**
     * Each what==1 message lowers second by one and posts the next message after 1000 ms. Trace:
     * the first message is immediate and shows 59s. When second reaches 1, the next message
     * re-enables the button, about 59 s after the click.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (second > 1) {
                    second--;
                    // Disabling the view blocks another click, which would start a second message
                    // chain and make the countdown tick twice per second.
                    mTvSendVerifyCode.setEnabled(false);
                    mTvSendVerifyCode.setText(second + "s");
                    mTvSendVerifyCode.setTextColor(Color.GRAY);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    mTvSendVerifyCode.setEnabled(true);
                    mTvSendVerifyCode.setText("点击重新获取");
                    mTvSendVerifyCode.setTextColor(Color.parseColor("#fa950d"));
                    // Resetting here lets the next send start again from 60.
                    second = 60;
                }
            }
        }
    };
}
