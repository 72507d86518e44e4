/*
 * Shows a payment screen titled "二次缴费". initView binds the views and sets this class as their
 * click listener. The pay button opens CheckResultActivity and the back icon finishes the screen;
 * the type, pathway and money fields share one branch with no action.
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

public class SecPayActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvType;
    protected TextView mTvPathway;
    protected TextView mTvMoney;
    protected Button mBtnPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sec_pay);
        initView();
        // The title view exists only after initView has bound it.
        mTvTitle.setText("二次缴费");
    }

    @Override
    public void onClick(View view) {
        // Clicks on these three fields are accepted but run no code.
        if(view.getId()==R.id.sec_pay_tv_type||view.getId()==R.id.sec_pay_tv_pathway||view.getId()==R.id.sec_pay_tv_money){

        }else if(view.getId()==R.id.sec_pay_btn_pay){
            // This screen stays on the back stack under the result screen.
            startActivity(new Intent(this,CheckResultActivity.class));

        }else if(view.getId()==R.id.layout_title_iv_back){
            finish();
        }
    }

    private void initView() {
        mIvBack= (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle= (TextView) findViewById(R.id.layout_title_tv_title);
        mTvContent= (TextView) findViewById(R.id.sec_pay_tv_content);
        mTvType= (TextView) findViewById(R.id.sec_pay_tv_type);
        mTvType.setOnClickListener(this);
        mTvPathway= (TextView) findViewById(R.id.sec_pay_tv_pathway);
        mTvPathway.setOnClickListener(this);
        mTvMoney= (TextView) findViewById(R.id.sec_pay_tv_money);
        mTvMoney.setOnClickListener(this);
        mBtnPay= (Button) findViewById(R.id.sec_pay_btn_pay);
        mBtnPay.setOnClickListener(this);
    }
}
