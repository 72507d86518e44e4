/*
 * Converts dp and sp values to whole pixels using the application's display metrics.
 */
package com.evnonia.zzsj.sj.utils;

import com.evnonia.zzsj.sj.base.MyApplication;

public class DimenUtil {

    /**
     * dp --> px
     */
    public static int dp2px(int dp) {
        float scale = MyApplication.mApp.getResources().getDisplayMetrics().density;
        // Example: density 1.5 and dp 3 give 4.5 + 0.5 = 5.0, which is cast to 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * sp --> px
     */
    public static int sp2px(int sp) {
        float scale = MyApplication.mApp.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
