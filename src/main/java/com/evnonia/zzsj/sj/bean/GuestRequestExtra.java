/*
 * Wraps a single msg_desc object that describes a trip request. It holds state and shunfengche_id
 * as ints, and service_type, order_sn and price as strings.
 */
package com.evnonia.zzsj.sj.bean;

/**
 * Extra of a push about a trip request, parsed from JSON.
 */
public class GuestRequestExtra {

    private MsgDescBean msg_desc;

    public MsgDescBean getMsg_desc() {
        return msg_desc;
    }

    /**
     * The getters return the fields unchanged, so price stays as text and is never parsed or
     * rounded here.
     */
    public static class MsgDescBean {

        private int state;
        private int shunfengche_id;
        private String service_type;
        private String order_sn;
        private String price;

        public int getState() {
            return state;
        }

        public int getShunfengche_id() {
            return shunfengche_id;
        }

        public String getService_type() {
            return service_type;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPrice() {
            return price;
        }
    }
}
