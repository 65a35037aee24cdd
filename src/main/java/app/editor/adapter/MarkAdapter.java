/*
 * Shows one image per MarkItem from its imageResId and reveals a background view behind the
 * selected entry.
 */
package app.editor.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fghh.st.stg.R;

import model.MarkItem;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class MarkAdapter extends StkProviderMultiAdapter<MarkItem> {

    public MarkAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(100));
        addItemProvider(new MarkProvider());
    }

    public class MarkProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_mark;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            MarkItem item = (MarkItem) data;
            helper.setImageResource(R.id.ivMarkItemImg, item.imageResId);
            // The background view is toggled on each bind, so a recycled row does not keep an
            // earlier selection; INVISIBLE leaves its space in place.
            helper.getView(R.id.tvMarkItemBG)
                .setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
