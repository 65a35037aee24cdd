/*
 * Shows one image per StickerItem, taken from its imageResId; rows carry no selection state, so
 * convert only sets the picture.
 */
package app.editor.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fghh.st.stg.R;

import model.StickerItem;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class StickerAdapter extends StkProviderMultiAdapter<StickerItem> {

    public StickerAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(70));
        addItemProvider(new StickerProvider());
    }

    public class StickerProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_sticker;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            StickerItem item = (StickerItem) data;
            // Each bind replaces the image, so a recycled row never shows a previous sticker.
            helper.setImageResource(R.id.ivStickerItemImg, item.imageResId);
        }
    }
}
