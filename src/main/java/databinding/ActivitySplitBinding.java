/*
 * Gathers the video split screen's views from the inflated root. These are a VideoView with play
 * button, current and total time labels and a SeekBar, a RecyclerView of split entries, an add
 * control, and back, start and save controls.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_split.
 */
public class ActivitySplitBinding {

    public final TextView ivSplitBack;
    public final TextView tvSplitStart;
    public final TextView tvSplitSave;
    public final VideoView videoView;
    public final ImageView ivVideoPlay;
    public final TextView tvVideoCurrentTime;
    public final SeekBar sbVideo;
    public final TextView tvVideoTotalTime;
    /**
     * The split list's adapter is set by the caller. ivSplitAdd is a separate TextView, so adding
     * an entry and refreshing this list are two distinct steps.
     */
    public final RecyclerView rvSplit;
    public final TextView ivSplitAdd;

    /**
     * Ten lookups in declaration order. Ids absent from the layout leave fields null without
     * error.
     */
    public ActivitySplitBinding(View root) {
        ivSplitBack = root.findViewById(R.id.ivSplitBack);
        tvSplitStart = root.findViewById(R.id.tvSplitStart);
        tvSplitSave = root.findViewById(R.id.tvSplitSave);
        videoView = root.findViewById(R.id.videoView);
        ivVideoPlay = root.findViewById(R.id.ivVideoPlay);
        tvVideoCurrentTime = root.findViewById(R.id.tvVideoCurrentTime);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvVideoTotalTime = root.findViewById(R.id.tvVideoTotalTime);
        rvSplit = root.findViewById(R.id.rvSplit);
        ivSplitAdd = root.findViewById(R.id.ivSplitAdd);
    }
}
