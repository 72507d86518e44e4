// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeAddress): the address of a
// place from stubs' places table. The building is the place's name; the formatted address is city,
// district, street, number and name.
package com.amap.api.services.geocoder;

import standin.amap.Place;

public class RegeocodeAddress {
    private final Place place;

    RegeocodeAddress(Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.address() + place.name;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public StreetNumber getStreetNumber() {
        return new StreetNumber(place.street);
    }

    public String getBuilding() {
        return place.name;
    }
}
