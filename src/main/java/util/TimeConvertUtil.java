package util;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Formats a length in ms as a duration: the largest unit in the pattern takes the whole rest, e.g.
 * 75000 with "ss" gives "75" and with "mm:ss" gives "01:15".
 */
public class TimeConvertUtil {

    public static String formatMillis(long millis, String pattern) {
        return DurationFormatUtils.formatDuration(millis, pattern);
    }
}
