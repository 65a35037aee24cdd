/*
 * Holds the sticker screen's views from the inflated root: an ImageZoomBase showing the picture, a
 * StickerView layered with it inside the stickerContent FrameLayout, a RecyclerView of stickers,
 * and back and save controls.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stark.imgedit.view.imagezoom.ImageZoomBase;

import fghh.st.stg.R;

import sticker.StickerView;

/**
 * Views of activity_sticker.
 */
public class ActivityStickerBinding {

    public final TextView ivStickerBack;
    public final TextView tvStickerSave;
    /**
     * stickerContent is the FrameLayout that holds both ivStickerImg and stickerView, so it is the
     * one view covering the picture and its stickers together.
     */
    public final FrameLayout stickerContent;
    public final ImageZoomBase ivStickerImg;
    /**
     * StickerView comes from the sticker package. Items chosen in rvStickerList reach it only
     * through caller code.
     */
    public final StickerView stickerView;
    public final RecyclerView rvStickerList;

    public ActivityStickerBinding(View root) {
        ivStickerBack = root.findViewById(R.id.ivStickerBack);
        tvStickerSave = root.findViewById(R.id.tvStickerSave);
        stickerContent = root.findViewById(R.id.stickerContent);
        ivStickerImg = root.findViewById(R.id.ivStickerImg);
        stickerView = root.findViewById(R.id.stickerView);
        rvStickerList = root.findViewById(R.id.rvStickerList);
    }
}
