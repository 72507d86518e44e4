/*
 * A reply listing bank cards. Each card has an int id and holds its number and type as strings.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.util.List;

public class CardListResponse extends BaseResponse {

    private List<BankCardBean> bank_card;

    public List<BankCardBean> getBank_card() {
        return bank_card;
    }

    public static class BankCardBean {

        private int id;
        private String bank_card;
        private String bank_card_type;
        /**
         * This field is public and has no getter, so other code sets and reads it directly. It
         * starts as false.
         */
        public boolean checked;

        public int getId() {
            return id;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getBank_card_type() {
            return bank_card_type;
        }
    }
}
