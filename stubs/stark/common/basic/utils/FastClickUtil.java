/*
 * Stand-in for the app maker's base library (stark.common.basic): tells a tap that comes within
 * 500 ms of the last accepted one.
 */
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // A clock behind the last tap (a restarted uptime) counts as no recent tap.
        if (now >= lastClick && now - lastClick < INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
