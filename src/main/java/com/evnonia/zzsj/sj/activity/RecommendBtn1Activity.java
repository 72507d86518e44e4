/*
 * Shows a referral earnings summary built only from intent extras: the total, the withdrawable,
 * withdrawn and frozen amounts. Tapping the detail text opens RecommendBtn3Activity. The withdraw
 * button opens WalletActivity flagged as a referral withdrawal and closes this screen.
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

public class RecommendBtn1Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the "withdraw_could" extra in initView and shown as the withdrawable amount.
     */
    private String withdraw_could;
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvSalary;
    protected TextView mTvWithdrawDetail;
    protected TextView mTvWithdrawable;
    protected TextView mTvWithdrawn;
    protected TextView mTvFrozen;
    protected Button mBtnWithdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false, true);
        super.setContentView(R.layout.activity_recommend_btn1);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.recom_btn1_tv_turn1) {
            Intent intent = new Intent(this, RecommendBtn3Activity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.recom_btn1_btn_turn) {//提现
            Intent intent = new Intent(this, WalletActivity.class);
            // The flag tells WalletActivity the withdrawal comes from referral earnings. This
            // screen then finishes, so leaving the wallet does not return here.
            intent.putExtra("withdraw_could_recommend", true);
            startActivity(intent);
            finish();
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvSalary = (TextView) findViewById(R.id.recom_btn4_tv_salary);
        mTvWithdrawDetail = (TextView) findViewById(R.id.recom_btn1_tv_turn1);
        mTvWithdrawDetail.setOnClickListener(this);
        mTvWithdrawable = (TextView) findViewById(R.id.recom_btn1_tv_money1);
        mTvWithdrawn = (TextView) findViewById(R.id.recom_btn1_tv_money2);
        mTvFrozen = (TextView) findViewById(R.id.recom_btn1_tv_money3);
        mBtnWithdraw = (Button) findViewById(R.id.recom_btn1_btn_turn);
        mBtnWithdraw.setOnClickListener(this);

        Intent intent = getIntent();
        String withdraw_amount = intent.getStringExtra("withdraw_amount");
        String freeze = intent.getStringExtra("freeze");
        // Defaults to 0 when the extra is absent.
        double history_all = intent.getDoubleExtra("history_all", 0);
        withdraw_could = intent.getStringExtra("withdraw_could");
        // Appending "" uses Double.toString, so 12.5 shows as "12.5" and a missing extra shows as
        // "0.0".
        mTvSalary.setText(history_all + "");
        // A missing string extra arrives as null, and TextView shows null as empty text.
        mTvWithdrawable.setText(withdraw_could);
        mTvWithdrawn.setText(withdraw_amount);
        mTvFrozen.setText(freeze);
    }
}
