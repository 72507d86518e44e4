package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class HitchRoutesResponse extends BaseResponse {

    private List<RouteBean> route;

    public List<RouteBean> getRoute() {
        return route;
    }

    /**
     * A saved route: the id, ends and start time of a trip, plus its label.
     */
    public static class RouteBean extends ShunfengchesBean {

        private String label;

        public String getLabel() {
            return label;
        }
    }
}
