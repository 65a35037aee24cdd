/*
 * Finds the magnifier screen's back control, CameraView preview and one SeekBar from the inflated
 * root.
 */
package databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;

import fghh.st.stg.R;

/**
 * Views of activity_magnifier.
 */
public class ActivityMagnifierBinding {

    public final TextView ivMagnifierBack;
    public final CameraView cameraView;
    /**
     * This generic name is the field name used here. Any id rename in the layout must be matched
     * in the constructor.
     */
    public final SeekBar seekBar;

    public ActivityMagnifierBinding(View root) {
        ivMagnifierBack = root.findViewById(R.id.ivMagnifierBack);
        cameraView = root.findViewById(R.id.cameraView);
        seekBar = root.findViewById(R.id.seekBar);
    }
}
