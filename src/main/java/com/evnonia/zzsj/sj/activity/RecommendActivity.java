/*
 * Runs the referral screen: the back arrow closes it, and the share button opens a ShareDialog.
 * Each override in that dialog builds an invitation link from the user's uid and sends it to
 * WeChat, WeChat Moments, SMS or QQ through an Umeng ShareAction, or opens a QR code screen
 * instead. Every share reports to the single umShareListener. onActivityResult passes results on
 * to UMShareAPI so that those callbacks can arrive.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.dialog.ShareDialog;
import com.evnonia.zzsj.sj.utils.DeviceUtil;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class RecommendActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected Button mBtnShareMember;
    protected Button mBtnShareDriver;
    protected Button mBtnShare;

    /**
     * Shared by all four share actions. Success shows a toast, and failure only logs the message,
     * and only when a throwable is given. Cancel does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            NotifyUtil.show("分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                NotifyUtil.debugInfo("share_failed--->" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recommend);
        initView();
        // Runs after initView has bound the views. It passes code 4 and a label about sending SMS
        // to BaseActivity's permission check.
        checkPermission(4, "发送短信");
    }

    @Override
    public void onClick(View v) {
        // Routing is by view id. The member button is bound to recommend_btn_share, so that button
        // opens the share dialog.
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.recommend_btn_share) {
            share();
        } else if (v.getId() == R.id.recommend_btn_share1) {
        }
    }

    /**
     * 分享至
     */
    private void share() {
        // Each override calls super first and then does its own platform share. The invitation
        // link is the fixed path plus getUid(), so a uid of 1024 gives .../share-invitation/1024.
        ShareDialog dialog = new ShareDialog(this) {
            @Override
            public void weChatShare() {
                super.weChatShare();
                NotifyUtil.debugInfo("http://api.rideshare.example/web/share-invitation/" + getUid());
                UMImage img = new UMImage(RecommendActivity.this, R.drawable.icon_logo_share);
                new ShareAction(RecommendActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(CONTENT_SHARE)
                        .withMedia(img)
                        .withTargetUrl("http://api.rideshare.example/web/share-invitation/" + getUid())
                        .withTitle(TITLE_SHARE)
                        .setCallback(umShareListener)
                        .share();
            }

            @Override
            public void circleShare() {
                super.circleShare();
                NotifyUtil.debugInfo("http://api.rideshare.example/web/share-invitation/" + getUid());
                UMImage img = new UMImage(RecommendActivity.this, R.drawable.icon_logo_share);
                new ShareAction(RecommendActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(CONTENT_SHARE)
                        .withMedia(img)
                        .withTargetUrl("http://api.rideshare.example/web/share-invitation/" + getUid())
                        .withTitle(TITLE_SHARE)
                        .setCallback(umShareListener)
                        .share();
            }

            @Override
            public void smsShare() {
                super.smsShare();
                // On tablets this returns after a toast, before any ShareAction is built.
                if (DeviceUtil.isTabletDevice()) {
                    NotifyUtil.show("当前Android 设备为平板类型,不能使用短信分享!");
                    return;
                }
                UMImage img = new UMImage(RecommendActivity.this, R.drawable.icon_logo_share);
                // SMS gets no target URL or media, so the invitation link goes into the text
                // itself, after the "领取链接：" label.
                new ShareAction(RecommendActivity.this).setPlatform(SHARE_MEDIA.SMS)
                        .withText(CONTENT_SHARE + "领取链接：" + "http://api.rideshare.example/web/share-invitation/" + getUid())
                        .withTitle(TITLE_SHARE)
                        .setCallback(umShareListener)
                        .share();
            }

            @Override
            public void qqShare() {
                super.qqShare();
                // QQ uses the big_logo drawable, while both WeChat options use icon_logo_share.
                UMImage img = new UMImage(RecommendActivity.this, R.drawable.big_logo);
                new ShareAction(RecommendActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(CONTENT_SHARE)
                        .withMedia(img)
                        .withTargetUrl("http://api.rideshare.example/web/share-invitation/" + getUid())
                        .withTitle(TITLE_SHARE)
                        .setCallback(umShareListener)
                        .share();
            }

            @Override
            public void codeShare() {
                super.codeShare();
                // Shares nothing itself. It opens the QR screen with isPay false, which selects
                // the referral mode rather than payment.
                Intent intent = new Intent(RecommendActivity.this, RecommendOrPayQrActivity.class);
                intent.putExtra("isPay", false);
                startActivity(intent);
            }
        };
        dialog.show();
    }


    /**
     * Used as the title for every platform share.
     */
    public static final String TITLE_SHARE = "Hi！朋友，星途网约车平台上线，送您30元免费打车券！";

    /**
     * Used as the body of every share. The SMS variant appends the invitation link to it.
     */
    public static final String CONTENT_SHARE = "星途致力于提供交通便捷出行解决方案，让出行不再难。" +
            "有车可以赚钱，无车可以省钱。分享给朋友，您可以得到5元的推广奖励。" +
            "朋友推荐朋友，您还可以得到0.5元的推广奖励。动动手指就赚钱，朋友乘车，" +
            "您就可以提现哦！";

    /**
     * Binds the title bar and sets its text. It registers this activity as click listener on the
     * back arrow and both share buttons.
     */
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("推荐有奖");
        mBtnShareMember = (Button) findViewById(R.id.recommend_btn_share);
        mBtnShareMember.setOnClickListener(this);
        mBtnShareDriver = (Button) findViewById(R.id.recommend_btn_share1);
        mBtnShareDriver.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Umeng SDK cannot handle the result returned from a
        // platform's screen, and umShareListener would not be called for it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
