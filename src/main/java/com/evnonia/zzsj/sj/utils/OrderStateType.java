/*
 * Holds integer codes for order states, 0 to 8 with cancellation last, and for order types, 10 to
 * 13 and 15.
 */
package com.evnonia.zzsj.sj.utils;

public class OrderStateType {

    // 已发布
    public static final int STATE_PUBLISHED = 0;
    // 接单
    public static final int STATE_KNOCK_DOWN = 1;
    // 开始运送
    public static final int STATE_WORKING = 2;
    // 完成运送
    public static final int STATE_WORK_DOWN = 3;
    // 已付款
    public static final int STATE_PAID = 4;
    // 已评价
    public static final int STATE_GUEST_COMMENT = 5;
    // 已回复
    public static final int STATE_DRIVER_COMMENT = 6;
    public static final int STATE_FINISH = 7;
    // 取消任务
    public static final int STATE_CANCEL = 8;

    /**
     * Type codes begin at 10, so they never equal a state code; 14 is unassigned.
     */
    public static final int TYPE_EXPRESS = 10;
    public static final int TYPE_HITCHING = 11;
    public static final int TYPE_INTER_CITY = 12;
    public static final int TYPE_TAXI = 13;
    public static final int TYPE_SPECIAL = 15;


}
