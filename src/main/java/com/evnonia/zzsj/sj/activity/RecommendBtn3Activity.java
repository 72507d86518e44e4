/*
 * Shows the user's withdrawal records, filtered by the tab checked in a radio group. Checking a
 * tab triggers the group listener set in initView. The listener stores a server status code and
 * calls initData, which passes that code to getData. getData asks the service for the records of
 * that status and of a withdrawal type taken from the launching intent. Each successful reply
 * replaces the rows of one shared list in place, shows the total amount, and swaps between the
 * list and the empty view.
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
import com.evnonia.zzsj.sj.adapter.WithdrawHistoryAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.WithdrawListResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.network.WithdrawInterface;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 提现记录界面
 */

public class RecommendBtn3Activity extends BaseActivity implements View.OnClickListener {


    protected TextView mTvAwardDetail;
    protected ImageView mIvBack;
    private WithdrawInterface mService;
    private RetrofitService mInstance;
    private boolean recommend;
    private LoadDialog mLoad;
    private int withdraw_type;
    protected TextView mTvTotalWithdrawn;
    protected RadioButton mRbFinish;
    protected RadioButton mRbChecking;
    protected RadioButton mRbFail;
    protected RadioGroup mRgCheck;
    protected TextView mTvEmptyView;
    protected ListView mLvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false, true);
        setContentView(R.layout.activity_recommend_btn3);
        initView();
        // Defaults to true when the extra is absent, as it is when the promotion main screen opens
        // this page. getData turns true into withdraw_type 1 and false into 0.
        recommend = getIntent().getBooleanExtra("recommend", true);
        // The first click fires the group listener, which sets status 1 and loads, so initView and
        // the flag read above must come first.
        mRbFinish.performClick();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {

            finish();
        } else if (v.getId() == R.id.recom_btn3_tv_turn2) {

            // This screen is finished after the detail screen starts, so going back from there
            // does not return here.
            startActivity(new Intent(this, RecommendBtn2Activity.class));
            finish();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);

        mTvTotalWithdrawn = (TextView) findViewById(R.id.recom_btn4_tv_salary);
        mTvAwardDetail = (TextView) findViewById(R.id.recom_btn3_tv_turn2);
        mTvAwardDetail.setOnClickListener(this);

        mRbFinish = (RadioButton) findViewById(R.id.recom_btn3_rb_finish);
        mRbChecking = (RadioButton) findViewById(R.id.recom_btn3_rb_checking);
        mRbFail = (RadioButton) findViewById(R.id.recom_btn3_rb_fail);
        mRgCheck = (RadioGroup) findViewById(R.id.recom_btn3_rg_check);

        mTvEmptyView = (TextView) findViewById(R.id.recom_btn3_tv_empty_view);

        mLvHistory = (ListView) findViewById(R.id.recom_btn3_lv_history);

        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(WithdrawInterface.class);
        mLoad = new LoadDialog(this);

        // Maps the checked button to a status code (finish 1, checking 0, fail 2) and reloads. An
        // id outside these keeps the previous status but still reloads.
        mRgCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.recom_btn3_rb_finish:
                        status = 1;
                        break;
                    case R.id.recom_btn3_rb_checking:
                        status = 0;
                        break;
                    case R.id.recom_btn3_rb_fail:
                        status = 2;
                        break;
                }
                initData();
            }
        });
    }

    @Override
    protected void onResume() {

        // RadioGroup reports only changes, so this click reloads only when another tab is checked,
        // which also moves the view back to the finish tab.
        mRbFinish.performClick();
        super.onResume();
    }

    /**
     * Starts at 0 but is always set by the group listener before the first load.
     */
    int status = 0;

    @Override
    public void initData() {
        getData(status);
    }

    List<WithdrawListResponse.WithdrawsBean> withdraws = new ArrayList<>();
    private WithdrawHistoryAdapter historyAdapter;

    /**
     * The callback captures this status, so the adapter is tagged with the status that was
     * requested. The values 50 and 1 are fixed for every call.
     */
    private void getData(final int status) {
        withdraw_type = recommend ? 1 : 0;
        NotifyUtil.debugInfo("推广明细?--->" + recommend);
        mLoad.show();
        mInstance.toSubscribe(mService.getCashPostalList(getUid(), getSid(), 50, 1, status, withdraw_type), new Subscriber<WithdrawListResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("提现历史记录-->" + e.getMessage());
            }

            @Override
            public void onNext(WithdrawListResponse response) {
                if (response.getSucceed() == 1) {
                    float total_amount = response.getTotal_amount();
                    // Float concatenation gives text such as 100.0 for a total of 100.
                    mTvTotalWithdrawn.setText(total_amount + "");

                    // The adapter holds this same list, so it is refilled in place rather than
                    // replaced.
                    withdraws.clear();

                    withdraws.addAll(response.getWithdraws());

                    if (historyAdapter == null) {
                        historyAdapter = new WithdrawHistoryAdapter(withdraws, RecommendBtn3Activity.this);
                        mLvHistory.setAdapter(historyAdapter);
                    }

                    historyAdapter.setStatus(status);

                    historyAdapter.notifyDataSetChanged();

                    if (withdraws.size() == 0) {
                        mLvHistory.setVisibility(View.GONE);
                        mTvEmptyView.setVisibility(View.VISIBLE);

                    } else {
                        mLvHistory.setVisibility(View.VISIBLE);
                        mTvEmptyView.setVisibility(View.GONE);
                    }


                } else {
                    // Any succeed value other than 1 passes the server's error text to reLogin.
                    // The rows and total on screen stay as they were.
                    reLogin(response.getError_desc());
                }

            }
        });
    }
}
