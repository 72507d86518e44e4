/*
 * Models a response that carries a list of car records on top of BaseResponse, with each record
 * held in an inner Serializable bean of plain fields. Data moves only through getters and setters.
 * Nothing is parsed, validated or derived, so coordinates, prices and timestamps stay as Strings
 * and every int field reads 0 until set. The outer list and each record are separate holders, and
 * no method reads another's state.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CarsResponse extends BaseResponse {

    /**
     * Null until setMy_car_list is called, so an empty list and a missing list are different
     * states that callers must both handle.
     */
    private List<MyCarListBean> my_car_list;

    /**
     * Returns the stored reference itself, so changes made to the returned list show up in this
     * response.
     */
    public List<MyCarListBean> getMy_car_list() {
        return my_car_list;
    }

    /**
     * Keeps the given list by reference without copying it. Later edits the caller makes to that
     * list are visible here, and passing null clears it.
     */
    public void setMy_car_list(List<MyCarListBean> my_car_list) {
        this.my_car_list = my_car_list;
    }

    /**
     * Implements Serializable but declares no serialVersionUID, so Java derives one from the class
     * structure. Adding, removing or retyping a field changes that value, and instances serialized
     * before such a change then fail to deserialize.
     */
    public static class MyCarListBean implements Serializable {

        /**
         * Like every int field in this bean, id defaults to 0 when never set, so 0 cannot be told
         * apart from a missing value.
         */
        private int id;
        private int owner;
        private String car_version;
        private String license_plate;
        private String car_date;
        private String car_color;
        private String car_license;
        private String pic_card;
        private String pic_exterior;
        private String driver_license;
        private String pic_practitioners;
        private String pic_transport;
        private String pic_policy;
        /**
         * Latitude and longitude are kept as Strings, unlike the double fields of Address.
         * Double.parseDouble throws NullPointerException for null and NumberFormatException for
         * non-numeric text, so guard any conversion.
         */
        private String lat;
        private String lon;
        private String location;
        private int seat_num;
        private int swept_volume;
        private int driver;
        private int confirm;
        private int car_type;
        private int service_id;
        private int sort;
        /**
         * The price is a String, so arithmetic needs parsing first. Converting through BigDecimal
         * rather than double keeps decimal amounts exact: 0.1 + 0.2 gives 0.3 with BigDecimal but
         * 0.30000000000000004 with double.
         */
        private String price;
        private int state;
        /**
         * created_at and updated_at are raw Strings, and this class does no date parsing or
         * time-zone handling.
         */
        private String created_at;
        private String updated_at;
        /**
         * Typed as Object, so the value's runtime class is whatever was stored. Java serialization
         * of this bean succeeds only if that object is Serializable or null.
         */
        private Object deleted_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOwner() {
            return owner;
        }

        public void setOwner(int owner) {
            this.owner = owner;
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

        public String getCar_date() {
            return car_date;
        }

        public void setCar_date(String car_date) {
            this.car_date = car_date;
        }

        public String getCar_color() {
            return car_color;
        }

        public void setCar_color(String car_color) {
            this.car_color = car_color;
        }

        public String getCar_license() {
            return car_license;
        }

        public void setCar_license(String car_license) {
            this.car_license = car_license;
        }

        public String getPic_card() {
            return pic_card;
        }

        public void setPic_card(String pic_card) {
            this.pic_card = pic_card;
        }

        public String getPic_exterior() {
            return pic_exterior;
        }

        public void setPic_exterior(String pic_exterior) {
            this.pic_exterior = pic_exterior;
        }

        public String getDriver_license() {
            return driver_license;
        }

        public void setDriver_license(String driver_license) {
            this.driver_license = driver_license;
        }

        public String getPic_practitioners() {
            return pic_practitioners;
        }

        public void setPic_practitioners(String pic_practitioners) {
            this.pic_practitioners = pic_practitioners;
        }

        public String getPic_transport() {
            return pic_transport;
        }

        public void setPic_transport(String pic_transport) {
            this.pic_transport = pic_transport;
        }

        public String getPic_policy() {
            return pic_policy;
        }

        public void setPic_policy(String pic_policy) {
            this.pic_policy = pic_policy;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(int seat_num) {
            this.seat_num = seat_num;
        }

        public int getSwept_volume() {
            return swept_volume;
        }

        public void setSwept_volume(int swept_volume) {
            this.swept_volume = swept_volume;
        }

        public int getDriver() {
            return driver;
        }

        public void setDriver(int driver) {
            this.driver = driver;
        }

        public int getConfirm() {
            return confirm;
        }

        public void setConfirm(int confirm) {
            this.confirm = confirm;
        }

        public int getCar_type() {
            return car_type;
        }

        public void setCar_type(int car_type) {
            this.car_type = car_type;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        /**
         * Accepts any object; storing a non-Serializable value makes writing this record with
         * ObjectOutputStream throw NotSerializableException.
         */
        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }
    }
}
