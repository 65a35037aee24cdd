/*
 * Resolves the height measuring screen's AltimeterView from the camera kit, together with its back
 * control, two title labels, a tip, a step label and a completion control, all from the inflated
 * root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.stark.camera.kit.height.AltimeterView;

import fghh.st.stg.R;

/**
 * Views of activity_height_measure.
 */
public class ActivityHeightMeasureBinding {

    /**
     * The AltimeterView is only located here. Its setup and any listeners are attached by the
     * caller.
     */
    public final AltimeterView altimeterView;
    public final TextView ivHmBack;
    public final TextView tvHmTitle1;
    public final TextView tvHmTitle2;
    public final TextView ivHmTip;
    public final TextView tvStep;
    public final TextView ivHmComp;

    public ActivityHeightMeasureBinding(View root) {
        altimeterView = root.findViewById(R.id.altimeterView);
        ivHmBack = root.findViewById(R.id.ivHmBack);
        tvHmTitle1 = root.findViewById(R.id.tvHmTitle1);
        tvHmTitle2 = root.findViewById(R.id.tvHmTitle2);
        ivHmTip = root.findViewById(R.id.ivHmTip);
        tvStep = root.findViewById(R.id.tvStep);
        ivHmComp = root.findViewById(R.id.ivHmComp);
    }
}
