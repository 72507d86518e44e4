// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.StreetNumber): the street of a
// reverse-geocoded address.
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String street;

    StreetNumber(String street) {
        this.street = street;
    }

    public String getStreet() {
        return street;
    }
}
