/*
 * Finds the mirror screen's back control and CameraView preview from the inflated root; the
 * binding does nothing else.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;

import fghh.st.stg.R;

/**
 * Views of activity_mirror.
 */
public class ActivityMirrorBinding {

    public final TextView ivMirrorBack;
    public final CameraView cameraView;

    public ActivityMirrorBinding(View root) {
        ivMirrorBack = root.findViewById(R.id.ivMirrorBack);
        cameraView = root.findViewById(R.id.cameraView);
    }
}
