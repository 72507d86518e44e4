/*
 * Writes debug logs only in test mode, and shows short or long toasts through the application
 * context.
 */
package com.evnonia.zzsj.sj.utils;

import android.util.Log;
import android.widget.Toast;

import com.evnonia.zzsj.sj.base.MyApplication;

public class NotifyUtil {
    public static void debugInfo(String info) {
        if (MyApplication.mApp.mIsTest) {
            // Logs use the tag "AndroidRuntime" at info level.
            Log.i("AndroidRuntime", info);
        }
    }

    public static void show(String info){
        Toast.makeText(MyApplication.mApp, info, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String info) {
        Toast.makeText(MyApplication.mApp, info, Toast.LENGTH_LONG).show();
    }
}
