/*
 * Gathers summary amounts and a list of recommendation records for one user id. The outer class
 * stores the id, one numeric total, three amounts kept as text, and the list. Its nested
 * RecommendBean repeats the fields of the commission list record. Nothing is computed here; each
 * value is returned exactly as it was set.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

/**
 * 推荐码首页相关数据
 */
public class RecommendMainDataResponse extends BaseResponse {

    /**
     * Reads 0 when unset.
     */
    private int user_id;
    /**
     * commission_price_amount is a double, while commission_price, withdraw_amount and
     * freeze_price are strings. Combining them means calling Double.parseDouble on each string,
     * which throws on null or non-numeric text.
     */
    private double commission_price_amount;
    private String commission_price;
    private String withdraw_amount;
    private String freeze_price;
    /**
     * The element type is this file's own nested RecommendBean, not the one in
     * RecommendCommissionResponse.
     */
    private List<RecommendBean> recommend;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public double getCommission_price_amount() {
        return commission_price_amount;
    }

    public void setCommission_price_amount(double commission_price_amount) {
        this.commission_price_amount = commission_price_amount;
    }

    public String getCommission_price() {
        return commission_price;
    }

    public void setCommission_price(String commission_price) {
        this.commission_price = commission_price;
    }

    public String getWithdraw_amount() {
        return withdraw_amount;
    }

    public void setWithdraw_amount(String withdraw_amount) {
        this.withdraw_amount = withdraw_amount;
    }

    public String getFreeze_price() {
        return freeze_price;
    }

    public void setFreeze_price(String freeze_price) {
        this.freeze_price = freeze_price;
    }

    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * The accessors come in a different order from the commission list record, but the five fields
     * and their types are the same.
     */
    public static class RecommendBean {

        private String real_name;
        private int is_consume;
        private String created_at;
        private String commission_price;
        /**
         * is_sigin keeps that exact spelling; renaming it would change both accessor names and any
         * name-based binding.
         */
        private int is_sigin;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public int getIs_sigin() {
            return is_sigin;
        }

        public void setIs_sigin(int is_sigin) {
            this.is_sigin = is_sigin;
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

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCommission_price() {
            return commission_price;
        }

        public void setCommission_price(String commission_price) {
            this.commission_price = commission_price;
        }
    }
}
