/*
 * Finds the correction screen's back control, CameraView preview, two separate line ImageViews and
 * a tip label from the inflated root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;

import fghh.st.stg.R;

/**
 * Views of activity_correct.
 */
public class ActivityCorrectBinding {

    public final TextView ivCorrectBack;
    public final CameraView cameraView;
    /**
     * ivCorrectLineOutside and ivCorrectLine are two distinct views, so moving, rotating or hiding
     * one has no effect on the other.
     */
    public final ImageView ivCorrectLineOutside;
    public final ImageView ivCorrectLine;
    public final TextView tvCorrectTip;

    public ActivityCorrectBinding(View root) {
        ivCorrectBack = root.findViewById(R.id.ivCorrectBack);
        cameraView = root.findViewById(R.id.cameraView);
        ivCorrectLineOutside = root.findViewById(R.id.ivCorrectLineOutside);
        ivCorrectLine = root.findViewById(R.id.ivCorrectLine);
        tvCorrectTip = root.findViewById(R.id.tvCorrectTip);
    }
}
