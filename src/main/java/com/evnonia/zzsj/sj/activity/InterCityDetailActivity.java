/*
 * Shows an intercity trip screen built from text views and an AMap MapView, and passes the
 * activity's lifecycle events on to the map. onCreate inflates the layout, looks up the views, and
 * then calls the map's onCreate with the saved state. onResume, onPause, onSaveInstanceState and
 * onDestroy each call the map's method of the same name after the activity's own.
 */
package com.evnonia.zzsj.sj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.base.BaseActivity;

/**
 * Detail screen for an intercity trip. Only the back button has a listener; the other views are
 * only looked up and held in fields, and the map gets the screen's lifecycle calls.
 */
public class InterCityDetailActivity extends BaseActivity implements View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTvRestTime;
    protected TextView mTvStartTime;
    protected TextView mTvSeatsLeft;
    protected TextView mTvFrom;
    protected TextView mTvTo;
    protected TextView mTvPrice;
    protected MapView mMvMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_inter_city_my_route_detail);
        initView();
        // This must follow initView, which is what assigns mMvMap. Passing savedInstanceState lets
        // the map restore what onSaveInstanceState wrote into the bundle.
        mMvMap.onCreate(savedInstanceState);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.layout_title_iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.layout_title_tv_title);
        mTvTitle.setText("城际车详情");
        mTvRestTime = (TextView) findViewById(R.id.my_route_detail_tv_time);
        mTvStartTime = (TextView) findViewById(R.id.my_route_detail_tv_start_time);
        mTvSeatsLeft = (TextView) findViewById(R.id.my_route_detail_tv_zuo);
        mTvFrom = (TextView) findViewById(R.id.my_route_detail_tv_from);
        mTvTo = (TextView) findViewById(R.id.my_route_detail_tv_to);
        mTvPrice = (TextView) findViewById(R.id.my_route_detail_tv_price);
        // The map is the one view whose lifecycle methods this activity calls by hand.
        mMvMap = (MapView) findViewById(R.id.inter_city_my_detail_mv_map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map resumes after the activity does, mirroring the order in onPause.
        mMvMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMvMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the map's state into the same bundle the activity saves, which onCreate later
        // hands back to the map.
        mMvMap.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the map release its resources once the activity itself has been torn down.
        mMvMap.onDestroy();
    }
}
