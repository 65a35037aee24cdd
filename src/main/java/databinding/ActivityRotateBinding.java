/*
 * Gathers the video rotation screen's views from the inflated root. These are a VideoView with
 * play button, current and total time labels and a SeekBar, three option rows (left, right,
 * mirror) each with a selection mark, back, start and save controls, and a FrameLayout container.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import fghh.st.stg.R;

/**
 * Views of activity_rotate; rlRotateImage is the mirror switch and tvRotateImageSel its mark.
 */
public class ActivityRotateBinding {

    public final FrameLayout eventContainer;
    public final TextView ivRotateBack;
    public final ImageView ivVideoPlay;
    /**
     * The three option rows are typed as plain View, so only View methods such as click listeners
     * and visibility are available without a cast. The layout may therefore use any view type for
     * them.
     */
    public final View rlRotateLeft;
    public final View rlRotateRight;
    public final View rlRotateImage;
    public final SeekBar sbVideo;
    /**
     * Each Sel TextView pairs with the row of the same word: Image, Left, Right. Nothing here
     * keeps the marks consistent with one another, so the caller must update them together.
     */
    public final TextView tvRotateImageSel;
    public final TextView tvRotateLeftSel;
    public final TextView tvRotateRightSel;
    public final TextView tvRotateStart;
    public final TextView tvRotateSave;
    public final TextView tvVideoCurrentTime;
    public final TextView tvVideoTotalTime;
    public final VideoView videoView;

    /**
     * Fifteen lookups, each a search from root. Fields for ids the layout lacks end up null, and
     * because they are final they cannot be looked up again later.
     */
    public ActivityRotateBinding(View root) {
        eventContainer = root.findViewById(R.id.eventContainer);
        ivRotateBack = root.findViewById(R.id.ivRotateBack);
        ivVideoPlay = root.findViewById(R.id.ivVideoPlay);
        rlRotateLeft = root.findViewById(R.id.rlRotateLeft);
        rlRotateRight = root.findViewById(R.id.rlRotateRight);
        rlRotateImage = root.findViewById(R.id.rlRotateImage);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvRotateImageSel = root.findViewById(R.id.tvRotateImageSel);
        tvRotateLeftSel = root.findViewById(R.id.tvRotateLeftSel);
        tvRotateRightSel = root.findViewById(R.id.tvRotateRightSel);
        tvRotateStart = root.findViewById(R.id.tvRotateStart);
        tvRotateSave = root.findViewById(R.id.tvRotateSave);
        tvVideoCurrentTime = root.findViewById(R.id.tvVideoCurrentTime);
        tvVideoTotalTime = root.findViewById(R.id.tvVideoTotalTime);
        videoView = root.findViewById(R.id.videoView);
    }
}
