/*
 * Shows one bill entry's details. onCreate reads order_id from the launching Intent, and each
 * onResume calls initData, which asks DriverInterface.getDriverBillDetailById for that entry and
 * writes its fields, one per line, into mTvContent. onCreate creates the loading dialog and the
 * service before onResume runs. A reply whose succeed is not 1 is passed to reLogin.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.bean.BillDetailResponse;
import com.evnonia.zzsj.sj.dialog.LoadDialog;
import com.evnonia.zzsj.sj.network.DriverInterface;
import com.evnonia.zzsj.sj.network.RetrofitService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import rx.Subscriber;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    private LoadDialog mLoad;
    private RetrofitService mInstance;
    private DriverInterface mService;
    /**
     * Id of the entry to load, taken from the Intent extra "order_id"; it is -1 when the extra is
     * absent.
     */
    private int order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bill_detail);
        initView();
        // These are set in onCreate, which the lifecycle runs before onResume, so initData finds
        // mLoad, mInstance and mService already created.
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
        mTvContent = (TextView) findViewById(R.id.bill_detail_tv_content);
        mTvTitle.setText("账单明细详情");

        order_id = getIntent().getIntExtra("order_id", -1);
    }

    @Override
    public void initData() {
        mLoad.show();
        // mLoad is dismissed in onCompleted or onError, not in onNext, so it stays up while the
        // text is being built.
        mInstance.toSubscribe(mService.getDriverBillDetailById(getUid(), getSid(), 1, order_id), new Subscriber<BillDetailResponse>() {
            @Override
            public void onCompleted() {
                mLoad.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoad.dismiss();
                NotifyUtil.debugInfo("明细详情--->" + e.getMessage());
            }

            @Override
            public void onNext(BillDetailResponse billDetailResponse) {
                if (billDetailResponse.getSucceed() == 1) {
                    String payMethod;
                    // pay_code values 2 to 5 map to named payment methods, and any other code,
                    // such as 0 or 1, falls to the default label.
                    switch (billDetailResponse.getPay_code()) {
                        case 2:
                            payMethod = "支付宝";
                            break;
                        case 3:
                            payMethod = "微信";
                            break;
                        case 4:
                            payMethod = "余额";
                            break;
                        case 5:
                            payMethod = "银联";
                            break;
                        default:
                            payMethod = "其他";
                            break;
                    }
                    StringBuilder content = new StringBuilder();
                    // Nine values are joined with newlines in this order: order number, type,
                    // location, destination, num, net receipt, payment method, updated date,
                    // current balance. For updated_at only the text before the first space is
                    // kept, so "A B" is shown as "A".
                    content.append(billDetailResponse.getOrder_sn())
                            .append("\n")
                            .append(billDetailResponse.getType())
                            .append("\n")
                            .append(billDetailResponse.getLocation())
                            .append("\n")
                            .append(billDetailResponse.getDestination())
                            .append("\n")
                            .append(billDetailResponse.getNum())
                            .append("\n")
                            .append(billDetailResponse.getNet_receipt())
                            .append("\n")
                            .append(payMethod)
                            .append("\n")
                            .append(billDetailResponse.getUpdated_at().getDate().substring(0, billDetailResponse.getUpdated_at().getDate().indexOf(" ")))
                            .append("\n")
                            .append(billDetailResponse.getCurrent_balance());
                    mTvContent.setText(content.toString());
                } else {
                    reLogin(billDetailResponse.getError_desc());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // initData runs on each resume, so returning to this screen from another one reloads the
        // entry.
        initData();
        super.onResume();
    }
}
