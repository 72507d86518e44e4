/*
 * A reply holding a list of history rows. Each row has an int id and created_at, a title, a
 * balance string and a double change.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class BillDetailsResponse extends BaseResponse {

    private List<HistorysBean> historys;

    /**
     * Returns the stored list itself, or null if historys was never set.
     */
    public List<HistorysBean> getHistorys() {
        return historys;
    }

    public static class HistorysBean {

        private int id;
        private String title;
        private String current_balance;
        private int created_at;
        private double change;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCurrent_balance() {
            return current_balance;
        }

        public int getCreated_at() {
            return created_at;
        }

        public double getChange() {
            return change;
        }
    }
}
