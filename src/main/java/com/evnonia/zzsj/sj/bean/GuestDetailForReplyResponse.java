package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class GuestDetailForReplyResponse extends BaseResponse {

    private DataBean data;
    private UserBean user;

    public DataBean getData() {
        return data;
    }

    public UserBean getUser() {
        return user;
    }

    public static class DataBean {

        private String origin;
        private String destination;
        private int seat_num;
        private String created_at;
        private String origin_lat;
        private String origin_lon;
        private String destination_lat;
        private String destination_lon;

        public String getOrigin() {
            return origin;
        }

        public String getDestination() {
            return destination;
        }

        public int getSeat_num() {
            return seat_num;
        }

        public String getCreated_at() {
            return created_at;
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
    }

    public static class UserBean {

        private String nickname;
        private String mobile;
        private int gender;
        private int age;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
