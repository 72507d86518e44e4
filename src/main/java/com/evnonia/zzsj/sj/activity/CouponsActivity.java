/*
 * Shows the user's coupons as a paged list with pull-to-refresh and pull-up load-more. The page
 * field drives each request: refresh resets it to 1, load-more increments it, and initData fetches
 * that page, clearing the list first on page 1 and appending otherwise. The coupons list is shared
 * with CouponListAdapter, which is created on the first success and notified after that. Tapping a
 * coupon only shows a notice that coupons are usable in the passenger app.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.CouponListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.CouponListResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.CouponsInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CouponsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Changed in place, so the adapter, which holds this same list, reflects clears and appends
     * after notifyDataSetChanged.
     */
    List<CouponListResponse.MyCouponsBean> coupons = new ArrayList<>();
    int page = 1;
    private RetrofitService mInstance;
    private CouponsInterface mService;
    private LoadDialog mLoad;
    private CouponListAdapter couponsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_coupons);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(CouponsInterface.class);
        mLoad = new LoadDialog(this);
        initView();
        initData();
    }


    public void couponRule(View view) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected ListView mLvCoupons;
    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("我的优惠券");
        mLvCoupons = (ListView) findViewById(R.id.coupon_list_lv);
        mLvCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NotifyUtil.show("优惠券只能在乘客端使用哟！");
            }
        });
        mMrlGroup = (MaterialRefreshLayout) findViewById(R.id.coupon_group_mrl);
        // Load-more is switched on so that pulling up calls onRefreshLoadMore and fetches the next
        // page.
        mMrlGroup.setLoadMore(true);
        mMrlGroup.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                initData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: after page 1, a pull-up sets page to 2 and initData requests page 2,
                // whose coupons are appended to the list.
                page++;
                initData();
            }
        });
    }

    protected MaterialRefreshLayout mMrlGroup;

    @Override
    public void initData() {
        // The loading dialog is shown for refreshes and load-mores alike, on top of the layout's
        // own indicators.
        mLoad.show();
        mInstance.toSubscribe(mService.getCouponList(getUid(), getSid(), page),
                new Subscriber<CouponListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped whether a refresh or a load-more started the
                        // request, so neither spinner is left running.
                        mMrlGroup.finishRefresh();
                        mMrlGroup.finishRefreshLoadMore();
                        mLoad.dismiss();
                        // A failed later page is asked for again on the next load-more.
                        if (page > 1) page--;
                        NotifyUtil.debugInfo(e.getMessage());
                    }

                    @Override
                    public void onNext(CouponListResponse response) {
                        mMrlGroup.finishRefresh();
                        mMrlGroup.finishRefreshLoadMore();
                        mLoad.dismiss();
                        if (response.getSucceed() == 1) {
                            // Only page 1 replaces the list and later pages append, so a refresh
                            // after scrolling to page 3 starts over with just page 1.
                            if (page == 1) {
                                coupons.clear();
                            }
                            coupons.addAll(response.getMy_coupons());
                            if (couponsAdapter != null) {
                                couponsAdapter.notifyDataSetChanged();
                            } else {
                                couponsAdapter = new CouponListAdapter(coupons, CouponsActivity.this);
                                mLvCoupons.setAdapter(couponsAdapter);
                            }
                            // The empty notice appears only when the whole list is empty, so an
                            // empty later page adds nothing and shows no notice.
                            if (coupons.size() == 0) {
                                NotifyUtil.showLong("您当前的体验券仓库空空如也哦!");
                            }
                        } else {
                            // Any succeed code other than 1 goes to reLogin with the response's
                            // error description, and the list is left unchanged.
                            reLogin(response.getError_desc());
                        }

                    }
                }
        );
    }
}
