package com.evnonia.zzsj.sj.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.api.JPushInterface;

/**
 * Holds the session cache (uid, sid), the certification flags and the push counter for the whole
 * app. mApp is set in onCreate, before any activity, service or receiver runs.
 */
public class MyApplication extends Application {

    public static MyApplication mApp;

    public int uid;
    public String sid;
    /**
     * True until getUid or getSid has read the session from storage, so the first read reloads it.
     */
    public boolean sessionStale = true;
    public boolean stateChecked;
    public boolean stateChecking;
    public int pushNum;
    /**
     * Debug switch: debug logging and the debug server. Follows the manifest's debuggable flag.
     */
    public boolean mIsTest;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        mIsTest = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        JPushInterface.setDebugMode(mIsTest);
        JPushInterface.init(this);
    }

    /**
     * The alias is the uid as a string; "" clears it on logout.
     */
    public void setJpushAlias(String alias) {
        JPushInterface.setAlias(this, alias, null);
    }

    /**
     * Marks the cached session stale, so the next getUid or getSid reads storage again.
     */
    public void cleanCache() {
        sessionStale = true;
    }
}
