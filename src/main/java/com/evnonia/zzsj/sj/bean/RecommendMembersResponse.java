/*
 * A reply in two parts: num_total, which holds two integer counts named one and tow, and
 * recommend, which is a list of members.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class RecommendMembersResponse extends BaseResponse {

    private NumTotalBean num_total;
    private List<RecommendBean> recommend;

    public NumTotalBean getNum_total() {
        return num_total;
    }

    /**
     * Returns null when recommend was never filled, so check it before iterating.
     */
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

    /**
     * A team member: the fields of a commission row, plus the avatar.
     */
    public static class RecommendBean extends RecommendCommissionResponse.RecommendBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
