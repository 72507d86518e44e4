// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): a fix taken from Android's
// LocationManager, with the address of the nearest place in stubs' places table, or an error code
// and text when the device has no fix.
package com.amap.api.location;

import android.location.Location;

import standin.amap.Place;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode;
    private String errorInfo = "success";
    private String city = "", district = "", street = "", streetNum = "", address = "";

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(Location fix, boolean needAddress) {
        super(fix);
        if (needAddress) {
            Place p = Place.nearest(fix.getLatitude(), fix.getLongitude());
            city = p.city;
            district = p.district;
            street = p.street;
            streetNum = p.number;
            address = p.address();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }
}
