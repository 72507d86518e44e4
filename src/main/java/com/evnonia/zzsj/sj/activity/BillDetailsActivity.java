/*
 * Lists the driver's bill entries page by page in a pull-to-refresh ListView and opens
 * BillDetailActivity for a tapped entry. The page counter is reset to 1 on resume and on
 * pull-to-refresh and is incremented on load-more. initData then requests that page from
 * DriverInterface.getDriverBillDetails. A reply for page 1 replaces mData and later pages append
 * to it. The adapter is created on the first successful reply and is only notified after that.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.BillDetailListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.BillDetailsResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.DriverInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BillDetailsActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected MaterialRefreshLayout mWrapperLv;
    protected ListView mLvDetail;
    private LoadDialog mLoad;
    private RetrofitService mInstance;
    private DriverInterface mService;
    /**
     * Created in the first successful onNext, so the ListView has no adapter until then.
     */
    BillDetailListAdapter billDetailsAdapter;
    /**
     * Rows handed to the adapter. onItemClick indexes this list by the clicked position, so it is
     * expected to match what the list shows.
     */
    List<BillDetailsResponse.HistorysBean> mData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bill_details);
        initView();
        mLoad = new LoadDialog(this);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(DriverInterface.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("账单明细");
        mLvDetail = (ListView) findViewById(R.id.bill_detail_lv_detail);

        mWrapperLv = (MaterialRefreshLayout) findViewById(R.id.bill_detail_wrapper_lv);
        // Turns on the load-more gesture so onRefreshLoadMore can fire.
        mWrapperLv.setLoadMore(true);
        mWrapperLv.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Moves to the next page before requesting it, and onError steps it back if that
                // request fails.
                page++;
                initData();
            }
        });

        mLvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mData directly, and the entry's id is passed on as
                // "order_id" to BillDetailActivity.
                int order_id = mData.get(position).getId();
                Intent intent = new Intent(BillDetailsActivity.this,BillDetailActivity.class);
                intent.putExtra("order_id",order_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Every resume reloads from page 1.
        page = 1;
        initData();
        super.onResume();
    }

    @Override
    public void initData() {
        // Runs BaseActivity's initData first and then requests the current page.
        super.initData();
        mLoad.show();
        NotifyUtil.debugInfo("page--->" + page);
        mInstance.toSubscribe(mService.getDriverBillDetails(getUid(), getSid(), 1, page), new Subscriber<BillDetailsResponse>() {
            @Override
            public void onCompleted() {
                // Both indicators are stopped, along with mLoad, whichever gesture started the
                // load, so neither spinner is left running.
                mWrapperLv.finishRefresh();
                mWrapperLv.finishRefreshLoadMore();
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                // A failed later page is asked for again on the next load-more.
                if (page > 1) page--;
                mWrapperLv.finishRefresh();
                mWrapperLv.finishRefreshLoadMore();
                NotifyUtil.debugInfo("账单明细详情--列表->" + e.getMessage());
            }

            @Override
            public void onNext(BillDetailsResponse billDetailsResponse) {
                if (billDetailsResponse.getSucceed() == 1) {
                    // Page 1 clears the list so a refresh replaces the old rows instead of
                    // repeating them. For example, after pages 1 and 2 have loaded, a
                    // pull-to-refresh leaves only page 1's rows.
                    if (page == 1) {
                        mData.clear();
                    }
                    mData.addAll(billDetailsResponse.getHistorys());
                    if (billDetailsAdapter == null){
                        billDetailsAdapter = new BillDetailListAdapter(mData,BillDetailsActivity.this);
                        mLvDetail.setAdapter(billDetailsAdapter);
                    }else{
                        billDetailsAdapter.notifyDataSetChanged();
                    }
                    // The notice appears only when the combined list is still empty after this
                    // reply.
                    if (mData.size() == 0){
                        NotifyUtil.show("当前这里没有收入哟!");
                    }
                } else {
                    // Any succeed value other than 1 goes to reLogin with the server's error_desc,
                    // and mData is left untouched.
                    reLogin(billDetailsResponse.getError_desc());
                }
            }
        });
    }
}
