/*
 * Shows the merchant's withdrawal history as a paged list with pull-to-refresh and load-more.
 * onCreate gets the Retrofit service and loading dialog, binds the views, then loads the first
 * page. initData asks for 10 records of the current page; on success it clears the shared history
 * list when on page 1, appends the results, refreshes the adapter and advances page. A refresh
 * resets page to 1 before loading, while load-more requests whatever page currently holds.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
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

public class WithDrawHistoryActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected ImageView mIvLeft;
    protected ImageView mIvRight;
    protected TextView mTvMoney;
    protected ListView mLvHistory;
    protected MaterialRefreshLayout mMrlGroup;
    protected RadioGroup mRg;

    /**
     * The adapter is given this same list instance, so later loads must mutate it in place rather
     * than reassign it, or notifyDataSetChanged would show stale rows.
     */
    public List<WithdrawListResponse.WithdrawsBean> history = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it only advances after a successful response.
     */
    int page = 1;
    private RetrofitService mInstance;
    private LoadDialog mLoad;
    private WithdrawInterface mService;
    private WithdrawHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_withdraw_history);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(WithdrawInterface.class);
        mLoad = new LoadDialog(this);
        // initView must run before initData because the request callbacks use mMrlGroup and
        // mLvHistory.
        initView();
        initData();
    }

    @Override
    public void initData() {

        mLoad.show();
        // Each call requests a page of 10 records for the current page, using the uid and sid from
        // BaseActivity.
        mInstance.toSubscribe(mService.getCashPostalList(getUid(), getSid(), 10, page, 0, 0), new Subscriber<WithdrawListResponse>() {
            @Override
            public void onCompleted() {
                // Stops both pull indicators whichever gesture started the load; the loading
                // dialog is closed in onNext.
                mMrlGroup.finishRefresh();
                mMrlGroup.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // onCompleted does not run after an error, so the dialog has to be dismissed here
                // and in onNext, and the pull indicators stopped here too.
                mLoad.dismiss();
                mMrlGroup.finishRefresh();
                mMrlGroup.finishRefreshLoadMore();
                NotifyUtil.debugInfo("提现历史记录(旧)-->" + e.getMessage());
            }

            @Override
            public void onNext(WithdrawListResponse withdrawListResponse) {
                mLoad.dismiss();
                // Only succeed == 1 counts as success; any other value hands the server's error
                // description to reLogin and leaves page unchanged, so the next attempt asks for
                // the same page.
                if (withdrawListResponse.getSucceed() == 1) {
                    // Page 1 means a fresh or refreshed load, so earlier rows are dropped before
                    // the new ones are appended.
                    if (page == 1) {
                        history.clear();
                    }
                    history.addAll(withdrawListResponse.getWithdraws());
                    // The adapter is created on the first successful load; later loads only notify
                    // it, because it already holds the same list.
                    if (historyAdapter == null) {
                        historyAdapter = new WithdrawHistoryAdapter(history, WithDrawHistoryActivity.this);
                        mLvHistory.setAdapter(historyAdapter);
                    } else {
                        historyAdapter.notifyDataSetChanged();
                    }
                    // For example, after page 1 loads, page becomes 2, so the next load-more
                    // requests page 2 and appends it.
                    page++;
                } else {
                    reLogin(withdrawListResponse.getError_desc());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.withdraw_iv_left) {

        } else if (v.getId() == R.id.withdraw_iv_right) {

        } else if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("提现记录");
        mIvLeft = (ImageView) findViewById(R.id.withdraw_iv_left);
        mIvLeft.setOnClickListener(this);
        mIvRight = (ImageView) findViewById(R.id.withdraw_iv_right);
        mIvRight.setOnClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.withdraw_history_tv_money);
        mLvHistory = (ListView) findViewById(R.id.withdraw_history_lv);
        mMrlGroup = (MaterialRefreshLayout) findViewById(R.id.withdraw_mrl_lv_group);
        mRg = (RadioGroup) findViewById(R.id.withdraw_rg);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                }
            }
        });

        // Turns on the pull-up gesture that triggers onRefreshLoadMore.
        mMrlGroup.setLoadMore(true);
        mMrlGroup.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The reload of page 1 replaces the list instead of appending.
                page = 1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // page already points at the next page after each successful load
                initData();
            }
        });
    }

}
