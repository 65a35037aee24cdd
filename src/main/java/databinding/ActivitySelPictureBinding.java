/*
 * Holds the picture picker's back control, a RecyclerView of pictures, a no-data label and a
 * right-side control, all found once from the inflated root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_sel_picture (the picture picker).
 */
public class ActivitySelPictureBinding {

    public final TextView ivSelPictureBack;
    public final RecyclerView rvSelPictureList;
    /**
     * The no-data label and the list are separate views, so the caller must switch their
     * visibility when the list is empty.
     */
    public final TextView tvSelPictureNoData;
    public final TextView tvSelPictureRight;

    public ActivitySelPictureBinding(View root) {
        ivSelPictureBack = root.findViewById(R.id.ivSelPictureBack);
        rvSelPictureList = root.findViewById(R.id.rvSelPictureList);
        tvSelPictureNoData = root.findViewById(R.id.tvSelPictureNoData);
        tvSelPictureRight = root.findViewById(R.id.tvSelPictureRight);
    }
}
