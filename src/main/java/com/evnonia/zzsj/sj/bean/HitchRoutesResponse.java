package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HitchRoutesResponse extends BaseResponse {

    private List<RouteBean> route;

    public List<RouteBean> getRoute() {
        return route;
    }

    public static class RouteBean implements Serializable {

        private int id;
        private String label;
        private String origin;
        private String destination;
        private String origin_lat;
        private String origin_lon;
        private String destination_lat;
        private String destination_lon;
        private int start_time;

        public int getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getOrigin() {
            return origin;
        }

        public String getDestination() {
            return destination;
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

        public int getStart_time() {
            return start_time;
        }
    }
}
