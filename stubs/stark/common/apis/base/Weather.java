/*
 * Stand-in for the app maker's weather API types: a city's forecast, one entry a day.
 */
package stark.common.apis.base;

import java.util.ArrayList;
import java.util.List;

public class Weather {

    public List<Future> future = new ArrayList<>();

    public static class Future {
        public String weather;
    }
}
