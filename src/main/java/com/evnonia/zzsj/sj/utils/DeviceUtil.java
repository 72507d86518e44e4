package com.evnonia.zzsj.sj.utils;

import android.content.res.Configuration;

import com.evnonia.zzsj.sj.base.MyApplication;

public class DeviceUtil {

    /**
     * True when the screen is large or bigger, as on tablets.
     */
    public static boolean isTabletDevice() {
        int layout = MyApplication.mApp.getResources().getConfiguration().screenLayout;
        return (layout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
