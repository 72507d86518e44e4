/*
 * Holds one response body: a session id, a coupon string and the user's profile with a nested
 * avatar object. There are only getters, so values arrive through Gson, the converter
 * RetrofitService registers, and each field name must match its JSON key as spelled, such as
 * mobile_phone.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class UserResponse extends BaseResponse {

    private String sid;
    private String mycoupon;
    /**
     * Null when the body has no "user" key, since Gson leaves absent fields at their defaults.
     */
    private UserBean user;

    public String getSid() {
        return sid;
    }

    public String getMycoupon() {
        return mycoupon;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private int id;
        private String nickname;
        private String mobile_phone;
        private int age;
        private int gender;
        private String qrcode;
        private AvatarBean avatar;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getQrcode() {
            return qrcode;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }
    }

    public static class AvatarBean {

        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }
}
