/*
 * Models a response that wraps one ShunfengcheBean on top of BaseResponse, with string forms for
 * logging at both levels. The outer toString embeds the nested bean by calling its toString
 * through string concatenation, so one text depends on the other. The nested bean has the same 29
 * fields, with the same types, as HitchPublishedLastResponse.MayPeersBean, except for is_orders
 * and user_info. Like that bean, it only stores values: Strings stay unparsed and ints read 0
 * until set.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.io.Serializable;

/**
 * The outer class does not itself declare Serializable, while the nested bean does. Only the bean
 * can be passed where a Serializable is required, unless BaseResponse supplies it.
 */
public class HitchRecentlyRouteIDResponse extends BaseResponse {

    /**
     * Null until setShunfengche is called, and the getter then returns null, so callers must check
     * before reading route fields.
     */
    private ShunfengcheBean shunfengche;

    /**
     * Covers only the shunfengche field, not anything declared in BaseResponse. Concatenating a
     * null shunfengche prints the text null instead of throwing, giving
     * HitchRecentlyRouteIDResponse{shunfengche=null}.
     */
    @Override
    public String toString() {
        return "HitchRecentlyRouteIDResponse{" +
                "shunfengche=" + shunfengche +
                '}';
    }

    public ShunfengcheBean getShunfengche() {
        return shunfengche;
    }

    /**
     * Stores the bean by reference, so later changes to the caller's object appear here.
     */
    public void setShunfengche(ShunfengcheBean shunfengche) {
        this.shunfengche = shunfengche;
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class structure, and changing
     * fields breaks reading instances serialized earlier. The Object-typed note and deleted_at
     * must hold Serializable values or null for writing to succeed.
     */
    public static class ShunfengcheBean implements Serializable {
        /**
         * Lists all 29 fields, in an order different from their declarations. String fields are
         * wrapped in single quotes, but a null String still prints as 'null', so a null remark and
         * the text null give identical output. The Object fields note and deleted_at print
         * unquoted through their own toString, and ints print as numbers, such as car_id=0 when
         * unset. A new field must be added here too, or it is left out of the output.
         */
        @Override
        public String toString() {
            return "ShunfengcheBean{" +
                    "car_id=" + car_id +
                    ", remark='" + remark + '\'' +
                    ", is_start=" + is_start +
                    ", service_type=" + service_type +
                    ", request_num=" + request_num +
                    ", is_driver=" + is_driver +
                    ", max_num=" + max_num +
                    ", on_the_car='" + on_the_car + '\'' +
                    ", id=" + id +
                    ", created_at='" + created_at + '\'' +
                    ", driver_id=" + driver_id +
                    ", user_id=" + user_id +
                    ", note=" + note +
                    ", is_arrive=" + is_arrive +
                    ", status=" + status +
                    ", reference_price='" + reference_price + '\'' +
                    ", origin_lon='" + origin_lon + '\'' +
                    ", seat_num=" + seat_num +
                    ", deleted_at=" + deleted_at +
                    ", origin='" + origin + '\'' +
                    ", destination_lat='" + destination_lat + '\'' +
                    ", origin_lat='" + origin_lat + '\'' +
                    ", destination='" + destination + '\'' +
                    ", offer_distance=" + offer_distance +
                    ", updated_at='" + updated_at + '\'' +
                    ", price='" + price + '\'' +
                    ", offer_duration=" + offer_duration +
                    ", start_time=" + start_time +
                    ", destination_lon='" + destination_lon + '\'' +
                    '}';
        }

        /**
         * id, driver_id, user_id and car_id are ints defaulting to 0, so a 0 cannot be told apart
         * from an unset value.
         */
        private int id;
        private int driver_id;
        private int user_id;
        /**
         * Coordinates are Strings; parse them before numeric use, guarding against null and
         * non-numeric text.
         */
        private String origin;
        private String origin_lat;
        private String origin_lon;
        private String destination;
        private String destination_lat;
        private String destination_lon;
        private int max_num;
        private int seat_num;
        private int request_num;
        private int is_arrive;
        private int service_type;
        /**
         * start_time is an int here, matching MayPeersBean but not the String start_time of
         * HitchPublishedLastResponse.
         */
        private int start_time;
        private int is_start;
        private int is_driver;
        /**
         * Typed Object, so the runtime class is whatever was stored, and its own toString decides
         * how it appears in the string form above.
         */
        private Object note;
        /**
         * price and reference_price are independent Strings; no code here derives, compares or
         * formats them.
         */
        private String price;
        private String reference_price;
        private String remark;
        private int offer_distance;
        private int offer_duration;
        private int car_id;
        private String on_the_car;
        private int status;
        private String created_at;
        private String updated_at;
        private Object deleted_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDriver_id() {
            return driver_id;
        }

        public void setDriver_id(int driver_id) {
            this.driver_id = driver_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getOrigin_lat() {
            return origin_lat;
        }

        public void setOrigin_lat(String origin_lat) {
            this.origin_lat = origin_lat;
        }

        public String getOrigin_lon() {
            return origin_lon;
        }

        public void setOrigin_lon(String origin_lon) {
            this.origin_lon = origin_lon;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getDestination_lat() {
            return destination_lat;
        }

        public void setDestination_lat(String destination_lat) {
            this.destination_lat = destination_lat;
        }

        public String getDestination_lon() {
            return destination_lon;
        }

        public void setDestination_lon(String destination_lon) {
            this.destination_lon = destination_lon;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public int getSeat_num() {
            return seat_num;
        }

        public void setSeat_num(int seat_num) {
            this.seat_num = seat_num;
        }

        public int getRequest_num() {
            return request_num;
        }

        public void setRequest_num(int request_num) {
            this.request_num = request_num;
        }

        public int getIs_arrive() {
            return is_arrive;
        }

        public void setIs_arrive(int is_arrive) {
            this.is_arrive = is_arrive;
        }

        public int getService_type() {
            return service_type;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getIs_start() {
            return is_start;
        }

        public void setIs_start(int is_start) {
            this.is_start = is_start;
        }

        public int getIs_driver() {
            return is_driver;
        }

        public void setIs_driver(int is_driver) {
            this.is_driver = is_driver;
        }

        public Object getNote() {
            return note;
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getReference_price() {
            return reference_price;
        }

        public void setReference_price(String reference_price) {
            this.reference_price = reference_price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getOffer_distance() {
            return offer_distance;
        }

        public void setOffer_distance(int offer_distance) {
            this.offer_distance = offer_distance;
        }

        public int getOffer_duration() {
            return offer_duration;
        }

        public void setOffer_duration(int offer_duration) {
            this.offer_duration = offer_duration;
        }

        public int getCar_id() {
            return car_id;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public String getOn_the_car() {
            return on_the_car;
        }

        public void setOn_the_car(String on_the_car) {
            this.on_the_car = on_the_car;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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
         * Accepts any object; a non-Serializable value here makes Java serialization of this bean
         * throw NotSerializableException.
         */
        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }
    }
}
