/*
 * Fills camera filter rows from CameraFilterItem data: the constructor registers a single-span
 * provider and then CameraFilterProvider, whose convert writes each item's name, tints its preview
 * with the item's color and highlights the selected entry.
 */
package app.editor.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fghh.st.stg.R;

import model.CameraFilterItem;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class CameraFilterAdapter extends StkProviderMultiAdapter<CameraFilterItem> {

    public CameraFilterAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(76));
        addItemProvider(new CameraFilterProvider());
    }

    public class CameraFilterProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_camera_filter;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            CameraFilterItem item = (CameraFilterItem) data;
            helper.setText(R.id.tvCameraFilterItemName, item.name);
            ImageFilterView iv = helper.getView(R.id.ivCameraFilterItemImg);
            // Color.parseColor throws IllegalArgumentException on an unparseable item.color; with
            // LIGHTEN each opaque channel keeps the larger value, so a #FF0000 filter over a
            // #204060 pixel shows #FF4060.
            iv.setColorFilter(Color.parseColor(item.color), PorterDuff.Mode.LIGHTEN);
            // Both branches set the marker and the name color because rows are recycled, and a row
            // left untouched would keep the previous item's highlight.
            if (item.selected) {
                helper.getView(R.id.tvCameraFilterItemSel).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tvCameraFilterItemName, Color.parseColor("#A099FF"));
            } else {
                helper.getView(R.id.tvCameraFilterItemSel).setVisibility(View.INVISIBLE);
                helper.setTextColor(R.id.tvCameraFilterItemName, Color.parseColor("#FFFFFF"));
            }
        }
    }
}
