/*
 * Wraps one boolean flag, set by the only constructor and publicly writable afterwards.
 */
package com.evnonia.zzsj.sj.bean;

public class KeepLive {
    public KeepLive(boolean live) {
        this.live = live;
    }

    public boolean live;


}
