/*
 * Stand-in for AMap's location SDK (com.amap.api.location), a location service that needs its
 * maker's server and key. This client takes the device's newest last known fix from
 * LocationManager and its address from Geocoder instead.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Once started, reports a location to its listener every interval until stopped. The fix and the
 * address are looked up on a worker thread; the listener is called on the main thread.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            worker.execute(() -> {
                AMapLocation location = locate();
                mainHandler.post(() -> {
                    if (!started) return;
                    if (listener != null) listener.onLocationChanged(location);
                    mainHandler.postDelayed(locateTask, option.interval);
                });
            });
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        locateTask.run();
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        worker.shutdown();
    }

    private AMapLocation locate() {
        Location fix = lastFix();
        if (fix == null) return new AMapLocation(AMapLocation.NO_FIX);
        AMapLocation location = new AMapLocation(fix);
        if (!option.needAddress) return location;
        List<Address> addresses;
        try {
            addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            addresses = null;
        }
        if (addresses == null || addresses.isEmpty()) {
            location.errorCode = AMapLocation.NO_ADDRESS;
            return location;
        }
        Address address = addresses.get(0);
        location.province = emptyIfNull(address.getAdminArea());
        location.city = emptyIfNull(address.getLocality());
        location.district = emptyIfNull(address.getSubLocality());
        return location;
    }

    /**
     * The newest last known fix over the enabled providers, or null.
     */
    private Location lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
