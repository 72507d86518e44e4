/*
 * Lists the driver's vehicles and lets the driver pick the active one or open a vehicle's details.
 * onCreate prepares the service and a loading dialog that ignores outside touches, binds views,
 * and calls getCarts, which pull-to-refresh also calls. Each successful response refills the
 * shared cars list in place. The adapter is built once and after that only notified. Adapter
 * callbacks use a list position: click2Check sends chooseCar and then reloads, and click2Turn
 * opens the detail screen with that entry.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.VehiclesAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.CarsResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.CarInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VehicleListActivity extends BaseActivity implements View.OnClickListener, VehiclesAdapter.OnCheckListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected Button mBtnAdd;
    protected ListView mLvCarts;
    private VehiclesAdapter carsAdapter;
    protected MaterialRefreshLayout mMrlGroup;
    private RetrofitService mInstance;
    private CarInterface mService;
    private LoadDialog mLoad;

    /**
     * The adapter receives this exact list instance. It must be changed in place (clear/addAll);
     * reassigning it would leave the adapter showing the old list.
     */
    List<CarsResponse.MyCarListBean> cars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cart_list);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(CarInterface.class);
        mLoad = new LoadDialog(this);
        // A touch outside the dialog will not close it while a request is running.
        mLoad.setCanceledOnTouchOutside(false);
        initView();
        getCarts();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.layout_title_iv_back){
            finish();
        }else if(v.getId() == R.id.cart_btn_add_commit){
            startActivity(new Intent(this, AddVehicleActivity.class));
        }
    }

    private void initView(){
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("我的车辆");
        mBtnAdd = (Button) findViewById(R.id.cart_btn_add_commit);
        mBtnAdd.setOnClickListener(this);
        mLvCarts = (ListView) findViewById(R.id.cart_list_lv_carts);
        mMrlGroup = (MaterialRefreshLayout) findViewById(R.id.cart_list_mrl_group);
        mMrlGroup.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
               // Pull-to-refresh reruns the same request; finishRefresh in onCompleted or onError
               // stops the spinner.
               getCarts();
            }
        });
    }

    @Override
    protected void onResume() {
        // No reload happens here, so the list changes only on creation, on pull-to-refresh or
        // after a selection.
        super.onResume();
    }

    @Override
    public void click2Check(int position) {
        checkCart(position);
    }

    @Override
    public void click2Turn(int position) {
        Intent intent = new Intent(this, VehicleDetailActivity.class);
        // The position indexes the same list backing the adapter. The detail screen reads the
        // entry back with getSerializableExtra under this key.
        intent.putExtra("car_info", cars.get(position));
        startActivity(intent);
    }

    private void getCarts(){
        mLoad.show();
        // onNext does not dismiss the dialog; onCompleted or onError closes it after the response
        // has been handled.
        mInstance.toSubscribe(mService.getCars(getUid(), getSid()),new Subscriber<CarsResponse>() {
            @Override
            public void onCompleted() {
                mMrlGroup.finishRefresh();
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mMrlGroup.finishRefresh();
                mLoad.dismiss();
                NotifyUtil.debugInfo("获取车辆列表--->"+e.getMessage());
            }

            @Override
            public void onNext(CarsResponse response) {
                // A failed response leaves the current list unchanged and passes the error text to
                // reLogin.
                if(response.getSucceed() == 1){
                    cars.clear();
                    cars.addAll(response.getMy_car_list());
                    // The first successful load creates the adapter and registers this activity
                    // for its check and turn callbacks. Later loads only call
                    // notifyDataSetChanged.
                    if(carsAdapter == null){
                        carsAdapter = new VehiclesAdapter(cars, VehicleListActivity.this);
                        mLvCarts.setAdapter(carsAdapter);
                        carsAdapter.setOnCheckListener(VehicleListActivity.this);
                    }else{
                        carsAdapter.notifyDataSetChanged();
                    }
                }else{
                    reLogin(response.getError_desc());
                }
            }
        });
    }

    private void checkCart(int pos){
        mLoad.show();
        // Sends both the id and the car type of the tapped entry. pos must still be a valid index
        // into cars.
        mInstance.toSubscribe(mService.chooseCar(getUid(), getSid(), cars.get(pos).getId(), cars.get(pos).getCar_type()),new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("选择当前车辆--->"+e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                mLoad.dismiss();
                if(response.getSucceed() == 1){
                    // After a successful selection the list is fetched again, which shows the
                    // dialog once more, so the rows reflect the server's new choice.
                    getCarts();
                }else{
                    reLogin(response.getError_desc());
                }
            }
        });
    }
}
