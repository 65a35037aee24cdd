/*
 * Holds the crop screen's back and save controls, the ImageView showing the picture and the
 * RecyclerView listing the ratio choices, all found once from the inflated root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_cut (crop to a ratio).
 */
public class ActivityCutBinding {

    public final TextView ivCutBack;
    public final TextView tvCutSave;
    public final ImageView ivCutImg;
    /**
     * Only located here; its adapter and layout manager are set by the caller.
     */
    public final RecyclerView rvCutList;

    public ActivityCutBinding(View root) {
        ivCutBack = root.findViewById(R.id.ivCutBack);
        tvCutSave = root.findViewById(R.id.tvCutSave);
        ivCutImg = root.findViewById(R.id.ivCutImg);
        rvCutList = root.findViewById(R.id.rvCutList);
    }
}
