/*
 * Shows a finished passenger's name, route, avatar and paid fare so the driver can rate them, then
 * submits a star rating and text comment for that passenger's order. onCreate gets both network
 * services from one RetrofitService instance, binds the views, reads the passenger from the
 * "guest" intent extra and then calls initData, which fills the labels and starts getPrice to load
 * the fare. The phone icon leads through a confirm dialog to a direct call. A successful submit
 * opens a two-choice dialog; either choice finishes the screen with RESULT_OK and a boolean "exit"
 * extra for the caller.
 */
package com.evnonia.zzsj.sj.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.HitchEvaluatePriceResponse;
import com.evnonia.zzsj.sj.bean.HitchRunningGuestsResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.dialog.NotifyJudgeDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.OrderInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscriber;

/**
 * 订单评价界面 - 乘客
 */
public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected ImageView mIvClose;
    private OrderInterface mService;
    private RetrofitService mInstance;
    protected CircleImageView mIvHeadImg;
    protected TextView mTvUsername;
    protected TextView mTvPoiFrom;
    protected TextView mTvPoiTo;
    protected ImageView mIvMore;
    protected ImageView mIvChat;
    protected TextView mTvPrice;
    protected XLHRatingBar mStarEvaluate;
    protected EditText mEdtEvaluate;
    protected TextView mTvEvaluate;
    protected Button mBtnCommitEvaluate;

    /**
     * Filled only from the "guest" extra in onCreate; every label, the phone number and both
     * requests read the order id and details from it, so a missing extra makes initData throw a
     * NullPointerException.
     */
    private HitchRunningGuestsResponse.PeerPeopleBean hitchGuest;
    /**
     * Copied from the passenger in initData and used only to build the tel: URI in callPhone.
     */
    private String guestMobile;
    private HitchInterface mHitchService;
    /**
     * One loading dialog shared by the price and submit requests; each request shows it and its
     * callbacks dismiss it.
     */
    private LoadDialog mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_order_evaluate);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(OrderInterface.class);
        mHitchService = mInstance.getService(HitchInterface.class);
        mLoad = new LoadDialog(this);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();

        hitchGuest = (HitchRunningGuestsResponse.PeerPeopleBean) getIntent().getSerializableExtra("guest");
        checkPermission(3, "电话");
        initData();
    }

    @Override
    public void initData() {
        mTvUsername.setText(hitchGuest.getReal_name());
        mTvPoiFrom.setText(hitchGuest.getOrigin().getBuilding());
        mTvPoiTo.setText(hitchGuest.getDestination().getBuilding());
        guestMobile = hitchGuest.getMobile();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and NO_CACHE plus NO_STORE
        // neither read nor write Picasso's memory cache, so the avatar is fetched again on every
        // visit.
        Picasso.with(this)
                .load(hitchGuest.getAvatar())
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .centerCrop()
                .fit()
                .into(mIvHeadImg);
        // The fare is requested only after the passenger is set, because the request needs the
        // passenger's order id.
        getPrice();
    }

    @Override
    public void onClick(View view) {
        // Back and close both just finish; the "more" icon, which initView turns into a phone
        // icon, starts the call flow; the chat icon is hidden in initView and its branch does
        // nothing.
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.layout_title_iv_close) {
            finish();
        } else if (view.getId() == R.id.guest_info_iv_more) {
            callPhone();
        } else if (view.getId() == R.id.guest_info_iv_chat) {
            //聊天
        } else if (view.getId() == R.id.finish_order_btn_commit_evaluate) {
            //提交评价
            commitEvaluate();
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // The confirm message takes the name from the on-screen label, which initData has already
        // filled from the passenger.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage("确定要给\"" + mTvUsername.getText().toString() + "\"打电话么?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);// 手机拨号
                        // The number is concatenated unchanged, so a null mobile gives the text
                        // "tel:null".
                        Uri data = Uri.parse("tel:" + guestMobile);
                        intent.setData(data);
                        // The call starts only if CALL_PHONE is already granted; otherwise
                        // confirming closes the dialog without dialing.
                        if (ActivityCompat.checkSelfPermission(OrderEvaluateActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("评价乘客");
        mIvClose = (ImageView) findViewById(R.id.layout_title_iv_close);
        mIvClose.setOnClickListener(this);
        // The close icon is made visible here so that this screen offers both back and close, and
        // both of them finish.
        mIvClose.setVisibility(View.VISIBLE);
        mIvHeadImg = (CircleImageView) findViewById(R.id.guest_info_iv_head_img);
        mTvUsername = (TextView) findViewById(R.id.guest_info_tv_username);
        mTvPoiFrom = (TextView) findViewById(R.id.guest_info_tv_poi_from);
        mTvPoiTo = (TextView) findViewById(R.id.guest_info_tv_poi_to);
        mIvMore = (ImageView) findViewById(R.id.guest_info_iv_more);
        mIvMore.setOnClickListener(this);
        mIvMore.setImageResource(R.drawable.telephone_shi);
        mIvChat = (ImageView) findViewById(R.id.guest_info_iv_chat);
        mIvChat.setOnClickListener(this);
        // Chat is hidden, so its empty click branch is never reached in practice.
        mIvChat.setVisibility(View.GONE);

        mTvPrice = (TextView) findViewById(R.id.finish_order_price);
        mStarEvaluate = (XLHRatingBar) findViewById(R.id.finish_order_star_evaluate);
        mEdtEvaluate = (EditText) findViewById(R.id.finish_order_edt_evaluate);
        mTvEvaluate = (TextView) findViewById(R.id.finish_order_tv_evaluate);
        mBtnCommitEvaluate = (Button) findViewById(R.id.finish_order_btn_commit_evaluate);
        mBtnCommitEvaluate.setOnClickListener(this);
    }

    /**
     * 提交评价信息
     */
    public void commitEvaluate() {
        // A count of 0 means no star was picked; that case only shows a toast and sends nothing,
        // while an empty text comment is still accepted.
        int rating = mStarEvaluate.getCountSelected();
        String content = mEdtEvaluate.getText().toString();
        if (rating == 0) {
            NotifyUtil.show("评价星级不能为空!");
        } else {
            mLoad.show();
            // The rating goes against the order id of the passenger passed in, together with the
            // ids returned by getUid and getSid.
            mInstance.toSubscribe(mService.setCommentByGuest(getUid(), getSid(), hitchGuest.getOrder_id(), rating, content),
                    new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoad.dismiss();
                            // A failed request only closes the loading dialog and logs the error,
                            // leaving the button enabled so the user can submit again.
                            NotifyUtil.debugInfo("提交评价信息->order_id-->" + hitchGuest.getOrder_id() + "-->" + e.getMessage());
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            mLoad.dismiss();
                            // Only succeed == 1 counts as success; any other value passes the
                            // server's error text to reLogin and does not show the follow-up
                            // dialog.
                            if (response.getSucceed() == 1) {
                                NotifyUtil.show("评价乘客成功!");
                                showChooseDialog();
                            } else {
                                reLogin(response.getError_desc());
                            }
                        }
                    });
        }

    }

    /**
     * 弹出选择框
     */
    private void showChooseDialog() {
        // Both overrides call the dialog's own handler first, then return RESULT_OK and finish;
        // commit sets "exit" to false and cancelCommit sets it to true.
        NotifyJudgeDialog dialog = new NotifyJudgeDialog(this) {
            @Override
            public void commit() {
                super.commit();
                Intent intent = new Intent();
                intent.putExtra("exit", false);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void cancelCommit() {
                super.cancelCommit();
                Intent intent = new Intent();
                intent.putExtra("exit", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        // Arguments are the title, the message asking whether other passengers are still in the
        // car, and the two button labels.
        dialog.setContent("评价乘客完成", "评价乘客完成\n" + "车上还有其他乘客吗 ? ", "没有了", "还有乘客");
        dialog.show();
    }

    private void getPrice() {
        mLoad.show();
        // Unlike commitEvaluate, the loading dialog here is dismissed in onCompleted or onError,
        // not in onNext.
        mInstance.toSubscribe(mHitchService.getGuestPrice(hitchGuest.getOrder_id()),
                new Subscriber<HitchEvaluatePriceResponse>() {
                    @Override
                    public void onCompleted() {
                        mLoad.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoad.dismiss();
                        NotifyUtil.debugInfo("获取乘客支付的价格--->" + e.getMessage());
                    }

                    @Override
                    public void onNext(HitchEvaluatePriceResponse response) {
                        if (response.getSucceed() == 1) {
                            // The fare string from the server is shown as given; on failure the
                            // label keeps its layout text.
                            mTvPrice.setText(response.getTransaction_price());
                        } else {
                            reLogin(response.getError_desc());
                        }
                    }
                });
    }
}
