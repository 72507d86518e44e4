/*
 * Shows a hitch-ride driver's home screen, filled by two requests each time it resumes: one loads
 * the driver's saved common routes into a list, the other loads the most recent published trip
 * into a card. The click handler sends taps on the title bar, buttons and cards to other screens.
 * Tapping a list item asks for confirmation and then passes that route to the publish screen. The
 * last-trip fields are written by the second request and read back when its card is tapped. Until
 * that request succeeds they hold Java defaults.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.HitchRouteAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.HitchPublishedLastResponse;
import com.evnonia.zzsj.sj.bean.HitchRoutesResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 顺风车行程
 */
public class HitchRouteActivity extends BaseActivity implements View.OnClickListener {

    protected Button mBtnPublishRoute;// 发布路线
    protected Button mBtnSearchRoute;// 我的行程
    protected ListView mLvRoute;// 路线列表

    private HitchRouteAdapter mHitchRouteAdapter;

    /**
     * One list instance, shared with the adapter and with the item-click dialog; it is refilled in
     * place rather than replaced, so both keep seeing current data.
     */
    List<HitchRoutesResponse.RouteBean> routes = new ArrayList<>();
    protected TextView mTvNameHello;
    protected TextView mTvConfig;
    private HitchInterface mHitchService;
    private RetrofitService mInstance;
    private LoadDialog mLoad;

