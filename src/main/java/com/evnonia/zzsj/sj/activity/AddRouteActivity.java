/*
 * Shows an add-route screen with a title bar, start and end pickers, start and end labels and an
 * add button, with this activity registered as the click listener for the back button, the pickers
 * and the add button. Back closes the screen through finish.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

/**
 * 添加路线
 */
public class AddRouteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 头部标题文字
     */
    protected TextView mTvTitle;
    /**
     * 后退按钮
     */
    protected ImageView mIvBack;
    /**
     * 选择起点
     */
    protected RelativeLayout mStart;
    /**
     * 选择终点
     */
    protected RelativeLayout mEnd;
    /**
     * 添加
     */
    protected Button mBtnAdd;
    /**
     * 起点
     */
    protected TextView mTvStart;
    /**
     * 终点
     */
    protected TextView mTvEnd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_add_route);
        initView();
    }

    @Override
    public void onClick(View view) {
        // The back button in the shared title bar closes the screen.
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.add_route_group_start) {
        } else if (view.getId() == R.id.add_route_group_end) {
        } else if (view.getId() == R.id.add_route_btn_add) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds the views and sets the title text; the start and end labels are bound without click
     * listeners, since taps are taken by their picker groups.
     */
    private void initView() {
        mIvBack = findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("添加路线");
        mStart = findViewById(R.id.add_route_group_start);
        mStart.setOnClickListener(this);
        mEnd = findViewById(R.id.add_route_group_end);
        mEnd.setOnClickListener(this);
        mBtnAdd = findViewById(R.id.add_route_btn_add);
        mBtnAdd.setOnClickListener(this);
        mTvStart = findViewById(R.id.add_route_tv_start);
        mTvEnd = findViewById(R.id.add_route_tv_end);
    }
}
