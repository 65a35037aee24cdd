/*
 * Holds the video picker's back control, a RecyclerView of videos, a no-data label and a
 * right-side control, found once from the inflated root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_sel_video (the video picker).
 */
public class ActivitySelVideoBinding {

    public final TextView ivSelVideoBack;
    public final RecyclerView rvSelVideoList;
    /**
     * The caller toggles this label separately from rvSelVideoList when there are no videos, since
     * the two views are not linked here.
     */
    public final TextView tvSelVideoNoData;
    public final TextView tvSelVideoRight;

    public ActivitySelVideoBinding(View root) {
        ivSelVideoBack = root.findViewById(R.id.ivSelVideoBack);
        rvSelVideoList = root.findViewById(R.id.rvSelVideoList);
        tvSelVideoNoData = root.findViewById(R.id.tvSelVideoNoData);
        tvSelVideoRight = root.findViewById(R.id.tvSelVideoRight);
    }
}
