/*
 * Stand-in for the app maker's base library (stark.common.basic): formats a length in ms.
 */
package stark.common.basic.utils;

import java.util.Locale;

public class TimeUtil {

    /**
     * Minutes and seconds, e.g. 75000 gives "01:15".
     */
    public static String getMmss(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
