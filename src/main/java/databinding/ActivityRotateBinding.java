package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import fghh.st.stg.R;

/**
 * Views of activity_rotate: a event container, b back, c play, d left, e right, f mirror,
 * g seek bar, h/i/j mirror/left/right marks, k start, l save, m current time, n total time,
 * o player.
 */
public class ActivityRotateBinding {

    public final FrameLayout a;
    public final TextView b;
    public final ImageView c;
    public final View d;
    public final View e;
    public final View f;
    public final SeekBar g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final TextView n;
    public final VideoView o;

    public ActivityRotateBinding(View root) {
        a = root.findViewById(R.id.eventContainer);
        b = root.findViewById(R.id.ivRotateBack);
        c = root.findViewById(R.id.ivVideoPlay);
        d = root.findViewById(R.id.rlRotateLeft);
        e = root.findViewById(R.id.rlRotateRight);
        f = root.findViewById(R.id.rlRotateImage);
        g = root.findViewById(R.id.sbVideo);
        h = root.findViewById(R.id.tvRotateImageSel);
        i = root.findViewById(R.id.tvRotateLeftSel);
        j = root.findViewById(R.id.tvRotateRightSel);
        k = root.findViewById(R.id.tvRotateStart);
        l = root.findViewById(R.id.tvRotateSave);
        m = root.findViewById(R.id.tvVideoCurrentTime);
        n = root.findViewById(R.id.tvVideoTotalTime);
        o = root.findViewById(R.id.videoView);
    }
}
