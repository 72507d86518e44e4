/*
 * Reacts to three system broadcasts. After boot it starts BackgroundService, when the screen turns
 * off it opens KeepLiveActivity, and when the user unlocks it posts KeepLive(false) on the default
 * EventBus for any subscriber of that event.
 */
package com.evnonia.zzsj.sj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnonia.zzsj.sj.activity.KeepLiveActivity;
import com.evnonia.zzsj.sj.bean.KeepLive;
import com.evnonia.zzsj.sj.service.BackgroundService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 开机启动
 */

public class AutoStartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent serviceIntent = new Intent(Intent.ACTION_RUN);
            serviceIntent.setClass(context, BackgroundService.class);
            NotifyUtil.debugInfo("autoStart--->OK");
            context.startService(serviceIntent);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            NotifyUtil.debugInfo(getClass().getSimpleName() + "屏幕已关闭");
            //启动页面，保活
            Intent keepLiveIntent = new Intent(context, KeepLiveActivity.class);
            // The flag is required because a receiver's Context is not an Activity; without it
            // startActivity throws.
            keepLiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(keepLiveIntent);
        } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
            NotifyUtil.debugInfo(getClass().getSimpleName() + "发送关闭keepLiveActivity");
            // Nothing is closed here directly; closing depends on whichever EventBus subscriber
            // handles KeepLive.
            EventBus.getDefault().post(new KeepLive(false));
            //关闭保活页面
        }
    }
}
