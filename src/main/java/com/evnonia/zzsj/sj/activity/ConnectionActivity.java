/*
 * Shows a contact screen with a fixed title, a title-bar action for online customer service, and
 * the app's version name read through AppUtil. onClick closes the screen on back and hands the
 * service action to whatever app handles an ACTION_VIEW intent for a web address.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.utils.AppUtil;

public class ConnectionActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_connection);
        initView();

    }

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvMore;
    protected TextView mTvVersionName;

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("联系我们");
        mTvMore = (TextView) findViewById(R.id.layout_title_tv_more);
        mTvMore.setOnClickListener(this);
        // The title bar's extra text view is made visible explicitly, rather than relying on the
        // layout's default visibility, because this screen uses it for the customer-service
        // action.
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setText("在线客服");
        mTvVersionName = (TextView) findViewById(R.id.about_tv_version_name1);
        mTvVersionName.setText("掌中出行 v" + AppUtil.getAppVersionName(this));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_iv_back) {
            finish();
        } else if (view.getId() == R.id.layout_title_tv_more) {
            // The chat page opens in an external app, so this activity stays beneath it and is
            // shown again on return.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID"));
            startActivity(intent);
        }
    }
}
