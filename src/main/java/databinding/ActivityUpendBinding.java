/*
 * Gathers the reverse screen's views from the inflated root: a VideoView with play button, current
 * and total time labels and a SeekBar, back, start and save controls, and a FrameLayout container.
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
 * Views of activity_upend (the reverse screen).
 */
public class ActivityUpendBinding {

    public final FrameLayout eventContainer;
    public final TextView ivUpendBack;
    public final TextView tvUpendStart;
    public final TextView tvUpendSave;
    public final VideoView videoView;
    public final ImageView ivVideoPlay;
    public final TextView tvVideoCurrentTime;
    /**
     * The SeekBar and time labels are separate from videoView. Keeping them in step with playback
     * is left to the caller.
     */
    public final SeekBar sbVideo;
    public final TextView tvVideoTotalTime;

    /**
     * Nine lookups run once. A missing id leaves its final field null for the binding's whole
     * life.
     */
    public ActivityUpendBinding(View root) {
        eventContainer = root.findViewById(R.id.eventContainer);
        ivUpendBack = root.findViewById(R.id.ivUpendBack);
        tvUpendStart = root.findViewById(R.id.tvUpendStart);
        tvUpendSave = root.findViewById(R.id.tvUpendSave);
        videoView = root.findViewById(R.id.videoView);
        ivVideoPlay = root.findViewById(R.id.ivVideoPlay);
        tvVideoCurrentTime = root.findViewById(R.id.tvVideoCurrentTime);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvVideoTotalTime = root.findViewById(R.id.tvVideoTotalTime);
    }
}
