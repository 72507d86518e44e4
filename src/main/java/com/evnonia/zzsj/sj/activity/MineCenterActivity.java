/*
 * Builds the 我的 screen. onCreate sets the layout and then calls initView, which titles the bar and
 * makes this activity the click listener of the back icon and three entries. onClick then matches
 * the view id: back closes the screen, and each entry opens its own activity.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

/**
 * 我的: entries to settings, wallet and promotion.
 */
public class MineCenterActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById finds nothing until then
        // and the first setOnClickListener call would throw.
        super.setContentView(R.layout.activity_mine_center);
        initView();
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one after another, and a click from a view whose id matches none of the
        // four does nothing.
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (v.getId() == R.id.mine_center_tv_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (v.getId() == R.id.mine_center_tv_wallet) {
            startActivity(new Intent(this, WalletMainActivity.class));
        } else if (v.getId() == R.id.mine_center_tv_recommend) {
            startActivity(new Intent(this, RecommendMainActivity.class));
        }
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("我的");
        findViewById(R.id.mine_center_tv_setting).setOnClickListener(this);
        findViewById(R.id.mine_center_tv_wallet).setOnClickListener(this);
        findViewById(R.id.mine_center_tv_recommend).setOnClickListener(this);
    }
}
