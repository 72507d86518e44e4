/*
 * Three-page intro pager: two full images, then a page whose image has an "enter" button laid over
 * its bottom edge. The pages are built in code and handed to GuidePageAdapter in resIDs order. A
 * delayed message is posted after setup. handleMsg, the BaseActivity hook overridden here,
 * advances one page and posts the next message until the last page is reached. The button stores a
 * setting, opens LoginActivity and closes the guide.
 */
package com.evnonia.zzsj.sj.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnonia.zzsj.sj.R;
import com.evnonia.zzsj.sj.adapter.GuidePageAdapter;
import com.evnonia.zzsj.sj.base.BaseActivity;
import com.evnonia.zzsj.sj.utils.BitmapUtil;
import com.evnonia.zzsj.sj.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    protected ViewPager mPageGuide;
    protected Button mBtnToLogin;
    private int[] resIDs;
    private List<View> pages;
    private boolean isIdle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentSystemUI(false, true);
        super.setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        mPageGuide = findViewById(R.id.guide_page);
        // The array order fixes the page order: resIDs[2] becomes the last page, the one that
        // holds the button.
        resIDs = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
        ImageView iv1 = new ImageView(this);
        iv1.setImageBitmap(BitmapUtil.readBitMap(this, resIDs[0]));
        ImageView iv2 = new ImageView(this);
        iv2.setImageBitmap(BitmapUtil.readBitMap(this, resIDs[1]));
        RelativeLayout group = new RelativeLayout(this);
        ImageView iv3 = new ImageView(this);
        iv3.setImageBitmap(BitmapUtil.readBitMap(this, resIDs[2]));

        iv1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // iv3 fills the RelativeLayout, so the button, aligned to the parent's bottom, sits over
        // the image instead of below it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iv3.setLayoutParams(layoutParams);
        Button btnEnter = new Button(this);
        btnEnter.setBackgroundColor(Color.parseColor("#fa950d"));
        btnEnter.setText("进入掌中");
        btnEnter.setTextColor(Color.WHITE);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores "OK" under the setting key "first" before leaving the guide.
                SPUtil.saveSetting("first", "OK");
                GuideActivity.this.startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                // Finishing removes the guide from the back stack, so Back from login does not
                // return to it.
                GuideActivity.this.finish();
            }
        });
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        group.addView(iv3);
        group.addView(btnEnter, btnParams);

        pages = new ArrayList<View>();
        pages.add(iv1);
        pages.add(iv2);
        pages.add(group);
        GuidePageAdapter adapter = new GuidePageAdapter(this, pages);
        mPageGuide.setAdapter(adapter);
        // The first auto-advance happens 3000 ms after the pages are set up.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onClick(View view) {

    }

    boolean isRunning = false;

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Trace: on item 0 the pager moves to 1 and posts again; on item 1 it moves to 2 and posts
        // again; on item 2 the condition fails and no new message is posted. If the user swipes to
        // the last page first, the chain stops early.
        if (mPageGuide.getCurrentItem() <= 1) {
            isRunning = true;
            mPageGuide.setCurrentItem(mPageGuide.getCurrentItem() + 1);
            if (isRunning) handler.sendEmptyMessageDelayed(0, 3000);
        }
    }
}
