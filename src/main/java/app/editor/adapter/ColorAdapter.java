/*
 * Shows a swatch for each ColorItem: ColorProvider paints the item's color as a row background and
 * shows a marker on the selected entry.
 */
package app.editor.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fghh.st.stg.R;

import model.ColorItem;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class ColorAdapter extends StkProviderMultiAdapter<ColorItem> {

    public ColorAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(40));
        addItemProvider(new ColorProvider());
    }

    public class ColorProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_color;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            ColorItem item = (ColorItem) data;
            // An item.color that Color.parseColor cannot read throws IllegalArgumentException and
            // fails the bind.
            helper.setBackgroundColor(R.id.tvColorItemBg, Color.parseColor(item.color));
            // INVISIBLE rather than GONE keeps the marker's space, so selecting a swatch does not
            // change the row's size; the flag is applied on every bind so recycled rows drop an
            // old marker.
            helper.getView(R.id.tvColorItemSel)
                .setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
