/*
 * Finds the vertical and horizontal join screen's views from the inflated root: back and save
 * controls, a title label, a FrameLayout container, and a SubsamplingScaleImageView for the joined
 * picture.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import fghh.st.stg.R;

/**
 * Views of activity_split_ori (vertical/horizontal join).
 */
public class ActivitySplitOriBinding {

    public final FrameLayout container;
    public final TextView ivSplitOriBack;
    public final TextView tvSplitOriSave;
    public final TextView tvSplitOriTitle;
    /**
     * SubsamplingScaleImageView decodes large images in tiles rather than as one bitmap, so a tall
     * joined picture can be shown without loading it whole. It is fed through its own image source
     * API, not through ImageView methods.
     */
    public final SubsamplingScaleImageView ivSplitOriImg;

    public ActivitySplitOriBinding(View root) {
        container = root.findViewById(R.id.container);
        ivSplitOriBack = root.findViewById(R.id.ivSplitOriBack);
        tvSplitOriSave = root.findViewById(R.id.tvSplitOriSave);
        tvSplitOriTitle = root.findViewById(R.id.tvSplitOriTitle);
        ivSplitOriImg = root.findViewById(R.id.ivSplitOriImg);
    }
}
