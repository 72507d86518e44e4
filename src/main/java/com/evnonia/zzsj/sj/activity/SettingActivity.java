/*
 * Settings screen for a logged-in driver. onCreate builds the loading dialog, wires the rows in
 * initView and gets a UserInterface from the shared RetrofitService. onClick dispatches row taps
 * by view id: every row except exit opens another activity, and the exit row runs signOut. signOut
 * shows the dialog and sends the uid and sid from BaseActivity to the sign-out call; on success it
 * clears the session and moves to the login screen. The remaining public methods take a single
 * View parameter and open external or in-app web pages.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

/**
 * Acts as the single click listener for every row registered in initView, so any new row must also
 * get a branch in onClick.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected RelativeLayout mGroupPersonInfo;
    protected RelativeLayout mGroupResetPassword;
    protected RelativeLayout mGroupRememberChoose;
    protected CheckBox mCbOpenNavigation;
    protected RelativeLayout mGroupSend;
    protected RelativeLayout mGroupConnection;
    protected RelativeLayout mGroupAbout;
    protected RelativeLayout mGroupExit;
    private RetrofitService retrofitService;
    private UserInterface userInterface;
    /**
     * One dialog shared by signOut: it is shown before the request and dismissed in onError or
     * onNext.
     */
    private LoadDialog mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setting);
        //数据初始化
        mLoad = new LoadDialog(this);
        // initView runs before the network objects exist; that works only because clicks are not
        // delivered until onCreate has returned.
        initView();
        //网络接口初始化
        retrofitService = RetrofitService.getInstance();
        // signOut dereferences both retrofitService and userInterface, so they must be assigned
        // here before any exit click can arrive.
        userInterface = retrofitService.getService(UserInterface.class);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in an if/else chain; a tapped id that matches none of the branches is
        // ignored.
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
            //个人信息
        } else if (v.getId() == R.id.setting_group_person_info) {
            startActivity(new Intent(this, PersonalInfoActivity.class));
            //重置密码
        } else if (v.getId() == R.id.setting_group_reset_password) {
            startActivity(new Intent(this, ResetPasswordActivity.class));
            //设置状态
        } else if (v.getId() == R.id.setting_group_remember_choose) {
            //意见反馈
        } else if (v.getId() == R.id.setting_group_send) {
            startActivity(new Intent(this, SuggestionActivity.class));
            //保持通信
        } else if (v.getId() == R.id.setting_group_connection) {
            startActivity(new Intent(this, ConnectionActivity.class));
            //关于我们
        } else if (v.getId() == R.id.setting_group_about) {
            startActivity(new Intent(this, AboutActivity.class));
            //退出
        } else if (v.getId() == R.id.setting_group_exit) {
            // Unlike the other rows, exit stays on this screen until the server answers.
            signOut();
        }
    }

    //退出当前登录账号
    public void signOut() {
        // onCompleted does nothing, so each of onError and onNext has to dismiss the dialog
        // itself.
        mLoad.show();
        retrofitService.
                toSubscribe(userInterface.
                        signOut(getUid(), getSid()), new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                        // On a network failure the error is only logged; the session stays and the
                        // user remains on this screen.
                        NotifyUtil.debugInfo("退出登录-->" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        mLoad.dismiss();
                        // A succeed value of 1 means success; any other value hands the server's
                        // error text to reLogin from BaseActivity.
                        if (baseResponse.getSucceed() == 1) {
                            // The stored session is cleared before the login screen starts.
                            clearSession();
                            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                            // setFlags replaces all flags, so CLEAR_TASK is the only flag on this
                            // intent; finish() below closes this screen after login has been
                            // launched.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            reLogin(baseResponse.getError_desc());
                        }
                    }
                });
    }

    /**
     * Each row gets this activity as its listener. The navigation CheckBox is only looked up and
     * gets no listener here.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("设置");
        mGroupPersonInfo = (RelativeLayout) findViewById(R.id.setting_group_person_info);
        mGroupPersonInfo.setOnClickListener(this);
        mGroupResetPassword = (RelativeLayout) findViewById(R.id.setting_group_reset_password);
        mGroupResetPassword.setOnClickListener(this);
        mGroupRememberChoose = (RelativeLayout) findViewById(R.id.setting_group_remember_choose);
        mGroupRememberChoose.setOnClickListener(this);
        mCbOpenNavigation = (CheckBox) findViewById(R.id.setting_cb_open_navigation);
        mGroupSend = (RelativeLayout) findViewById(R.id.setting_group_send);
        mGroupSend.setOnClickListener(this);
        mGroupConnection = (RelativeLayout) findViewById(R.id.setting_group_connection);
        mGroupConnection.setOnClickListener(this);
        mGroupAbout = (RelativeLayout) findViewById(R.id.setting_group_about);
        mGroupAbout.setOnClickListener(this);
        mGroupExit = (RelativeLayout) findViewById(R.id.setting_group_exit);
        mGroupExit.setOnClickListener(this);
    }

    //下载乘客端
    public void downloadGuest(View  view){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.ride-portal.example/html/app/download/android_download.html"));
        startActivity(intent);
    }

    //隐私声明
    public void settingRule1(View view){
        // Opens the in-app web screen with the page address under the extra "web", plus the two
        // boolean flags "LinearWhether" and "showToolbar".
        Intent intent = new Intent(this, WebOnlineActivity.class);
        intent.putExtra("LinearWhether", true);
        intent.putExtra("web", "http://app.ride-portal.example/html/declaration_privacy.html");
        intent.putExtra("showToolbar", true);
        startActivity(intent);
    }

    //司机用户协议
    public void settingRule2(View view){
        // Same as settingRule1 except for the page address.
        Intent intent = new Intent(this, WebOnlineActivity.class);
        intent.putExtra("LinearWhether", true);
        intent.putExtra("web", "http://app.ride-portal.example/html/driver_user_agreement.html");
        intent.putExtra("showToolbar", true);
        startActivity(intent);
    }
}
