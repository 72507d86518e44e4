package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class RecommendMembersResponse extends BaseResponse {

    private NumTotalBean num_total;
    private List<RecommendBean> recommend;

    public NumTotalBean getNum_total() {
        return num_total;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public static class NumTotalBean {

        private int one;
        private int tow;

        public int getOne() {
            return one;
        }

        public int getTow() {
            return tow;
        }
    }

    public static class RecommendBean {

        private String avatar;
        private String real_name;
        private int is_consume;
        private String created_at;

        public String getAvatar() {
            return avatar;
        }

        public String getReal_name() {
            return real_name;
        }

        public int getIs_consume() {
            return is_consume;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
