/*
 * Stand-in for AMap's location SDK (com.amap.api.location), a location service that needs its
 * maker's server and key: one reported location with its address.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A reported location: the fix, its address parts and an error code (0 when it succeeded).
 */
public class AMapLocation extends Location {

    /** No fix could be had (location off, no permission or no last known fix). */
    static final int NO_FIX = 6;
    /** There is a fix but no address for it. */
    static final int NO_ADDRESS = 8;

    int errorCode;
    String province = "";
    String city = "";
    String district = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
