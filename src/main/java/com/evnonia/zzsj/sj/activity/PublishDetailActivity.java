/*
 * Shows the details of a published ride passed in through Intent extras (start time, route, price,
 * seats) and lists the passengers who could join it, fetched page by page from the server.
 * onCreate reads the extras, chooses stroke_id, binds views in initView, creates the service, and
 * then calls initData, which fills the texts and starts the first loadGuestList. Refresh,
 * load-more and the sort buttons share the page and sort fields; each successful response either
 * replaces or extends the guests list that the adapter reads. Tapping a passenger opens its detail
 * screen, and cancelRoute asks for confirmation before cancelOrder sends stroke_id and closes the
 * screen on success.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.GuestListAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.HitchPossibleGuestsResponse;
import com.evnonia.zzsj.sj.bean.ShunfengchesBean;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.popup.OrderPopupWindow;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.TimeUtil;
import com.evnonia.zzsj.sj.view.MListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 顺风车行程详情
 */
public class PublishDetailActivity extends BaseActivity implements View.OnClickListener, OrderPopupWindow.OnSelectionClickListener {
    protected TextView mTvTitle;
    protected ImageView mIvBack;
    protected TextView mTvRestTime;
    protected TextView mTvStartTime;
    protected TextView mTvSeatsLeft;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected TextView mTvPrice;
    protected RadioGroup mRgConditions;
    /**
     * Hidden in initView; mLvGuests2 is the list that is actually shown and filled.
     */
    protected ListView mLvGuests;
    /**
     * Wraps the passenger list and raises the pull-to-refresh and load-more callbacks that call
     * loadGuestList.
     */
    protected MaterialRefreshLayout mLvGroupGuests;
    protected MListView mLvGuests2;
    protected TextView mTvMore;
    protected RelativeLayout mGroupPrice;
    private GuestListAdapter mGuestsAdapter;

