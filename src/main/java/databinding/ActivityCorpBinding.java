/*
 * Gathers the video clip screen's views from the inflated root: a VideoView with a play button,
 * current and total time labels, a SeekBar, a ClipTrackView from the bottomtrackviewlib library,
 * and the back, start and save controls.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.banshengyanyu.bottomtrackviewlib.ClipTrackView;

import fghh.st.stg.R;

/**
 * Views of activity_corp.
 */
public class ActivityCorpBinding {

    /**
     * This FrameLayout has no link to any other field here, so what it contains is decided
     * entirely by the caller.
     */
    public final FrameLayout eventContainer;
    public final TextView backView;
    public final TextView tvCorpStart;
    public final TextView tvCorpSave;
    public final VideoView videoView;
    public final ImageView ivVideoPlay;
    public final TextView tvCurrentTime;
    public final SeekBar videoSeekBar;
    public final TextView tvTotalTime;
    public final ClipTrackView clipTrackView;

    /**
     * All ten fields are assigned exactly once here and stay final. An id missing from the layout
     * leaves its field null until first use.
     */
    public ActivityCorpBinding(View root) {
        eventContainer = root.findViewById(R.id.eventContainer);
        backView = root.findViewById(R.id.backView);
        tvCorpStart = root.findViewById(R.id.tvCorpStart);
        tvCorpSave = root.findViewById(R.id.tvCorpSave);
        videoView = root.findViewById(R.id.videoView);
        ivVideoPlay = root.findViewById(R.id.ivVideoPlay);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        videoSeekBar = root.findViewById(R.id.videoSeekBar);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        clipTrackView = root.findViewById(R.id.clipTrackView);
    }
}
