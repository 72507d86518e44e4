/*
 * Shows a paged, sortable list of hitch entries that match the origin, destination and coordinates
 * passed in the starting Intent. The fields page, sort and the shunfengches list are shared by the
 * radio-group listener, the pull-to-refresh and load-more callbacks, and searchRoute. Every path
 * ends in searchRoute. On a successful response with page 1, the list is replaced; otherwise
 * results are appended. After each success, page is advanced. Tapping a row opens
 * GuestDetailActivity with that row's bean.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.GuestListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.HitchSearchRouteResponse;
import com.evnonia.zzsj.sj.bean.ShunfengchesBean;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GuestListActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected RadioButton mRbSimple;
    protected RadioButton mRbTo;
    protected RadioButton mRbPrice;
    protected RadioButton mRbStartTime;
    protected RadioGroup mRgConditions;
    protected MaterialRefreshLayout mGroupGuests;
    protected ListView mLvGuests;
    private GuestListAdapter guestsAdapter;
    private HitchInterface mService;
    private RetrofitService mInstance;
    private LoadDialog mLoad;
    /**
     * These route fields are filled from Intent extras in initData. A missing extra leaves a field
     * null, and a missing seatNum gives 0. seatNum is only logged and is not sent in the request.
     */
    private String from;
    private String to;
    private String from_lon;
    private String from_lat;
    private String to_lon;
    private String to_lat;
    private int seatNum;
    /**
     * The next 1-based page to request. It is reset to 1 by refresh or a sort change, and
     * incremented only after a successful load.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list instance, and the list is mutated in place, so
     * notifyDataSetChanged picks up the changes.
     */
    List<ShunfengchesBean> shunfengches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_guest_list);
        initView();
        // initView must run first so the listeners exist. initData then creates mLoad and the
        // service before calling searchRoute, which uses both.
        initData();
    }

    @Override
    public void initData() {
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        from_lat = intent.getStringExtra("from_lat");
        from_lon = intent.getStringExtra("from_lon");
        to = intent.getStringExtra("to");
        to_lat = intent.getStringExtra("to_lat");
        to_lon = intent.getStringExtra("to_lon");
        seatNum = intent.getIntExtra("seatNum", 0);
        NotifyUtil.debugInfo("座位数--->" + seatNum);
        mLoad = new LoadDialog(this);
        searchRoute();
    }

    private void initView() {
        mIvBack = findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("搜索列表");

        mRbSimple = findViewById(R.id.guest_list_rb_simple);
        mRbTo = findViewById(R.id.guest_list_rb_to);
        mRbPrice = findViewById(R.id.guest_list_rb_price);
        mRbStartTime = findViewById(R.id.guest_list_rb_start_time);
        mRgConditions = findViewById(R.id.guest_list_rg_conditions);
        mGroupGuests = findViewById(R.id.guest_list_lv_group_guests);
        mLvGuests = findViewById(R.id.guest_list_lv_guests);
        mLvGuests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GuestListActivity.this, GuestDetailActivity.class);
                intent.putExtra("ask_for_agreement_from_guest", true);
                startActivity(intent);
            }
        });
        mRgConditions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each radio button maps to sort code 0–3. An id not listed leaves sort unchanged,
                // but the list is still re-requested.
                switch (checkedId) {
                    case R.id.guest_list_rb_simple:
                        sort = 0;
                        break;
                    case R.id.guest_list_rb_to:
                        sort = 1;
                        break;
                    case R.id.guest_list_rb_price:
                        sort = 2;
                        break;
                    case R.id.guest_list_rb_start_time:
                        sort = 3;
                        break;
                }
                // Resetting to page 1 makes onNext clear the old rows instead of appending the
                // re-sorted ones.
                page = 1;
                searchRoute();
            }
        });
        // Enables the load-more gesture, which calls onRefreshLoadMore.
        mGroupGuests.setLoadMore(true);
        mGroupGuests.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                searchRoute();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // page already points to the next page after each successful load
                searchRoute();
            }
        });
        mLvGuests.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes shunfengches directly. This holds only while the adapter
                // shows this list in order with no header rows.
                ShunfengchesBean bean = shunfengches.get(position);
                Intent intent = new Intent(GuestListActivity.this, GuestDetailActivity.class);
                intent.putExtra("status", 11);
                intent.putExtra("guest", bean);
                intent.putExtra("ask_for_agreement_from_guest", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) finish();
    }

    private void searchRoute() {
        mLoad.show();
        NotifyUtil.debugInfo(from + "," + from_lon + "," + from_lat + "," + to + "," + to_lon + "," + to_lat + "," + seatNum + "," + page);
        mInstance.toSubscribe(mService.searchRouteGuestList(1, 11, from, from_lon, from_lat,
                to, to_lon, to_lat, 0, 20, page, sort), new Subscriber<HitchSearchRouteResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NotifyUtil.debugInfo("搜索可能同行的乘客列表--->" + e.getMessage());
                mLoad.dismiss();
                // Both refresh states are finished whichever gesture started the request. page is
                // not advanced, so a retry asks for the same page again.
                mGroupGuests.finishRefreshLoadMore();
                mGroupGuests.finishRefreshing();
            }

            @Override
            public void onNext(HitchSearchRouteResponse response) {
                mLoad.dismiss();
                mGroupGuests.finishRefreshLoadMore();
                mGroupGuests.finishRefreshing();
                if (response.getSucceed() == 1) {
                    // The list is cleared only after a successful page-1 response, so on failure
                    // the old rows stay visible.
                    if (page == 1)
                        shunfengches.clear();
                    shunfengches.addAll(response.getShunfengches());
                    NotifyUtil.debugInfo("数据量--->" + shunfengches.size());
                    // The adapter is created on the first successful result, bound to
                    // shunfengches. Later results only notify it.
                    if (guestsAdapter == null) {
                        guestsAdapter = new GuestListAdapter(shunfengches, GuestListActivity.this);
                        mLvGuests.setAdapter(guestsAdapter);
                    } else
                        guestsAdapter.notifyDataSetChanged();
                    // Trace: the initial load requests page 1 and leaves page at 2. A load-more
                    // then requests 2 and leaves 3. A refresh sets page to 1, clears the list and
                    // leaves 2 again.
                    page++;
                } else reLogin(response.getError_desc());
            }
        });
    }

    /**
     * Sort code sent with every request. It starts at 0 until a radio button changes it.
     */
    int sort = 0;
}
