/*
 * Lists the user's saved common routes for one ride type and lets the user pick, add or delete
 * one. The type comes from the "status" extra, is sent with every list request and is passed on to
 * the add screen. Picking a route either opens the matching publish screen or, when a publish
 * screen opened this one, hands the route back as a result. Long-pressing deletes a route after
 * confirmation. loadRouteList refills the shared routes list after each delete and whenever the
 * screen resumes, so returning from the add screen shows new routes.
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
import android.widget.ListView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.CommonRouteAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.HitchRoutesResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.HitchInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 顺路拼乘/城际拼车常用路线列表
 */
public class HitchInterCityRoutesActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected Button mBtnAddRoute;

    private RetrofitService mInstance;
    private HitchInterface mService;
    /**
     * Route category from the "status" extra, -1 when absent; item clicks compare it with 11 and
     * 12 to choose the publish screen.
     */
    private int type;
    /**
     * Set by a publish screen that expects a picked route back as a result rather than a new
     * screen being started.
     */
    private boolean fromPublishHitch;
    private boolean fromPublishInter;

    /**
     * Shared with the adapter: loadRouteList clears and refills this same instance, and the click
     * handlers read routes by list position.
     */
    List<HitchRoutesResponse.RouteBean> routes = new ArrayList<>();


    private CommonRouteAdapter mRouteAdapter;
    protected ListView mLvRoutes;
    private LoadDialog mLoad;
    protected TextView mTvMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_common_route);
        type = getIntent().getIntExtra("status", -1);

        fromPublishHitch = getIntent().getBooleanExtra("fromPublishHitch", false);
        fromPublishInter = getIntent().getBooleanExtra("fromPublishInter", false);

        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(HitchInterface.class);
        mLoad = new LoadDialog(this);
        initView();
        // initData loads the list here, and onResume loads it again right after, so a fresh start
        // issues two requests.
        initData();
        //普通的点击事件
        mLvRoutes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                new AlertDialog.Builder(HitchInterCityRoutesActivity.this).setMessage("是否要启用当前的行程?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        //跳转到相应的页面
                        Intent intent = new Intent();
                        // A target class is set only when neither publish flag is set; otherwise
                        // the intent only carries result data.
                        if (!fromPublishHitch && !fromPublishInter) {
                            if (type == 11)//发布顺路拼乘
                                intent.setClass(HitchInterCityRoutesActivity.this, PublishHitchingActivity.class);
                            else if (type == 12)//发布城际拼车
                                intent.setClass(HitchInterCityRoutesActivity.this, PublishInterCityActivity.class);
                        }
                        // The route bean travels as the "route" extra in both outcomes: to the
                        // publish screen being opened, or back to the caller as result data.
                        HitchRoutesResponse.RouteBean routeBean = routes.get(position);
                        intent.putExtra("route", routeBean);

                        if (!fromPublishHitch && !fromPublishInter) {
                            startActivity(intent);
                            finish();
                        }

                        // For example, when opened with fromPublishHitch true, a picked route
                        // returns RESULT_OK with the route, and this screen closes without
                        // starting anything.
                        if (fromPublishHitch || fromPublishInter) {
                            //返回到发布页面
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                    }
                }).setNegativeButton("点错咯..", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).create().show();


            }
        });
        //长按的点击事件
        mLvRoutes.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The route id is read when the long press happens, before the dialog shows, so
                // the delete targets the pressed route even if the list reloads meanwhile.
                final int route_id = routes.get(position).getId();
                AlertDialog.Builder builder = new AlertDialog.Builder(HitchInterCityRoutesActivity.this);
                builder.setMessage("是否要删除当前路线?");
                builder.setCancelable(true).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        deleteCommonRoute(route_id);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                // Returning true consumes the long press, so the ordinary item-click dialog does
                // not also open.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        loadRouteList();
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.common_route_btn_add_route) {
            // The add screen gets the same type under "status", so the new route belongs to the
            // category listed here.
            Intent intent = new Intent(this, AddCommonRouteActivity.class);
            intent.putExtra("status", type);
            startActivity(intent);

        } else if (view.getId() == R.id.layout_title_tv_more) {
            //点击编辑

        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("常用路线");
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        mTvMore.setText("编辑");
        mBtnAddRoute = (Button) findViewById(R.id.common_route_btn_add_route);
        mBtnAddRoute.setOnClickListener(this);
        mLvRoutes = (ListView) findViewById(R.id.common_route_lv_routes);
    }

    @Override
    protected void onResume() {
        // This reload covers the first start as well as returning from AddCommonRouteActivity with
        // a new route.
        super.onResume();
        //刷新列表
        loadRouteList();
    }

    /**
     * 加载路线列表
     */
    private void loadRouteList() {
        mLoad.show();
        // The request carries the user and session ids from BaseActivity plus the route type.
        mInstance.toSubscribe(mService.getCommonRouteList(getUid(), getSid(), type), new Subscriber<HitchRoutesResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("常用列表--->" + e.getMessage());
            }

            @Override
            public void onNext(HitchRoutesResponse response) {
                mLoad.dismiss();
                // A succeed value of 1 replaces the list contents; the adapter is created on the
                // first success and only notified after that. Any other value shows the server's
                // error description as a toast, unlike deleteCommonRoute, which passes it to
                // reLogin.
                if (response.getSucceed() == 1) {
                    routes.clear();
                    routes.addAll(response.getRoute());
                    if (mRouteAdapter == null) {
                        mRouteAdapter = new CommonRouteAdapter(routes, HitchInterCityRoutesActivity.this);
                        mLvRoutes.setAdapter(mRouteAdapter);
                    } else {
                        mRouteAdapter.notifyDataSetChanged();
                    }
                } else {
                    NotifyUtil.show(response.getError_desc());
                }
            }
        });
    }

    /**
     * 删除常用路线
     */
    private void deleteCommonRoute(int route_id) {
        mLoad.show();
        // Deletes by route id, sending the same user and session ids as the list request.
        mInstance.toSubscribe(mService.deleteCommonRoute(getUid(), getSid(), route_id), new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request only logs the message and closes the loading dialog; the list
                // stays as it was.
                NotifyUtil.debugInfo("删除常用路线--->" + e.getMessage());
                mLoad.dismiss();
            }

            @Override
            public void onNext(BaseResponse response) {
                mLoad.dismiss();
                // After a successful delete the whole list is fetched again instead of the row
                // being removed locally, so the display matches the server.
                if (response.getSucceed() == 1) {
                    NotifyUtil.show("删除成功");
                    loadRouteList();
                } else {
                    reLogin(response.getError_desc());
                }
            }
        });
    }
}