    /**
     * Taken from the "status" extra (-1 when absent) and passed on unchanged to the server query
     * and to the screens opened from here.
     */
    private int type;
    //乘客列表
    List<ShunfengchesBean> guests = new ArrayList<>();
    private OrderPopupWindow popupWindow;
    private RetrofitService mInstance;
    private HitchInterface mService;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh or a sort change, and goes up
     * only after a successful response.
     */
    int page = 1;
    /**
     * Sort code 0 to 3 set by the radio group and sent with every list request.
     */
    int sort = 0;
    //行程ID
    private int route_id;
    private String time;
    private String from;
    private String to;
    private double from_lat;
    private double from_lon;
    private double to_lat;
    private double to_lon;
    private String price;
    private int seat_num;
    /**
     * Stays -1 when the extra is missing; any value of 0 or more replaces seat_num in the
     * seats-left text.
     */
    private int max_num;
    private int order_id;
    protected ScrollView mSvScroll;
    //顺风车行程ID
    private int stroke_id;
    private LoadDialog mLoad;
    /**
     * Recomputed on every item click from order_id, or from route_id when order_id is -1.
     */
    private int drivershunfengche_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitching_detail);
        mLoad = new LoadDialog(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("status", -1);
        time = intent.getStringExtra("start_time");
        from = intent.getStringExtra("from");
        to = intent.getStringExtra("to");
        from_lat = intent.getDoubleExtra("from_lat", 0);
        from_lon = intent.getDoubleExtra("from_lon", 0);
        to_lat = intent.getDoubleExtra("to_lat", 0);
        to_lon = intent.getDoubleExtra("to_lon", 0);
        price = intent.getStringExtra("reference_price");
        seat_num = intent.getIntExtra("seat_num", 0);
        max_num = intent.getIntExtra("max_num", -1);
        order_id = intent.getIntExtra("order_id", -1);
        route_id = intent.getIntExtra("route_id", -1);
        // Order sets the precedence: route_id is copied first and order_id then overwrites it. For
        // example, route_id=5 and order_id=9 give stroke_id=9, and with neither extra it stays -1.
        stroke_id = -1;
        if (route_id != -1) {

            stroke_id = route_id;
            NotifyUtil.debugInfo("stroke_id=route_id=" + stroke_id);

        }
        if (order_id != -1) {

            //根据ID取消已有订单的行程
            stroke_id = order_id;

            NotifyUtil.debugInfo("stroke_id=order_id=" + stroke_id);
        }

        initView();
        // Must come after initView, because mGroupPrice is bound there; without a reference_price
        // extra the whole price row is hidden.
        if(price==null){
            mGroupPrice.setVisibility(View.GONE);
        }

        // Created before initData because initData ends in loadGuestList, which uses both
        // mInstance and mService.
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);

        initData();

        // Posted so the jump to the top runs later on the UI thread, after onCreate has returned,
        // instead of during setup.
        mSvScroll.post(new Runnable() {
            @Override
            public void run() {
                mSvScroll.scrollTo(0, 0);
            }
        });

    }

    @Override
    public void initData() {
        // Adds ":00" seconds to the start_time extra before parsing it into milliseconds. The
        // result is divided by 1000 because the TimeUtil formatters below take seconds.
        long startMillis = TimeUtil.getStringToDate(time + ":00");

        String startText = TimeUtil.formatStartTime(startMillis / 1000);

        mTvStartTime.setText(startText + "(以约定时间为准)");
        mTvFrom.setText(from);
        mTvTo.setText(to);
        mTvPrice.setText(price + "元/人");
        String result = TimeUtil.getDuring(startMillis / 1000);
        // Matches the exact text getDuring returns for a past time; any other duration gets the
        // expiry-and-wait suffix.
        if (result.equals("时间已过")) {
            mTvRestTime.setText(result);
        } else {
            mTvRestTime.setText(result + "失效,请等待乘客同行");
        }
        NotifyUtil.debugInfo("seatNum--->" + seat_num + ",maxNum--->" + max_num);
        // seat_num is written first and then overwritten when max_num was supplied, e.g.
        // seat_num=3 and max_num=2 show 2 seats.
        mTvSeatsLeft.setText("剩余" + seat_num + "座");
        if (max_num >= 0) {
            mTvSeatsLeft.setText("剩余" + max_num + "座");
        }

        // The adapter gets the guests list itself, so clearing or appending to guests followed by
        // notifyDataSetChanged is how the list view updates.
        mGuestsAdapter = new GuestListAdapter(guests, this);
        mLvGuests2.setAdapter(mGuestsAdapter);

        mLoad.show();
        loadGuestList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_iv_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("行程详情");
        mTvRestTime = (TextView) findViewById(R.id.my_route_detail_tv_time);
        mTvStartTime = (TextView) findViewById(R.id.my_route_detail_tv_start_time);
        mTvSeatsLeft = (TextView) findViewById(R.id.my_route_detail_tv_zuo);
        mTvFrom = (TextView) findViewById(R.id.my_route_detail_tv_from);
        mTvTo = (TextView) findViewById(R.id.my_route_detail_tv_to);
        mTvPrice = (TextView) findViewById(R.id.my_route_detail_tv_price);
        mRgConditions = (RadioGroup) findViewById(R.id.guest_list_rg_conditions);
        mLvGuests = (ListView) findViewById(R.id.guest_list_lv_guests);
        mLvGuests.setVisibility(View.GONE);
        mLvGroupGuests = (MaterialRefreshLayout) findViewById(R.id.guest_list_lv_group_guests);
        mLvGuests2 = (MListView) findViewById(R.id.guest_list_lv_guests2);

        mLvGuests2.setVisibility(View.VISIBLE);
        mLvGuests2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(PublishDetailActivity.this, GuestDetailActivity.class);
                intent.putExtra("status", type);
                // The position maps straight into guests because the adapter was built on that
                // same list.
                ShunfengchesBean bean = guests.get(position);
                intent.putExtra("guest", bean);
                // Same precedence as stroke_id: the order id is preferred and route_id is the
                // fallback.
                if(order_id!=-1){
                    drivershunfengche_id=order_id;
                }else{
                    drivershunfengche_id=route_id;
                }
                intent.putExtra("drivershunfengche_id", drivershunfengche_id);
                intent.putExtra("ask_for_agreement_from_guest", true);
                startActivity(intent);
            }
        });

        // Enables the load-more gesture; onRefreshLoadMore relies on page having already been
        // advanced by the last successful load.
        mLvGroupGuests.setLoadMore(true);
        mLvGroupGuests.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Going back to page 1 makes onNext clear guests before adding, so a refresh
                // replaces the list instead of duplicating it.
                page = 1;
                loadGuestList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);

                // page is left alone here, so load-more asks for whatever page the previous
                // success moved it to.
                loadGuestList();

            }
        });
        mSvScroll = (ScrollView) findViewById(R.id.hitch_detail_sv_scroll);

        /**
         * 单列表滚动时暂停加载图片
         */
        mLvGuests2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the list moves, Picasso requests tagged "loadList" are paused and the
                // adapter is told it is scrolling; both are undone once the list becomes idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mGuestsAdapter.setScrollState(false);
                    Picasso.with(PublishDetailActivity.this).resumeTag("loadList");
                } else {
                    mGuestsAdapter.setScrollState(true);
                    Picasso.with(PublishDetailActivity.this).pauseTag("loadList");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mRgConditions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Every sort change restarts from page 1 so the new order replaces the list; an
                // unmatched id keeps the previous sort value.
                page = 1;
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
                loadGuestList();
            }
        });

        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        // The more button is hidden. Its popup is created on the first click, reused after that,
        // and reports choices through startOrder and cancelOrder.
        mTvMore.setVisibility(View.GONE);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开更多弹窗
                if (popupWindow == null) {
                    popupWindow = new OrderPopupWindow(PublishDetailActivity.this);

                    popupWindow.setOnSelectionClickListener(PublishDetailActivity.this);
                }
                popupWindow.showPopupWindow(mTvMore);
            }
        });

        // Bound last in initView; onCreate's null-price check depends on this assignment having
        // happened.
        mGroupPrice = (RelativeLayout) findViewById(R.id.my_route_detail_group_price);
    }

    //取消行程
    public void cancelRoute(View view) {
        // The negative button has no listener and only closes the dialog; only the positive button
        // leads to cancelOrder.
        new AlertDialog.Builder(this).setMessage("确定要取消当前行程么?").setNegativeButton("我再想想", null).setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelOrder();
            }
        }).create().show();
    }

    @Override
    public void startOrder() {

        // Opens the running-trip screen with the same stroke_id and status this screen resolved in
        // onCreate.
        Intent intent = new Intent(this, HitchRunningActivity.class);

        intent.putExtra("stroke_id", stroke_id);
        intent.putExtra("status", type);
        startActivity(intent);

    }

    /**
     * 加载乘车列表
     */
    private void loadGuestList() {
        mLoad.show();
        NotifyUtil.debugInfo("route_id-->" + route_id);
        Subscriber<HitchPossibleGuestsResponse> subscriber = new Subscriber<HitchPossibleGuestsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both refresh indicators are stopped on error as well as on success, whichever
                // gesture started the load.
                mLvGroupGuests.finishRefresh();
                mLvGroupGuests.finishRefreshLoadMore();
                mLoad.dismiss();
                NotifyUtil.debugInfo("顺风车行程列表--->" + e.getMessage());
            }

            @Override
            public void onNext(HitchPossibleGuestsResponse response) {
                mLoad.dismiss();
                mLvGroupGuests.finishRefresh();
                mLvGroupGuests.finishRefreshLoadMore();
                // A succeed value of 1 means the data is valid; any other value sends error_desc
                // to reLogin and leaves guests and page unchanged.
                if (response.getSucceed() == 1) {
                    // Page 1 replaces the list and later pages append. For example, a second
                    // successful load-more adds its rows after those already shown.
                    if (page == 1) {
                        guests.clear();
                    }
                    guests.addAll(response.getShunfengches());

                    NotifyUtil.debugInfo("guests数据量--->" + guests.size());
                    mGuestsAdapter.notifyDataSetChanged();

                    // Advancing only on success means a failed load-more retries the same page
                    // next time.
                    page++;
                } else {
                    reLogin(response.getError_desc());
                }
            }
        };
        // The query uses route_id rather than stroke_id, together with the current page, type and
        // sort; the two leading constants are the same on every call.
        mInstance.toSubscribe(mService.getHitchDetailGuestList(1, 20, page, type, sort, route_id), subscriber);

    }

    /**
     * 取消行程
     */
    @Override
    public void cancelOrder() {
        // Called from the confirmation dialog in cancelRoute and from the popup listener.
        mLoad.show();
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("取消行程（没有生成订单时）--->" + e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                mLoad.dismiss();
                if (response.getSucceed() == 1) {
                    NotifyUtil.show("行程取消成功!");

                    finish();
                } else {
                    reLogin(response.getError_desc());
                }
            }
        };
        // Sends stroke_id, so the order id is used when present; with neither extra supplied, -1
        // is sent.
        mInstance.toSubscribe(mService.cancelRoute(getUid(), getSid(), stroke_id), subscriber);
    }
}
