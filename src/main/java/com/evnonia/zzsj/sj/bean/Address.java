/*
 * Holds one coordinate and two labels in public mutable fields; the constructor takes longitude
 * before latitude.
 */
package com.evnonia.zzsj.sj.bean;

public class Address {
    public double lon;
    public double lat;
    public String title;
    public String name;

    public Address(double lon, double lat, String title, String name) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.name = name;
    }
}
