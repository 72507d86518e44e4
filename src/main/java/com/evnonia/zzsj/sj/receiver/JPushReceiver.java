/*
 * Handles JPush broadcasts. Every intent with extras first raises the application's shared pushNum
 * counter and shows it as the launcher badge, then branches on the action. A received notification
 * wakes BackgroundService, forwards a parsed GuestRequestExtra over EventBus and registers the
 * notification style. An opened notification launches MessageListActivity with the push extras and
 * clears the tray. Registration-id and custom-message actions are only logged.
 */
package com.evnonia.zzsj.sj.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.evnonia.zzsj.sj.activity.MessageListActivity;
import com.evnonia.zzsj.sj.base.MyApplication;
import com.evnonia.zzsj.sj.bean.GuestRequestExtra;
import com.evnonia.zzsj.sj.service.BackgroundService;
import com.evnonia.zzsj.sj.utils.NotifyUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // pushNum grows for every action that carries extras, including registration and open
            // events, so the badge counts broadcasts rather than only notifications; nothing here
            // resets it.
            MyApplication.mApp.pushNum++;
            NotifyUtil.debugInfo("推送数量-->" + MyApplication.mApp.pushNum);
            ShortcutBadger.applyCount(context, MyApplication.mApp.pushNum);
            NotifyUtil.debugInfo("推送标题-->" + title + "," + "推送内容--->" + message + "," + "额外数据--->" + extraJson);
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                NotifyUtil.debugInfo("[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                NotifyUtil.debugInfo("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                NotifyUtil.debugInfo("[MyReceiver] 接收到推送下来的通知" + notificationId);

                Intent i = new Intent(context, BackgroundService.class);
                context.startService(i); //唤醒后台Service

                NotifyUtil.debugInfo("推送标题-->" + title + "," + "推送内容--->" + message + "," + "额外数据--->" + extraJson);
                // GuestRequestExtra is posted on EventBus only when the extra JSON is present, parses
                // and has msg_desc. Otherwise nothing is posted.
                if (extraJson != null) {
                    Gson gson = new Gson();
                    GuestRequestExtra guestRequestExtra = null;
                    // Parse failures are swallowed, so a malformed extra only skips the EventBus
                    // post; the style setup below still runs.
                    try {
                        guestRequestExtra = gson.fromJson(extraJson, GuestRequestExtra.class);
                    } catch (JsonSyntaxException e) {
                        // Extras that are not JSON carry no request.
                    }
                    // Example: an extra such as {} parses but leaves msg_desc null, so nothing is
                    // posted; only an extra that fills msg_desc reaches subscribers.
                    if (guestRequestExtra != null && guestRequestExtra.getMsg_desc() != null) {
                        GuestRequestExtra.MsgDescBean msg = guestRequestExtra.getMsg_desc();
                        if (msg != null) {
                            EventBus.getDefault().post(guestRequestExtra);
                            NotifyUtil.debugInfo("EventBus发送数据给Activity");
                        }
                    }
                }

                //极光推送自定义通知样式
                setNotificationStyle(context);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                NotifyUtil.debugInfo("[MyReceiver] 用户点击打开了通知");

                // The push extras are copied whole, so MessageListActivity can read the title,
                // message and extra JSON under the JPush keys.
                Intent i = new Intent();
                i.setClass(context, MessageListActivity.class);
                i.putExtras(bundle);
                // NEW_TASK is needed from a receiver context; CLEAR_TOP reuses an existing
                // MessageListActivity in the task by finishing the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

                // This removes every JPush notification, not only the one that was tapped.
                JPushInterface.clearAllNotifications(context);

                //清除通知
                JPushInterface.clearNotificationById(context, bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            }
        }
    }

    /**
     * 调整显示样式
     */
    private void setNotificationStyle(Context context) {
        // Builds the style and registers it under builder id 1, which applies to notifications
        // that select that builder id.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS;
        // AUTO_CANCEL dismisses the notification when tapped; the defaults below add the system
        // sound, vibration and light pattern.
        builder.notificationFlags |= Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builder);

    }


}