    /**
     * The last published trip is held in the fields from here down, written in getMyHitchRoute's
     * success branch and sent as extras when the published card is tapped.
     */
    private String priceLast;
    private int seatNum;
    private String mStartTimeLast;
    private String mFromLast;
    private String mToLast;
    private int route_id;
    private double mFromLatLast;
    private double mFromLonLast;
    private double mToLatLast;
    private double mToLonLast;
    private int request_num;
    protected RelativeLayout hitchRouteAddGroup;
    protected TextView mTvRouteTime;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected RelativeLayout mGroupPublished;
    protected LinearLayout mGroupPublishedPh;
    protected TextView mTvMore;
    protected ImageView mTitleIvBack;
    protected TextView mTitleTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hitching_route);

        initView();
        initData();

        // The dialog is built after the views but still before onResume, the first place that
        // shows it.
        mLoad = new LoadDialog(this);
    }

    @Override
    public void initData() {
        // The service and the interface built from it must exist before onResume starts the two
        // requests.
        mInstance = RetrofitService.getInstance();
        mHitchService = mInstance.getService(HitchInterface.class);
    }

    @Override
    public void onClick(View view) {

        // Each branch matches a view that initView registered with this listener, compared by id.
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.hitching_route_btn_publish_route) {
            startActivity(new Intent(this, PublishHitchingActivity.class));

            // 搜索
        } else if (view.getId() == R.id.layout_title_tv_more) {

            Intent intent = new Intent(this, SearchRouteActivity.class);
            startActivity(intent);

            // 顺风车配置
        } else if (view.getId() == R.id.hitching_route_tv_config) {
            Intent intent = new Intent(this, HitchInterCityRoutesActivity.class);
            // Status 11 is the same value this screen passes as the last argument of the
            // common-route request.
            intent.putExtra("status", 11);
            startActivity(intent);

            // 新建路线
        } else if (view.getId() == R.id.hitch_route_add_group) {
            Intent intent = new Intent(this, AddCommonRouteActivity.class);
            intent.putExtra("status", 11);
            startActivity(intent);

            // 上次行程
        } else if (view.getId() == R.id.hitch_route_group_published) {
            Intent intent = new Intent(this, PublishDetailActivity.class);
            // The start time is read back from the text view, which getMyHitchRoute set to the
            // same string as mStartTimeLast.
            intent.putExtra("start_time", mTvRouteTime.getText().toString());
            intent.putExtra("from", mFromLast);
            intent.putExtra("to", mToLast);
            intent.putExtra("from_lat", mFromLatLast);
            intent.putExtra("from_lon", mFromLonLast);
            intent.putExtra("to_lat", mToLatLast);
            intent.putExtra("to_lon", mToLonLast);
            intent.putExtra("reference_price", priceLast);
            intent.putExtra("status", 11);
            intent.putExtra("seat_num", seatNum);
            intent.putExtra("route_id", route_id);
            startActivity(intent);
            // This screen is closed after opening the details, so going back from there does not
            // return here.
            finish();

            // 我的行程
        } else if (view.getId() == R.id.hitching_route_btn_search_route) {
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 标题栏
        mTitleIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mTitleIvBack.setOnClickListener(this);
        mTitleTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTitleTvTitle.setText("顺风车司机");

        mTvNameHello = (TextView) findViewById(R.id.hitching_route_tv_name_hello);
        mTvNameHello.setText(SPUtil.getSetting("nick_name") + "，你好");
        // 顺风车行程下面的按钮
        mBtnPublishRoute = (Button) findViewById(R.id.hitching_route_btn_publish_route);
        mBtnPublishRoute.setOnClickListener(this);
        mBtnSearchRoute = (Button) findViewById(R.id.hitching_route_btn_search_route);
        mBtnSearchRoute.setOnClickListener(this);
        mBtnSearchRoute.setText("进入我的行程");
        // 当前路线列表
        mLvRoute = (ListView) findViewById(R.id.hitching_route_lv_route);

        // 顺风车配置
        mTvConfig = ((TextView) findViewById(R.id.hitching_route_tv_config));
        mTvConfig.setOnClickListener(this);

        // Taps open a confirm dialog instead of acting at once.
        mLvRoute.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(HitchRouteActivity.this)
                        .setMessage("是否要启用当前的行程?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(HitchRouteActivity.this, PublishHitchingActivity.class);
                                // position is final so the inner listener can read it, and the
                                // route is looked up only when the user confirms.
                                HitchRoutesResponse.RouteBean routeBean = routes.get(position);
                                // The whole bean goes in as one extra, so RouteBean must be a type
                                // that putExtra accepts.
                                intent.putExtra("route", routeBean);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("点错咯..", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });
        // 新建路线
        hitchRouteAddGroup = (RelativeLayout) findViewById(R.id.hitch_route_add_group);
        hitchRouteAddGroup.setOnClickListener(this);
        // 上次行程
        mTvRouteTime = (TextView) findViewById(R.id.hitch_route_tv_route_time);
        mTvFrom = (TextView) findViewById(R.id.hitch_route_tv_from);
        mTvTo = (TextView) findViewById(R.id.hitch_route_tv_to);

        mGroupPublished = (RelativeLayout) findViewById(R.id.hitch_route_group_published);

        mGroupPublished.setOnClickListener(this);
        mGroupPublishedPh = (LinearLayout) findViewById(R.id.hitch_route_group_published_ph);
        // The placeholder stays hidden until a successful last-trip response decides its
        // visibility.
        mGroupPublishedPh.setVisibility(View.GONE);

        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setText("搜索");
        mTvMore.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Both lists reload on every resume, so routes added or trips published on other screens
        // show up when the user comes back.
        loadRouteList();// 加载路线列表
        getMyHitchRoute();
        super.onResume();
    }

    /**
     * 加载路线列表
     */
    private void loadRouteList() {
        // The loading dialog is shown here and dismissed in either onNext or onError.
        mLoad.show();
        // The user id and session id come from BaseActivity, and 11 is sent as the third argument.
        mInstance.toSubscribe(mHitchService.getCommonRouteList(getUid(), getSid(), 11), new Subscriber<HitchRoutesResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取常用路线列表--->" + e.getMessage());
            }

            @Override
            public void onNext(HitchRoutesResponse response) {
                mLoad.dismiss();
                // A succeed value of 1 means success. Any other value passes the server's error
                // text to reLogin, and the list is left as it was.
                if (response.getSucceed() == 1) {
                    // The list is refilled in place, so routes stays the same instance that was
                    // given to the adapter and that item clicks index into.
                    routes.clear();
                    routes.addAll(response.getRoute());
                    // The adapter is created once, on the first successful load, and later loads
                    // only notify it, because it already holds the same routes list.
                    if (mHitchRouteAdapter == null) {
                        mHitchRouteAdapter = new HitchRouteAdapter(routes, HitchRouteActivity.this);
                        mLvRoute.setAdapter(mHitchRouteAdapter);
                    } else {
                        mHitchRouteAdapter.notifyDataSetChanged();
                    }
                } else {
                    reLogin(response.getError_desc());

                }
            }
        });
    }

    /**
     * 获取最新的顺风车行程
     */
    private void getMyHitchRoute() {
        // The same loading dialog is shown again for this second request, right after the first.
        mLoad.show();
        mInstance.toSubscribe(mHitchService.getHitchRouteLast(getUid(), getSid()), new Subscriber<HitchPublishedLastResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NotifyUtil.debugInfo("获取发布的顺风车行程--->" + e.getMessage());
            }

            @Override
            public void onNext(HitchPublishedLastResponse response) {

                // Only succeed == 1 updates the card and the stored trip; otherwise reLogin gets
                // the error text and the previous values stay.
                if (response.getSucceed() == 1) {
                    NotifyUtil.debugInfo("最近发布的行程->" + response.toString());
                    NotifyUtil.debugInfo("isStart-->"+response.getIs_start());
                    // The placeholder group starts GONE in initView. It is shown when is_start is
                    // anything but 3, and hidden again when it is 3.
                    mGroupPublishedPh.setVisibility(response.getIs_start() != 3 ? View.VISIBLE : View.GONE);
                    // 保存要发布的行程信息
                    mStartTimeLast = response.getStart_time();
                    mTvRouteTime.setText(mStartTimeLast);
                    mFromLast = response.getOrigin();
                    mTvFrom.setText(mFromLast);
                    mToLast = response.getDestination();
                    mTvTo.setText(mToLast);
                    // The coordinates arrive as strings and must parse as decimal numbers.
                    // parseDouble throws on a null or non-numeric value, which stops the remaining
                    // fields below from being set.
                    mFromLatLast = Double.parseDouble(response.getOrigin_lat());
                    mFromLonLast = Double.parseDouble(response.getOrigin_lon());
                    mToLatLast = Double.parseDouble(response.getDestination_lat());
                    mToLonLast = Double.parseDouble(response.getDestination_lon());
                    priceLast = response.getPrice();
                    // The seat count stored for the details screen is the response's request_num.
                    seatNum = response.getRequest_num();
                    // The trip's id is kept as route_id and sent to the details screen with the
                    // other fields.
                    route_id = response.getId();

                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }
}
