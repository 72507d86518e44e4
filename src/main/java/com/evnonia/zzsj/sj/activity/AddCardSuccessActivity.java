/*
 * Confirms a card bind or a withdrawal request and tells the launching screen whether it should
 * close too. Two boolean extras pick the text, and withdraw_only overrides the title and message
 * set for withdraw_success. The back arrow returns OK only when either flag is set, while
 * return2WalletMain always returns OK.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

/**
 * 银行卡添加成功
 */
public class AddCardSuccessActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    private boolean withdraw_success;
    //标识该页面是否由提现发起
    private boolean withdraw_only;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_card_success);
        Intent intent = getIntent();
        withdraw_success = intent.getBooleanExtra("withdraw_success", false);
        withdraw_only=intent.getBooleanExtra("withdraw_only", false);
        initView();
    }


    public void return2WalletMain(View view) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            if (withdraw_success||withdraw_only) {
                setResult(Activity.RESULT_OK);
            }else {
                // With neither flag set, CANCELED lets AddBankCardActivity stay open after a bind
                // without a withdrawal.
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvContent = (TextView) findViewById(R.id.addcard_success_tv_content);
        mTvTitle.setText("银行卡添加成功");
        if (withdraw_success) {
            mTvContent.setText("银行卡添加成功!提现成功!");
        }else {
            mTvContent.setText("银行卡添加成功!");
        }
        // This is checked last so its title and message replace both texts set above.
        if (withdraw_only){
            mTvTitle.setText("提现申请已发出");
            mTvContent.setText("提现申请已发出\n请留意银行预留手机短信通知及\n应用提现信息!");
        }
    }
}
