/*
 * Changes the account's mobile number in two steps on one screen. First the number group is shown.
 * A long enough number sends a verification code through UserInterface.sendVerifyCodeByUid, and on
 * success the number group is hidden, the verify group is shown and the title changes. Then the
 * code and password are checked and sent with the number to changeMobile, and success finishes the
 * activity. Both requests show mLoad, dismiss it on reply or error, and pass failed replies to
 * reLogin.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected EditText mEdtPhone;
    protected TextView mBtnNext;
    protected LinearLayout mGroupNumber;
    protected EditText mEdtVerify;
    protected LinearLayout mGroupVerify;
    protected EditText mEdtPwd;
    private RetrofitService mInstance;
    private UserInterface mService;
    private LoadDialog mLoad;
    protected TextView mBtnCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_change_phone);

        // The service and the loading dialog are set up before initView wires the clicks, so both
        // exist before a click can reach the request methods.
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(UserInterface.class);
        mLoad = new LoadDialog(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.change_phone_btn_next) {

            // Only a minimum of 11 characters is checked, so longer input is not rejected here and
            // is sent as typed.
            if (mEdtPhone.getText().toString().length() < 11) {
                NotifyUtil.show("手机号格式不规范");
                return;
            }
            sendVerifyCodeForChange();

        } else if (v.getId() == R.id.change_phone_btn_commit) {
            // The code and the password each need at least 6 characters. The code is checked
            // first, so a short code is reported even when the password is also short.
            if (mEdtVerify.getText().toString().length() < 6) {
                NotifyUtil.show("验证码不规范");
                return;
            }
            if (mEdtPwd.getText().toString().length() < 6) {
                NotifyUtil.show("密码不规范");
                return;
            }
            changePhone();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("更改手机号");

        mEdtPhone = (EditText) findViewById(R.id.change_phone_edt_phone);
        mBtnNext = (TextView) findViewById(R.id.change_phone_btn_next);
        mBtnNext.setOnClickListener(this);
        mGroupNumber = (LinearLayout) findViewById(R.id.change_phone_group_number);
        mEdtVerify = (EditText) findViewById(R.id.change_phone_edt_verify);
        mBtnCommit = (TextView) findViewById(R.id.change_phone_btn_commit);
        mBtnCommit.setOnClickListener(this);

        mGroupVerify = (LinearLayout) findViewById(R.id.change_phone_group_verify);
        // The verify group starts hidden, and sendVerifyCodeForChange shows it only after the
        // server accepts the number.
        mGroupVerify.setVisibility(View.GONE);
        mEdtPwd = (EditText) findViewById(R.id.change_phone_edt_pwd);
    }

    private void changePhone() {
        mLoad.show();
        // Sends the number currently in mEdtPhone with the entered code and password, all
        // untrimmed.
        mInstance.toSubscribe(mService.changeMobile(getUid(), getSid(), mEdtPhone.getText().toString(), mEdtVerify.getText().toString(), mEdtPwd.getText().toString()),
                new Subscriber<UserResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are only logged. mLoad closes and the user stays on the
                        // verification step.
                        mLoad.dismiss();
                        NotifyUtil.debugInfo("更改数据错误-->" + e.getMessage());
                    }

                    @Override
                    public void onNext(UserResponse userResponse) {
                        mLoad.dismiss();
                        if (userResponse.getSucceed() == 1) {
                            NotifyUtil.show("修改手机号成功");
                            finish();
                        } else {
                            reLogin(userResponse.getError_desc());
                        }
                    }
                });
    }

    private void sendVerifyCodeForChange() {
        mLoad.show();
        // On an error or a failed reply the screen stays on the number step, so the user can press
        // next again to retry.
        mInstance.toSubscribe(mService.sendVerifyCodeByUid(getUid(), 6, mEdtPhone.getText().toString(), getSid()),
                new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                        NotifyUtil.debugInfo("发送验证码失败" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mLoad.dismiss();
                        if (baseResponse.getSucceed() == 1) {
                            NotifyUtil.show("发送验证码成功");
                            // This visibility swap is the only way into the verification step. The
                            // number group is hidden but keeps its text for changePhone to read.
                            mGroupVerify.setVisibility(View.VISIBLE);
                            mGroupNumber.setVisibility(View.GONE);
                            mTvTitle.setText("填写验证码");
                        } else {
                            reLogin(baseResponse.getError_desc());
                        }
                    }
                });
    }
}
