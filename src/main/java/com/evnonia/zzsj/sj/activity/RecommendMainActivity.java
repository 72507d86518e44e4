/*
 * Promotion dashboard that loads the user's commission figures and recent recommendations each
 * time it is shown. onResume calls getRecommendBaseInfo, whose reply fills the balance text, saves
 * the commission history to settings and refills the list below a fixed header. The same reply
 * stores four values in fields. onClick later passes those fields as extras to the commission,
 * detail, withdrawal-history and member screens. Until a reply arrives those extras are null or 0.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.RecomMainAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.RecommendMainDataResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 推广管理
 */

public class RecommendMainActivity extends BaseActivity implements View.OnClickListener {


    protected TextView mTvWithdraw;
    protected TextView mTvRecommend;
    protected TextView mTvMyAward;
    protected TextView mTvAwardDetail;
    protected TextView mTvWithdrawHistory;
    protected TextView mTvMyMembers;
    protected TextView mHistoryTvMore;
    protected ListView mLvRecommendHistory;
    protected ImageView mIvBack;
    protected TextView mTvMore;
    protected TextView mTvBalance;
    private UserInterface mService;
    private RetrofitService mInstance;
    private LoadDialog mLoad;
    /**
     * Filled in place on each reply because the adapter keeps this same list.
     */
    private List<RecommendMainDataResponse.RecommendBean> recommends = new ArrayList<>();
    private RecomMainAdapter recommendAdapter;
    /**
     * Sent as withdraw_could to the commission screen.
     */
    private String commission_price;
    /**
     * Total commission, shown in the balance and sent as history_all.
     */
    private double commission_price_history;
    private String freeze_price;
    private String withdraw_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false, true);
        super.setContentView(R.layout.activity_recommend_main);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(UserInterface.class);
        initView();
    }

    @Override
    public void onClick(View v) {
        // One intent is filled by whichever branch matches. Branches that only return or finish
        // never reach startActivity.
        Intent intent = new Intent();
        if (v.getId() == R.id.recommend_main_tv_withdraw) {

            intent.setClass(this, WalletActivity.class);
            // Tells the wallet screen it was opened from this promotion page.
            intent.putExtra("withdraw_could_recommend", true);

        } else if (v.getId() == R.id.recommend_main_tv_tui) {

            intent.setClass(this, RecommendActivity.class);

        } else if (v.getId() == R.id.recommend_main_tv_menu1) {

            intent.setClass(this, RecommendBtn1Activity.class);
            // The commission screen receives all four stored values under its own key names.
            intent.putExtra("history_all", commission_price_history);
            intent.putExtra("withdraw_amount", withdraw_amount);
            intent.putExtra("freeze", freeze_price);
            intent.putExtra("withdraw_could", commission_price);

        } else if (v.getId() == R.id.recommend_main_tv_menu2) {

            intent.setClass(this, RecommendBtn2Activity.class);
            intent.putExtra("history_all", commission_price_history);

        } else if (v.getId() == R.id.recommend_main_tv_menu3) {

            intent.setClass(this, RecommendBtn3Activity.class);
            // Only withdraw_amount is sent, while RecommendBtn3Activity reads the recommend extra,
            // which then defaults to true.
            intent.putExtra("withdraw_amount", withdraw_amount);

        } else if (v.getId() == R.id.recommend_main_tv_menu4) {

            intent.setClass(this, RecommendBtn4Activity.class);
            intent.putExtra("history_all", commission_price_history);

            //推荐收益的更多
        } else if (v.getId() == R.id.recommend_main_tv_more) {

            return;
        } else if (v.getId() == R.id.layout_title_iv_back) {

            finish();
            return;
            //标题栏的更多
        } else if (v.getId() == R.id.layout_title_tv_more) {

            return;
        }

        startActivity(intent);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);

        mTvBalance = (TextView) findViewById(R.id.recommend_main_tv_balance);
        mTvWithdraw = (TextView) findViewById(R.id.recommend_main_tv_withdraw);
        mTvWithdraw.setOnClickListener(this);
        mTvRecommend = (TextView) findViewById(R.id.recommend_main_tv_tui);
        mTvRecommend.setOnClickListener(this);

        mTvMyAward = (TextView) findViewById(R.id.recommend_main_tv_menu1);
        mTvMyAward.setOnClickListener(this);
        mTvAwardDetail = (TextView) findViewById(R.id.recommend_main_tv_menu2);
        mTvAwardDetail.setOnClickListener(this);
        mTvWithdrawHistory = (TextView) findViewById(R.id.recommend_main_tv_menu3);
        mTvWithdrawHistory.setOnClickListener(this);
        mTvMyMembers = (TextView) findViewById(R.id.recommend_main_tv_menu4);
        mTvMyMembers.setOnClickListener(this);


        mHistoryTvMore = (TextView) findViewById(R.id.recommend_main_tv_more);
        mHistoryTvMore.setOnClickListener(this);
        mLvRecommendHistory = (ListView) findViewById(R.id.recommend_main_lv_recommend_history);
        // The header is added here, before onNext first calls setAdapter, which older ListView
        // versions require.
        mLvRecommendHistory.addHeaderView(View.inflate(this, R.layout.header_recommend_main_award_history, null));

        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);

        mLoad = new LoadDialog(this);

    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the figures after returning from the wallet or a
        // detail screen.
        getRecommendBaseInfo();
        super.onResume();
    }

    private void getRecommendBaseInfo() {
        mLoad.show();
        mInstance.toSubscribe(mService.getRecommendBaseSalaryInfo(getUid(), getSid()), new Subscriber<RecommendMainDataResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("推荐首页数据集-->" + e.getMessage());
            }

            @Override
            public void onNext(RecommendMainDataResponse response) {
                if (response.getSucceed() == 1) {
                    commission_price = response.getCommission_price();
                    commission_price_history = response.getCommission_price_amount();
                    mTvBalance.setText("" + commission_price_history);
                    // Above 1000 the text shows whole thousands. 2560.5 becomes (int)(2.5605) = 2
                    // followed by the 千以上 suffix, while exactly 1000 shows 1000.0.
                    if (commission_price_history > 1000) {
                        mTvBalance.setText((int) (commission_price_history / 1000) + "千以上");
                    }

                    // Stored as text, such as 2560.5.
                    SPUtil.saveSetting("commission_price_history", commission_price_history + "");

                    freeze_price = response.getFreeze_price();
                    withdraw_amount = response.getWithdraw_amount();
                    recommends.clear();
                    recommends.addAll(response.getRecommend());
                    if (recommendAdapter == null) {
                        recommendAdapter = new RecomMainAdapter(recommends, RecommendMainActivity.this);
                        mLvRecommendHistory.setAdapter(recommendAdapter);
                    } else {
                        recommendAdapter.notifyDataSetChanged();
                    }

                } else {
                    // On failure the server's error text goes to reLogin, and the fields keep
                    // their earlier values.
                    reLogin(response.getError_desc());
                }
            }
        });
    }


}
