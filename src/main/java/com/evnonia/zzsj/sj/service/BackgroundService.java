package com.evnonia.zzsj.sj.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.evnonia.zzsj.sj.receiver.AutoStartReceiver;

/**
 * Keep-alive service. While it runs, AutoStartReceiver gets the screen-off and unlock broadcasts,
 * which reach only receivers registered at run time.
 */
public class BackgroundService extends Service {

    private AutoStartReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mReceiver = new AutoStartReceiver();
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
