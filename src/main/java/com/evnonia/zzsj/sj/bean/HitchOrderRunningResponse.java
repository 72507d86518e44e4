/*
 * Adds two int fields, service_type and shunfengche_id, to BaseResponse; both read 0 until set, so
 * 0 cannot be told apart from a missing value.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class HitchOrderRunningResponse extends BaseResponse {

    private int service_type;
    private int shunfengche_id;

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getShunfengche_id() {
        return shunfengche_id;
    }

    public void setShunfengche_id(int shunfengche_id) {
        this.shunfengche_id = shunfengche_id;
    }
}
