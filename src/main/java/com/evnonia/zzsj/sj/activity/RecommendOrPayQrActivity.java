/*
 * Shows the signed-in user's QR code image and a short profile text on a titled screen whose back
 * arrow closes it. onCreate reads the boolean "isPay" extra, sets up the shared network service
 * and a loading dialog, then calls initView. initView looks up the views and, only when "isPay" is
 * false, calls getUserInfo. getUserInfo requests the profile and, on success, loads the QR image
 * and fills the info text.
 */
package com.evnonia.zzsj.sj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.UserResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import rx.Subscriber;

public class RecommendOrPayQrActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;

    protected ImageView mIvQr;

    protected TextView mTvInfo;
    private LoadDialog mLoad;
    private RetrofitService mInstance;
    private UserInterface mService;
    /**
     * Comes from the "isPay" intent extra and defaults to false; when true, no profile request is
     * made, so the image and text keep whatever the layout gives them.
     */
    private boolean isPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);

        isPay = getIntent().getBooleanExtra("isPay", false);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(UserInterface.class);
        mLoad = new LoadDialog(this);
        initView();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("我的二维码");

        mIvQr = (ImageView) findViewById(R.id.my_qr_iv_qr);
        mTvInfo = (TextView) findViewById(R.id.my_qr_tv_info);

        // Runs after the view lookups above because the response callback writes into mIvQr and
        // mTvInfo.
        if (!isPay)
            getUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_iv_back:
                finish();
                break;
        }
    }


    public void getUserInfo() {
        mLoad.show();
        // The loading dialog shown above is closed in onCompleted on success, or in onError on
        // failure.
        mInstance.toSubscribe(mService.getProfile(getUid(), getSid()), new Subscriber<UserResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("个人信息-二维码展示-->" + e.getMessage());
            }

            @Override
            public void onNext(UserResponse response) {
                // Only succeed == 1 counts as success; any other value hands the server's error
                // text to reLogin.
                if (response.getSucceed() == 1) {
                    UserResponse.UserBean user = response.getUser();

                    String qrcode = user.getQrcode();
                    // RGB_565 stores two bytes per pixel instead of four, and NO_CACHE with
                    // NO_STORE skips reading and writing Picasso's memory cache. fit() waits for
                    // the view to be measured, and centerCrop then fills it.
                    Picasso.with(RecommendOrPayQrActivity.this)
                            .load(qrcode)
                            .config(Bitmap.Config.RGB_565)
                            .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                            .centerCrop()
                            .fit()
                            .into(mIvQr);

                    String mobile_phone = user.getMobile_phone();
                    String nickname = user.getNickname();
                    int id = user.getId();
                    // Builds four lines: name, user ID, phone, and a line saying friends can
                    // register by scanning with WeChat.
                    mTvInfo.setText("姓名：" + nickname + "\n用户ID：" + id + "\n电话：" + mobile_phone + "\n朋友微信扫码即可注册");
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });

    }
}
