/*
 * Finds the height result screen's back control, four value labels (up, down, distance, height)
 * and a replay control from the inflated root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;


import fghh.st.stg.R;

/**
 * Views of activity_hm_result.
 */
public class ActivityHmResultBinding {

    public final TextView ivHmResultBack;
    /**
     * The four result labels are separate TextViews, so each value has to be written to its own
     * field.
     */
    public final TextView tvHmResultUp;
    public final TextView tvHmResultDown;
    public final TextView tvHmResultDistance;
    public final TextView tvHmResultHeight;
    public final TextView tvHmResultRePlay;

    public ActivityHmResultBinding(View root) {
        ivHmResultBack = root.findViewById(R.id.ivHmResultBack);
        tvHmResultUp = root.findViewById(R.id.tvHmResultUp);
        tvHmResultDown = root.findViewById(R.id.tvHmResultDown);
        tvHmResultDistance = root.findViewById(R.id.tvHmResultDistance);
        tvHmResultHeight = root.findViewById(R.id.tvHmResultHeight);
        tvHmResultRePlay = root.findViewById(R.id.tvHmResultRePlay);
    }
}
