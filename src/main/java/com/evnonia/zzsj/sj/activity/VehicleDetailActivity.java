/*
 * Shows one vehicle passed in under the "car_info" extra and lets the driver delete it. onCreate
 * gets the CarInterface and dialog, binds views in initView, then initData fills the model line
 * and plate from the passed bean. The delete button asks for confirmation, naming the car type;
 * confirming calls delCart, which sends the uid, sid and car id. Success shows a toast and closes
 * the screen; any other result goes to reLogin.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.base.BaseResponse;
import com.evnonia.zzsj.sj.bean.CarsResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.CarInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

public class VehicleDetailActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected Button mBtnDelete;
    /**
     * Set only in initData; the confirmation text and delCart both read it.
     */
    private CarsResponse.MyCarListBean car ;
    protected TextView mTvModel;
    protected TextView mTvLicense;
    protected TextView mTvCityOwnerDate;
    private RetrofitService mInstance;
    private LoadDialog mLoad;
    private CarInterface mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_cart_check_success);
        mInstance = RetrofitService.getInstance();
        mService = mInstance.getService(CarInterface.class);
        mLoad = new LoadDialog(this);
        initView();
        // initData must follow initView because it writes into mTvModel and mTvLicense.
        initData();
    }

    @Override
    public void initData() {
        // The caller must put a serializable MyCarListBean under "car_info". The lines below
        // dereference it with no null check.
        car = (CarsResponse.MyCarListBean) getIntent().getSerializableExtra("car_info");
        // Joins version and color with a middle dot; for example "A6" and "white" display as "A6 ·
        // white".
        mTvModel.setText(car.getCar_version()+" · "+car.getCar_color());
        mTvLicense.setText(car.getLicense_plate());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.addCart_success_btn_delete){
            // The message wraps the car type in double quotes. The positive button closes the
            // dialog and then deletes; the negative button only closes it.
            new AlertDialog.Builder(this)
                    .setMessage("确认要删除"+"\""+car.getCar_type()+"\"么?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            delCart();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }else if(v.getId() == R.id.layout_title_iv_back){
            finish();
        }
    }

    private void initView(){
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("审核成功");
        mTvModel = (TextView) findViewById(R.id.addCart_success_tv_model);
        mTvLicense = (TextView) findViewById(R.id.addCart_success_tv_license);
        mTvCityOwnerDate = (TextView) findViewById(R.id.addCart_success_tv_city_owner_date);
        mBtnDelete = (Button) findViewById(R.id.addCart_success_btn_delete);
        mBtnDelete.setOnClickListener(this);
    }

    //删除车辆
    private void delCart(){
        // The dialog is dismissed in onError and in onNext, because onCompleted is empty.
        mLoad.show();
        mInstance.toSubscribe(mService.deleteCar(getUid(),getSid(),car.getId()),new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("删除车辆--->"+e.getMessage());
            }

            @Override
            public void onNext(BaseResponse response) {
                mLoad.dismiss();
                if(response.getSucceed() == 1){
                    NotifyUtil.show("删除当前车辆成功");
                    // After a successful delete the screen closes. Nothing in this class tells the
                    // list screen to reload.
                    finish();
                }else{
                    reLogin(response.getError_desc());
                }
            }
        });
    }
}
