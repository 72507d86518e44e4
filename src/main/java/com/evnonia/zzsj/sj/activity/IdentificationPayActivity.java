/*
 * Shows the first-payment screen. initView finds the title bar and four payment views once the
 * layout is set, and registers the activity itself as the one click listener for five of them.
 * onClick tells the views apart by id: the back button finishes the screen, and the pay button
 * opens SecPayActivity on top of it.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

public class IdentificationPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These plain fields are filled by findViewById in initView, so they are null until onCreate
     * has run it.
     */
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvType;
    protected TextView mTvPathway;
    protected TextView mTvMoney;
    protected Button mBtnPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the inflated
        // content and each view it finds is used straight away.
        super.setContentView(R.layout.activity_identification_pay);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.layout_title_iv_back){
            finish();
        }else if (v.getId()==R.id.pay_tv_type){

        }else if (v.getId()==R.id.pay_tv_pathway){

        }else if (v.getId()==R.id.pay_tv_money){

        }else if (v.getId()==R.id.pay_btn_pay){
            startActivity(new Intent(IdentificationPayActivity.this,SecPayActivity.class));
        }
    }

    private void initView() {
        // If this id were missing, findViewById would return null and the setOnClickListener call
        // on the next line would throw.
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("初次缴费");
        mTvType = (TextView) findViewById(R.id.pay_tv_type);
        mTvType.setOnClickListener(this);
        mTvPathway = (TextView) findViewById(R.id.pay_tv_pathway);
        mTvPathway.setOnClickListener(this);
        mTvMoney = (TextView) findViewById(R.id.pay_tv_money);
        mTvMoney.setOnClickListener(this);
        mBtnPay = (Button) findViewById(R.id.pay_btn_pay);
        mBtnPay.setOnClickListener(this);
    }
}
