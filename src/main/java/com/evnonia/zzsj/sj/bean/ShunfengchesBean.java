/*
 * Describes one ride listing as a flat record of driver, vehicle, route, seat and price fields.
 * Each field is reached only through its getter and setter, with no checks or derived values. It
 * implements Serializable, which needs every field type to be serializable, and every field here
 * is an int or a String. It repeats most OrdersBean fields, adds decade, car_color, request_num
 * and driving_years, and has no created_at.
 */
package com.evnonia.zzsj.sj.bean;

import java.io.Serializable;

/**
 * Not a BaseResponse subclass, so it carries none of that class's fields and stands alone as an
 * element record.
 */
public class ShunfengchesBean implements Serializable {

    private int id;
    private String mobile;
    /**
     * decade and driving_years are strings, so any numeric use needs parsing, and nothing here
     * checks their format.
     */
    private String decade;
    private String car_version;
    private String license_plate;
    private String car_color;
    /**
     * gender is an int, and the setter accepts any value.
     */
    private int gender;
    private String avatar;
    private String nickname;
    private int service_type;
    private String origin;
    /**
     * Coordinates are strings; callers parse them and handle null or malformed text.
     */
    private String origin_lon;
    private String origin_lat;
    private String destination;
    private String destination_lon;
    private String destination_lat;
    /**
     * start_time is an int with no unit fixed by this class.
     */
    private int start_time;
    /**
     * seat_num, request_num and max_num are independent ints; no setter keeps request_num within
     * seat_num or max_num.
     */
    private int seat_num;
    private int request_num;
    private int max_num;
    private String remark;
    private int is_start;
    /**
     * reference_price and price are strings here, as in OrdersBean, but doubles in
     * PublishHitchingResponse.ShunfengcheBean.
     */
    private String reference_price;
    private int is_driver;
    private String price;
    private String driving_years;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDecade() {
        return decade;
    }

    public void setDecade(String decade) {
        this.decade = decade;
    }

    public String getCar_version() {
        return car_version;
    }

    public void setCar_version(String car_version) {
        this.car_version = car_version;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_lon() {
        return origin_lon;
    }

    public void setOrigin_lon(String origin_lon) {
        this.origin_lon = origin_lon;
    }

    public String getOrigin_lat() {
        return origin_lat;
    }

    public void setOrigin_lat(String origin_lat) {
        this.origin_lat = origin_lat;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination_lon() {
        return destination_lon;
    }

    public void setDestination_lon(String destination_lon) {
        this.destination_lon = destination_lon;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getSeat_num() {
        return seat_num;
    }

    public void setSeat_num(int seat_num) {
        this.seat_num = seat_num;
    }

    /**
     * Reads 0 when unset, the same as an explicit zero count.
     */
    public int getRequest_num() {
        return request_num;
    }

    public void setRequest_num(int request_num) {
        this.request_num = request_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIs_start() {
        return is_start;
    }

    public void setIs_start(int is_start) {
        this.is_start = is_start;
    }

    public String getReference_price() {
        return reference_price;
    }

    public void setReference_price(String reference_price) {
        this.reference_price = reference_price;
    }

    public int getIs_driver() {
        return is_driver;
    }

    public void setIs_driver(int is_driver) {
        this.is_driver = is_driver;
    }

    /**
     * Returns the price text unchanged, or null if it was never set.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns null if never set, so display code has to handle that case.
     */
    public String getDriving_years() {
        return driving_years;
    }

    public void setDriving_years(String driving_years) {
        this.driving_years = driving_years;
    }
}
