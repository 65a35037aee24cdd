/*
 * Collects the video filter screen's views from the inflated root. These are a VideoView with play
 * button, time labels and a progress SeekBar, a RecyclerView of filters, back, start and save
 * controls, and a FrameLayout container.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_filter2 (the video filter screen).
 */
public class ActivityFilter2Binding {

    public final FrameLayout adContainer;
    /**
     * The field is named ivBack but is looked up with R.id.ivFilterBack. Renaming that id in the
     * layout means changing the constructor's lookup, not searching for ivBack.
     */
    public final TextView ivBack;
    public final TextView tvFilterStart;
    public final TextView tvFilterSave;
    public final VideoView vvVideo;
    public final ImageView ivVideoPlay;
    public final TextView tvCurrentTime;
    /**
     * sbProgress and the two time labels are independent views. Keeping them in step with
     * vvVideo's playback position is up to the caller.
     */
    public final SeekBar sbProgress;
    public final TextView tvTotalTime;
    public final RecyclerView rvFilter;

    public ActivityFilter2Binding(View root) {
        adContainer = root.findViewById(R.id.adContainer);
        ivBack = root.findViewById(R.id.ivFilterBack);
        tvFilterStart = root.findViewById(R.id.tvFilterStart);
        tvFilterSave = root.findViewById(R.id.tvFilterSave);
        vvVideo = root.findViewById(R.id.vvVideo);
        ivVideoPlay = root.findViewById(R.id.ivVideoPlay);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        sbProgress = root.findViewById(R.id.sbProgress);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        rvFilter = root.findViewById(R.id.rvFilter);
    }
}
