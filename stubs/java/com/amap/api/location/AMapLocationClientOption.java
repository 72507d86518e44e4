// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClientOption): the settings
// the callers make. Once-only, interval and need-address steer the stand-in client; the others
// (mode, Wi-Fi scan, mock, timeout, cache, latest) only concern AMap's own positioning and are kept
// as given without effect.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Hight_Accuracy }

    boolean onceLocation;
    long interval = 2000;
    boolean needAddress = true;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setWifiActiveScan(boolean scan) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setHttpTimeOut(long millis) {
    }

    public void setLocationCacheEnable(boolean enable) {
    }
}
