/*
 * A reply describing one running trip and its person as flat fields: names, ends and start_time as
 * text, four coordinate strings, and gender and request_num as ints.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class HitchRunningResponse extends BaseResponse {

    private String real_name;
    private String origin;
    private String destination;
    private String start_time;
    /**
     * The coordinates are strings, so they must be parsed before use on a map, and parsing throws
     * on null or non-numeric text.
     */
    private String origin_lat;
    private String origin_lon;
    private String destination_lat;
    private String destination_lon;
    private String avatar;
    private int gender;
    private String mobile;
    private int request_num;

    public String getReal_name() {
        return real_name;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getOrigin_lat() {
        return origin_lat;
    }

    public String getOrigin_lon() {
        return origin_lon;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public String getDestination_lon() {
        return destination_lon;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRequest_num() {
        return request_num;
    }
}
