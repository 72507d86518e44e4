/*
 * Adds a license_plate String and a second String field, moblie, to BaseResponse with plain
 * accessors; neither is validated, and both stay null until set.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

public class DriverPlatePhoneResponse extends BaseResponse {

    private String license_plate;
    private String moblie;

    public String getLicense_plate() {
        return license_plate;
    }

    public void setLicense_plate(String license_plate) {
        this.license_plate = license_plate;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }
}
