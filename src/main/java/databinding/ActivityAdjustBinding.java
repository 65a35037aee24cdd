/*
 * Looks up the adjust screen's back and save controls, the ImageFilterView holding the picture,
 * and one SeekBar each for brightness, contrast and saturation, resolving all of them once from an
 * already inflated root.
 */
package databinding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import fghh.st.stg.R;

/**
 * Views of activity_adjust (brightness, contrast and saturation).
 */
public class ActivityAdjustBinding {

    public final TextView ivAdjustBack;
    public final TextView tvAdjustSave;
    public final ImageFilterView ivAdjustImg;
    public final SeekBar sbAdjustBrightness;
    public final SeekBar sbAdjustContrast;
    public final SeekBar sbAdjustSaturation;

    /**
     * Each lookup searches root and its descendants. An id absent from the layout leaves that
     * field null without an error, and a view of another type fails with ClassCastException here.
     */
    public ActivityAdjustBinding(View root) {
        ivAdjustBack = root.findViewById(R.id.ivAdjustBack);
        tvAdjustSave = root.findViewById(R.id.tvAdjustSave);
        ivAdjustImg = root.findViewById(R.id.ivAdjustImg);
        sbAdjustBrightness = root.findViewById(R.id.sbAdjustBrightness);
        sbAdjustContrast = root.findViewById(R.id.sbAdjustContrast);
        sbAdjustSaturation = root.findViewById(R.id.sbAdjustSaturation);
    }
}
