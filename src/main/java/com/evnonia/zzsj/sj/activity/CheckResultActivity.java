/*
 * Shows a result notice screen with a fixed title, two text fields and a login button. Clicks on
 * the back button and the login button both go through onClick, which either closes the screen or
 * starts LoginActivity on top of it.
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

public class CheckResultActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTvBusiness;
    protected TextView mTvAnnotation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_check_result);
        initView();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.check_result_login) {
            // finish is not called here, so this screen stays in the back stack beneath the login
            // screen.
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected Button checkResultLogin;

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("审核通知");
        // The business and annotation fields are only looked up here; no text is assigned to them
        // in this class.
        mTvBusiness = (TextView) findViewById(R.id.check_result_tv_business);
        mTvAnnotation = (TextView) findViewById(R.id.check_result_tv_annotation);
        checkResultLogin = (Button) findViewById(R.id.check_result_login);
        checkResultLogin.setOnClickListener(this);
    }
}
