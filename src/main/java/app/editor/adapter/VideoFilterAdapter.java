/*
 * Fills video filter rows from VideoFilterItem data: the constructor registers a single-span
 * provider and then VideoFilterProvider, whose convert writes each item's name, tints its preview
 * with the item's color and highlights the selected entry.
 */
package app.editor.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fghh.st.stg.R;

import model.VideoFilterItem;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class VideoFilterAdapter extends StkProviderMultiAdapter<VideoFilterItem> {

    public VideoFilterAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(76));
        addItemProvider(new VideoFilterProvider());
    }

    public class VideoFilterProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_video_filter;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            VideoFilterItem item = (VideoFilterItem) data;
            helper.setText(R.id.tvVideoFilterItemName, item.name);
            ImageFilterView iv = helper.getView(R.id.ivVideoFilterItemImg);
            // Color.parseColor throws IllegalArgumentException on an unparseable item.color; with
            // LIGHTEN each opaque channel keeps the larger value, so a #0000FF filter over a
            // #204060 pixel shows #2040FF.
            iv.setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.LIGHTEN);
            // Both branches set the marker and the name color because rows are recycled, and a row
            // left untouched would keep the previous item's highlight.
            if (item.selected) {
                helper.getView(R.id.tvVideoFilterItemSel).setVisibility(View.VISIBLE);
                helper
                    .setTextColor(R.id.tvVideoFilterItemName, Color.parseColor("#A099FF"));
            } else {
                helper.getView(R.id.tvVideoFilterItemSel).setVisibility(View.INVISIBLE);
                helper
                    .setTextColor(R.id.tvVideoFilterItemName, Color.parseColor("#FFFFFF"));
            }
        }
    }
}
