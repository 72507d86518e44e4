/*
 * A reply carrying one message string besides succeed and error_desc.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class HitchChangeGuestStateResponse extends BaseResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
