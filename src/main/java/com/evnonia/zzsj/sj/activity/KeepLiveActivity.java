/*
 * Runs as a 1-by-1 pixel window at the top-left corner and handles two EventBus events on the main
 * thread. A KeepLive event with live false closes it, and a GuestRequestExtra event with state 1
 * opens a dialog, but only while the activity is resumed. isShow records that resumed state
 * between onResume and onPause. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package com.evnonia.zzsj.sj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.evnonia.zzsj.sj.bean.GuestRequestExtra;
import com.evnonia.zzsj.sj.bean.KeepLive;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：1像素保活activity
 */

public class KeepLiveActivity extends Activity {

    /**
     * This is true between onResume and onPause. Both the lifecycle methods and the MAIN-mode
     * subscriber run on the main thread, so reads and writes do not race.
     */
    private boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and is undone in onDestroy, so the subscribers receive events
        // for the whole life of the activity, not only while it is visible.
        EventBus.getDefault().register(this);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Origin 0,0 with a width and height of 1 shrinks the window to a single pixel in the
        // corner.
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = 1;
        attributes.height = 1;
        window.setAttributes(attributes);
        NotifyUtil.debugInfo(getClass().getSimpleName() + "已启动");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(KeepLive event) {
        // A KeepLive event whose live flag is true is ignored.
        if (!event.live) {
            NotifyUtil.debugInfo(getClass().getSimpleName() + "收到关闭event");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuestRequest(final GuestRequestExtra event) {
        if (isShow) {//判断隐藏的activity控件是否调用过onResume方法，储存一个变量
            final GuestRequestExtra.MsgDescBean msg_desc = event.getMsg_desc();
            NotifyUtil.debugInfo(getClass().getSimpleName() + "收到乘客加入信息");
            if (msg_desc.getState() == 1) {//判断是否为新的申请
                // The dialog uses this small activity as its context. It cannot be dismissed with
                // back or an outside touch, so the user must choose a button; Cancel has a null
                // listener and just closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("有乘客要加入您的顺风车行程,请前往查看")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Copies the trip id, service type, order number and price from
                                // the captured msg_desc into the intent extras, then finishes this
                                // activity once GuestDetailActivity has been started.
                                Intent intent = new Intent(KeepLiveActivity.this, GuestDetailActivity.class);
                                intent.putExtra("shunfengche_id", msg_desc.getShunfengche_id());
                                intent.putExtra("status", Integer.valueOf(msg_desc.getService_type()));
                                intent.putExtra("order_sn", msg_desc.getOrder_sn());
                                intent.putExtra("price_mine", msg_desc.getPrice());
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        isShow = true;
        NotifyUtil.debugInfo(getClass().getSimpleName() + "当前可见");
        super.onResume();
    }

    @Override
    protected void onPause() {
        isShow = false;
        NotifyUtil.debugInfo(getClass().getSimpleName() + "当前不可见");
        super.onPause();
    }
}
