/*
 * Stand-in for AMap's location SDK (com.amap.api.location), a location service that needs its
 * maker's server and key: the options of a location client.
 */
package com.amap.api.location;

/**
 * How often the client reports and whether it looks up the address.
 */
public class AMapLocationClientOption {

    long interval = 2000;
    boolean needAddress = true;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
