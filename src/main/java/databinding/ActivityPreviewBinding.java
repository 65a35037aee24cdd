/*
 * Finds the preview screen's back and save controls and the ImageView that shows the result, all
 * once from the inflated root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fghh.st.stg.R;

/**
 * Views of activity_preview.
 */
public class ActivityPreviewBinding {

    public final TextView ivPreviewBack;
    public final TextView tvPreviewSave;
    /**
     * This is a plain ImageView, so the caller sets the image content.
     */
    public final ImageView ivPreview;

    public ActivityPreviewBinding(View root) {
        ivPreviewBack = root.findViewById(R.id.ivPreviewBack);
        tvPreviewSave = root.findViewById(R.id.tvPreviewSave);
        ivPreview = root.findViewById(R.id.ivPreview);
    }
}
