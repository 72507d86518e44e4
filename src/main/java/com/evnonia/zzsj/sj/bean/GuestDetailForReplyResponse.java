/*
 * A reply with two nested objects read through getters: data, which is a trip with every
 * ShunfengchesBean field, and user. Either one is null if it was never filled.
 */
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

    /**
     * The passenger's trip, with its start time as text in created_at.
     */
    public static class DataBean extends ShunfengchesBean {

        private String created_at;

        public String getCreated_at() {
            return created_at;
        }
    }

    /**
     * Profile fields of the user. nickname, mobile and avatar are strings, while gender and age
     * are ints whose coding this class leaves to its callers.
     */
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
