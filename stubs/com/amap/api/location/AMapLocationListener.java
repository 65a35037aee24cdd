/*
 * Stand-in for AMap's location SDK (com.amap.api.location), a location service that needs its
 * maker's server and key: the receiver of each location the client reports.
 */
package com.amap.api.location;

/**
 * Receives each location the client reports, on the main thread.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
