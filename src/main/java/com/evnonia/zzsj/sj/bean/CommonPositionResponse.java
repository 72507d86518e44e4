/*
 * A reply with one address_common object holding its address text and its lat and lon, which are
 * kept as strings. Callers must parse lat and lon before using them as numbers, and parsing throws
 * on null or non-numeric text.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class CommonPositionResponse extends BaseResponse {

    private AddressCommonBean address_common;

    public AddressCommonBean getAddress_common() {
        return address_common;
    }

    public static class AddressCommonBean {

        private String address;
        private String lat;
        private String lon;

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
