package com.evnonia.zzsj.sj.base;

/**
 * Common part of every server reply: succeed is 1 on success, else error_desc tells why.
 */
public class BaseResponse {

    private int succeed;
    private String error_desc;

    public int getSucceed() {
        return succeed;
    }

    public String getError_desc() {
        return error_desc;
    }
}
