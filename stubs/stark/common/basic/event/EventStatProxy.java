/*
 * Stand-in for the app maker's ad and statistics service: a plain stand-in that does nothing.
 */
package stark.common.basic.event;

import android.app.Activity;
import android.view.ViewGroup;

public class EventStatProxy {

    private static final EventStatProxy INSTANCE = new EventStatProxy();

    public static EventStatProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Would show an ad in the container; does nothing here.
     */
    public void statEvent1(Activity activity, ViewGroup container) {
    }
}
