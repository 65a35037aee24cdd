/*
 * Finds the format conversion screen's views from the inflated root. These are a VideoView with
 * play button, current and total time labels and a progress SeekBar, plus five output format rows
 * (mp4, avi, mkv, mov, 3gp), each with its own check TextView, and back, start and save controls.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import fghh.st.stg.R;

/**
 * Views of activity_format.
 */
public class ActivityFormatBinding {

    public final TextView ivBack;
    public final TextView tvFormatStart;
    public final TextView tvFormatSave;
    public final VideoView vvVideo;
    public final ImageView ivVideoPlay;
    public final TextView tvCurrentTime;
    public final SeekBar sbProgress;
    public final TextView tvTotalTime;
    /**
     * The five switch rows pair with the five check fields below by suffix, in the same order:
     * Mp4, Avi, Mkv, Mov, 3gp. Nothing here ties them together, so showing a single selection
     * means updating all five checks.
     */
    public final RelativeLayout rlMp4Switch;
    public final RelativeLayout rlAviSwitch;
    public final RelativeLayout rlMkvSwitch;
    public final RelativeLayout rlMovSwitch;
    public final RelativeLayout rl3gpSwitch;
    /**
     * The check marks are declared as TextView despite the iv prefix. Whatever view the layout
     * gives each of these ids must therefore be a TextView or a subclass of it.
     */
    public final TextView ivCheckMp4;
    public final TextView ivCheckAvi;
    public final TextView ivCheckMkv;
    public final TextView ivCheckMov;
    public final TextView ivCheck3gp;

    /**
     * Eighteen lookups, each searching root's tree once. A missing id leaves its field null rather
     * than failing here.
     */
    public ActivityFormatBinding(View root) {
        ivBack = root.findViewById(R.id.ivBack);
        tvFormatStart = root.findViewById(R.id.tvFormatStart);
        tvFormatSave = root.findViewById(R.id.tvFormatSave);
        vvVideo = root.findViewById(R.id.vvVideo);
        ivVideoPlay = root.findViewById(R.id.ivVideoPlay);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        sbProgress = root.findViewById(R.id.sbProgress);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        rlMp4Switch = root.findViewById(R.id.rlMp4Switch);
        rlAviSwitch = root.findViewById(R.id.rlAviSwitch);
        rlMkvSwitch = root.findViewById(R.id.rlMkvSwitch);
        rlMovSwitch = root.findViewById(R.id.rlMovSwitch);
        rl3gpSwitch = root.findViewById(R.id.rl3gpSwitch);
        ivCheckMp4 = root.findViewById(R.id.ivCheckMp4);
        ivCheckAvi = root.findViewById(R.id.ivCheckAvi);
        ivCheckMkv = root.findViewById(R.id.ivCheckMkv);
        ivCheckMov = root.findViewById(R.id.ivCheckMov);
        ivCheck3gp = root.findViewById(R.id.ivCheck3gp);
    }
}
