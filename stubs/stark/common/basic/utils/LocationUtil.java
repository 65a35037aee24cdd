/*
 * Stand-in for the app maker's base library (stark.common.basic): whether location services are on.
 */
package stark.common.basic.utils;

import android.content.Context;
import android.location.LocationManager;

import com.blankj.utilcode.util.Utils;

public class LocationUtil {

    public static boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }
}
