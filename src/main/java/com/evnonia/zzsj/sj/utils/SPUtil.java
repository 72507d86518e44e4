package com.evnonia.zzsj.sj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnonia.zzsj.sj.base.MyApplication;

/**
 * The app's stored settings. An absent String reads "", an absent int reads 0.
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return MyApplication.mApp.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static String getSetting(String key) {
        return sp().getString(key, "");
    }

    public static int getIntSetting(String key) {
        return sp().getInt(key, 0);
    }

    public static void saveSetting(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void saveSetting(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Clears every stored setting but "first", so the guide shows on the first launch only.
     */
    public static void removeSetting() {
        String first = getSetting("first");
        sp().edit().clear().putString("first", first).apply();
    }
}
