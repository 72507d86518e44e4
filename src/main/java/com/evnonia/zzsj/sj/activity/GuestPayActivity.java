/*
 * Payment choice screen for an order. The order id is read from the Intent before the views are
 * set up. The driver-paid button opens ExpressRunningActivity, forwarding that id with the
 * "FAST_TRAIN" entrance extra. The check-code button opens RecommendOrPayQrActivity without
 * extras.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

public class GuestPayActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected Button mBtnDriverPaid;
    protected Button mBtnCheckCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_guest_pay);
        // A missing extra gives 0, which is forwarded unchanged.
        orderId = getIntent().getIntExtra("order_id", 0);
        initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) finish();
        else if (view.getId() == R.id.guest_pay_driver_paid) {
            Intent intent = new Intent(this, ExpressRunningActivity.class);
            // ExpressRunningActivity receives both the entrance value and the order id from this
            // screen.
            intent.putExtra("entrance","FAST_TRAIN");
            intent.putExtra("order_id", orderId);
            startActivity(intent);
        } else if (view.getId() == R.id.guest_pay_check_code) {
            startActivity(new Intent(this, RecommendOrPayQrActivity.class));
        }
    }

    private void initView() {
        mIvBack = findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("乘客支付");

        mBtnDriverPaid = findViewById(R.id.guest_pay_driver_paid);
        mBtnDriverPaid.setOnClickListener(this);
        mBtnCheckCode = findViewById(R.id.guest_pay_check_code);
        mBtnCheckCode.setOnClickListener(this);
    }

    /**
     * Set once in onCreate and only read when the driver-paid button is clicked.
     */
    private int orderId;
}
