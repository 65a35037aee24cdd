/*
 * Holds the picture filter screen's back and save controls, the ImageView showing the picture and
 * the RecyclerView of filters, each found once from the inflated root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fghh.st.stg.R;

/**
 * Views of activity_picture_filter (picture filter).
 */
public class ActivityPictureFilterBinding {

    public final TextView ivPictureFilterBack;
    public final TextView tvPictureFilterSave;
    public final ImageView ivPictureFilterImg;
    /**
     * The binding only finds this RecyclerView; its adapter and layout manager come from the
     * caller.
     */
    public final RecyclerView rvPictureFilterList;

    public ActivityPictureFilterBinding(View root) {
        ivPictureFilterBack = root.findViewById(R.id.ivPictureFilterBack);
        tvPictureFilterSave = root.findViewById(R.id.tvPictureFilterSave);
        ivPictureFilterImg = root.findViewById(R.id.ivPictureFilterImg);
        rvPictureFilterList = root.findViewById(R.id.rvPictureFilterList);
    }
}
