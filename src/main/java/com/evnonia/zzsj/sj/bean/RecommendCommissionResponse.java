/*
 * Carries a list of commission records. Each record is a RecommendBean with a name, two int flags,
 * a creation time and a commission amount, all read and written only through plain accessors.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class RecommendCommissionResponse extends BaseResponse {

    /**
     * Null until setRecommend runs, and the getter returns the stored list itself, not a copy.
     */
    private List<RecommendBean> recommend;

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * Has the same fields as RecommendMainDataResponse.RecommendBean but is a separate type, so an
     * instance of one cannot be passed where the other is expected.
     */
    public static class RecommendBean {

        private String real_name;
        private int is_consume;
        private String created_at;
        /**
         * commission_price and created_at are Strings, unlike the int created_at of the order
         * records, so any sum or date handling must parse them first.
         */
        private String commission_price;
        private int is_sigin;

        public int getIs_sigin() {
            return is_sigin;
        }

        public void setIs_sigin(int is_sigin) {
            this.is_sigin = is_sigin;
        }

        public String getCommission_price() {
            return commission_price;
        }

        public void setCommission_price(String commission_price) {
            this.commission_price = commission_price;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getIs_consume() {
            return is_consume;
        }

        public void setIs_consume(int is_consume) {
            this.is_consume = is_consume;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * Stores the text unchanged; no format is checked.
         */
        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

    }
}
