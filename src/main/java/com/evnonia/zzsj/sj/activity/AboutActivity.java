/*
 * Shows a screen titled with the app name and a version line whose value comes from AppUtil.
 * onCreate must set the layout before initView looks up the views, or the lookups find nothing.
 * The back arrow is the only click handled, and it closes the screen.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.utils.AppUtil;

/**
 * 关于掌中出行
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvVersionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_about);
        initView();

    }

    public void aboutRule(View view) {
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
        mTvTitle.setText("关于掌中出行");
        mTvVersionName = (TextView) findViewById(R.id.about_tv_version_name1);
        // The label is the app name, then "v", then the version name, so a version name of 1.2
        // reads "掌中出行 v1.2"; it is set once and not refreshed.
        mTvVersionName.setText("掌中出行 v"+AppUtil.getAppVersionName(AboutActivity.this));
    }

}
