/*
 * Lists referral commission records from the server, filtered by three radio buttons: all,
 * unfinished (status 10) and finished (status 20). Checking a button sets status and calls
 * initData. initData builds the request through getData and subscribes to it through
 * RetrofitService while a LoadDialog shows. A successful response refills the one shared list
 * behind the adapter and switches between the list and an empty view. A failure code hands its
 * message to reLogin.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.RecomBtn2Adapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.RecommendCommissionResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.UserInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RecommendBtn2Activity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected RadioGroup mRgCheck;
    protected TextView mTvSalary;
    protected TextView mTvWithdrawDetail;
    protected RadioButton mRbAll;
    protected RadioButton mRbUnfinish;
    protected RadioButton mRbFinish;
    protected ListView mLvHistory;
    protected TextView mTvEmptyView;
    private RetrofitService mInstance;
    private UserInterface mService;
    private LoadDialog mLoad;
    /**
     * Starts at 0. The radio listener sets it to -1, 10 or 20 before each fetch, where -1 means no
     * status filter.
     */
    int status = 0;
    private Observable<RecommendCommissionResponse> mSalaryDetailRequest;
    private RecomBtn2Adapter commissionAdapter;
    /**
     * The adapter holds this same list, so results are cleared and refilled in place rather than
     * replaced.
     */
    List<RecommendCommissionResponse.RecommendBean> mCommissions  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false, true);
        super.setContentView(R.layout.activity_recommend_btn2);
        initView();
    }

    @Override
    protected void onResume() {
        // This reaches initData only through the group's change listener, which fires only when
        // the checked button changes.
        mRbAll.performClick();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.recom_btn2_tv_turn1) {
            startActivity(new Intent(this, RecommendBtn3Activity.class));
            // Closes this list after opening the withdrawal detail screen.
            finish();
        }

    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvSalary = (TextView) findViewById(R.id.recom_btn4_tv_salary);
        mTvWithdrawDetail = (TextView) findViewById(R.id.recom_btn2_tv_turn1);
        mTvWithdrawDetail.setOnClickListener(this);
        mRbAll = (RadioButton) findViewById(R.id.recom_btn2_rb_all);
        mRbUnfinish = (RadioButton) findViewById(R.id.recom_btn2_rb_unfinish);
        mRbFinish = (RadioButton) findViewById(R.id.recom_btn2_rb_finish);
        mRgCheck = (RadioGroup) findViewById(R.id.recom_btn2_rg_check);
        mTvEmptyView = (TextView) findViewById(R.id.recom_btn2_tv_empty_view);
        mLvHistory = (ListView) findViewById(R.id.recom_btn2_lv_history);
        Intent intent = getIntent();
        double history_all = intent.getDoubleExtra("history_all", 0);
        // This text is later replaced by the stored commission_price_history value in this same
        // method.
        mTvSalary.setText(history_all + "");
        mRgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.recom_btn2_rb_all:
                        status = -1;
                        break;
                    case R.id.recom_btn2_rb_unfinish:
                        status = 10;
                        break;
                    case R.id.recom_btn2_rb_finish:
                        status = 20;
                        break;
                }
                initData();

            }
        });
        // These must be assigned before the performClick below. That click runs initData, which
        // uses mInstance, mService and mLoad.
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(UserInterface.class);
        mLoad = new LoadDialog(this);
        mRbAll.performClick();
        String commission_price_history = SPUtil.getSetting("commission_price_history");
        NotifyUtil.debugInfo("累计推荐总额--->" + commission_price_history);
        mTvSalary.setText(commission_price_history);
    }

    @Override
    public void initData() {
        getData(status);
        mLoad.show();
        mInstance.toSubscribe(mSalaryDetailRequest, new Subscriber<RecommendCommissionResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("推广佣金数据--->" + e.getMessage());
            }

            @Override
            public void onNext(RecommendCommissionResponse recommendSalaryResponse) {
                // Only succeed == 1 counts as success. Any other value goes to reLogin with the
                // server's error text.
                if (recommendSalaryResponse.getSucceed() == 1) {
                    mCommissions.clear();
                    mCommissions.addAll(recommendSalaryResponse.getRecommend());
                    // The adapter is created on the first successful result. Later results only
                    // notify it, because it already holds mCommissions.
                    if (commissionAdapter==null) {
                        commissionAdapter = new RecomBtn2Adapter(mCommissions, RecommendBtn2Activity.this);
                        mLvHistory.setAdapter(commissionAdapter);
                    }else {
                        commissionAdapter.notifyDataSetChanged();
                    }
                    // An empty result hides the list and shows the empty-view text instead.
                    if (mCommissions.size()==0){
                        mLvHistory.setVisibility(View.GONE);
                        mTvEmptyView.setVisibility(View.VISIBLE);
                    }else {
                        mLvHistory.setVisibility(View.VISIBLE);
                        mTvEmptyView.setVisibility(View.GONE);
                    }

                } else {
                    reLogin(recommendSalaryResponse.getError_desc());
                }
            }
        });
    }

    private void getData(int status) {
        // -1 calls the two-argument request with no filter. Any other value, such as 10 or 20, is
        // sent as the status argument.
        if (status == -1) {
            mSalaryDetailRequest = mService.getRecommendSalaryDetail(getUid(), getSid());
        } else {
            mSalaryDetailRequest = mService.getRecommendSalaryDetail(getUid(), getSid(), status);
        }
    }
}
