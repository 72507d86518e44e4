/*
 * A reply carrying a single integer id besides the success fields.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class BindBankCardResponse extends BaseResponse {

    private int id;

    public int getId() {
        return id;
    }
}
