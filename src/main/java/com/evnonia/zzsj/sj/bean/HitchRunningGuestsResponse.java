/*
 * A reply listing peer_people. Each entry holds ids, a name, a mobile, an avatar, the ints
 * stroke_status and is_evaluation, and origin and destination places.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HitchRunningGuestsResponse extends BaseResponse {

    private List<PeerPeopleBean> peer_people;

    public List<PeerPeopleBean> getPeer_people() {
        return peer_people;
    }

    /**
     * Both this class and PlaceBean are Serializable, so a whole entry can be put into an Intent
     * or Bundle as one extra. A new field whose type is not Serializable would make that fail at
     * runtime.
     */
    public static class PeerPeopleBean implements Serializable {

        private int order_id;
        private int employer;
        private String avatar;
        private String real_name;
        private String mobile;
        private int stroke_status;
        private int is_evaluation;
        private PlaceBean origin;
        private PlaceBean destination;

        public int getOrder_id() {
            return order_id;
        }

        public int getEmployer() {
            return employer;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public int getStroke_status() {
            return stroke_status;
        }

        public int getIs_evaluation() {
            return is_evaluation;
        }

        public PlaceBean getOrigin() {
            return origin;
        }

        public PlaceBean getDestination() {
            return destination;
        }
    }

    /**
     * Used for both origin and destination. It keeps only a building name and no coordinates.
     */
    public static class PlaceBean implements Serializable {

        private String building;

        public String getBuilding() {
            return building;
        }
    }
}
