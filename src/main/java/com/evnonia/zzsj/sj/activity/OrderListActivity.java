/*
 * Lists the driver's orders one page at a time in a pull-to-refresh ListView and opens a screen
 * that matches each order's state. onResume resets the page to 1 and calls initData, so the list
 * is reloaded from the start each time the screen comes to the front; pull-down also resets the
 * page, while pull-up fetches the next one. initData requests the current page, replaces the list
 * on page 1 or appends to it otherwise, and then increments the page. A tapped row branches on
 * getIs_start to a publish-detail, running-trip or shared-passenger screen, or shows a toast.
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
import com.evnonia.zzsj.sj.adapter.OrderListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.OrderListResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.OrderInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class OrderListActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected MaterialRefreshLayout mLvGroup;
    protected ListView mLvList;
    protected TextView mTvEmptyView;
    private OrderListAdapter mListAdapter;
    private OrderInterface mService;
    private HitchInterface mHitchService;
    private RetrofitService mInstance;
    /**
     * The adapter is built on this same list object, so later clears and additions only need
     * notifyDataSetChanged.
     */
    List<OrderListResponse.OrdersBean> orders = new ArrayList<>();

    public boolean isFirstLoad = true;
    /**
     * The next page to request; it only increases after a successful response, so a failed load
     * fetches the same page again.
     */
    public int page = 1;
    private LoadDialog mLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_order_list);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(OrderInterface.class);
        mHitchService = mInstance.getService(HitchInterface.class);
        mLoad = new LoadDialog(this);
        // No load here, because onResume runs right after onCreate and starts the first fetch.
        initView();
    }

    @Override
    public void initData() {
        mLoad.show();
        mInstance.toSubscribe(mService.receiveOrderList(getUid(), getSid(), page), new Subscriber<OrderListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取接过的单--->" + e.getMessage());
                // Both the refresh and the load-more indicators are stopped, since the failed
                // request may have come from either gesture.
                mLvGroup.finishRefresh();
                mLvGroup.finishRefreshLoadMore();
            }

            @Override
            public void onNext(OrderListResponse response) {
                if (isFirstLoad) {
                    mLoad.dismiss();
                }
                mLvGroup.finishRefresh();
                mLvGroup.finishRefreshLoadMore();

                // Logs the first order returned, for debugging only; the list is left unchanged.
                if (response.getOrders() != null && !response.getOrders().isEmpty()) {
                    NotifyUtil.debugInfo("最后一个订单--->" + response.getOrders().get(0).toString());
                }
                if (response.getSucceed() == 1) {
                    // Page 1 means a fresh load (resume or pull-down), so old rows are dropped and
                    // rows are not duplicated; e.g. 10 orders on page 1 leave 10 rows and set page
                    // to 2, and a pull-up then appends page 2.
                    if (page == 1) {
                        orders.clear();
                    }
                    if (response.getOrders() != null) {
                        orders.addAll(response.getOrders());
                    }
                    // The adapter is created on the first successful load and reused after that.
                    if (mListAdapter == null) {
                        mListAdapter = new OrderListAdapter(orders, OrderListActivity.this);
                        mLvList.setAdapter(mListAdapter);
                    } else {
                        mListAdapter.notifyDataSetChanged();
                    }
                    ++page;
                } else {
                    reLogin(response.getError_desc());
                }
                // The empty label and the list switch visibility even after a failed response,
                // based on whatever rows are already held.
                mTvEmptyView.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
                mLvList.setVisibility(orders.size() != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("我的行程");

        mLvGroup = (MaterialRefreshLayout) findViewById(R.id.route_list_mrl_list);
        mLvList = (ListView) findViewById(R.id.route_list_lv_list);
        mTvEmptyView = (TextView) findViewById(R.id.route_list_tv_empty_view);
        // Enables the pull-up gesture that calls onRefreshLoadMore.
        mLvGroup.setLoadMore(true);
        mLvGroup.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Resets to the first page so that initData clears the existing rows instead of
                // appending.
                page = 1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Leaves page unchanged, so initData fetches the page that follows the last
                // successful one.
                super.onRefreshLoadMore(materialRefreshLayout);
                initData();
            }
        });
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 条目点击监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes the list that the adapter shows, so it matches the tapped
                // row.
                OrderListResponse.OrdersBean ordersBean = orders.get(position);
                int stroke_id = ordersBean.getId();
                // 0 opens the publish-detail screen with the route's times, places, coordinates
                // and seats; 1 opens the running trip; 2 opens the shared-passenger screen; 3 only
                // shows a toast that the order is cancelled; any other value does nothing.
                switch (ordersBean.getIs_start()) {
                    case 0:
                        intent.setClass(OrderListActivity.this, PublishDetailActivity.class);
                        intent.putExtra("start_time", TimeUtil.formatDate(ordersBean.getStart_time()));
                        intent.putExtra("from", ordersBean.getOrigin());
                        intent.putExtra("to", ordersBean.getDestination());
                        intent.putExtra("from_lat", Double.valueOf(ordersBean.getOrigin_lat()));
                        intent.putExtra("from_lon", Double.valueOf(ordersBean.getOrigin_lon()));
                        intent.putExtra("to_lat", Double.valueOf(ordersBean.getDestination_lat()));
                        intent.putExtra("to_lon", Double.valueOf(ordersBean.getDestination_lon()));
                        // A reference price of exactly "0.00" is treated as unset, and the order's
                        // price is sent instead.
                        if ("0.00".equals(ordersBean.getReference_price())) {
                            intent.putExtra("reference_price", ordersBean.getPrice());
                        } else {
                            intent.putExtra("reference_price", ordersBean.getReference_price());
                        }
                        intent.putExtra("seat_num", ordersBean.getSeat_num());
                        intent.putExtra("max_num", ordersBean.getMax_num());
                        intent.putExtra("route_id", ordersBean.getId());
                        intent.putExtra("status", ordersBean.getService_type());
                        startActivity(intent);
                        break;
                    case 1:
                        intent.setClass(OrderListActivity.this, HitchRunningActivity.class);
                        intent.putExtra("stroke_id", stroke_id);
                        intent.putExtra("status", ordersBean.getService_type());
                        intent.putExtra("isRunning", true);
                        intent.putExtra("fromList", true);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(OrderListActivity.this, HitchGuestTogetherActivity.class);
                        intent.putExtra("stroke_id", stroke_id);
                        intent.putExtra("status", ordersBean.getService_type());
                        startActivity(intent);
                        break;
                    case 3:
                        NotifyUtil.show("当前订单已取消");
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The page is reset before loading, so returning from any of the detail screens reloads
        // the list from the first page.
        page = 1;
        initData();
        super.onResume();
    }
}
