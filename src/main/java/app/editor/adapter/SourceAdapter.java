/*
 * Shows picked media as thumbnails: SourceProvider loads each SelectMediaEntity's path with Glide,
 * shows a marker on checked entries and, when showLength is set, starts a background
 * MediaDurationCallback that writes the item's mm:ss length into the row.
 */
package app.editor.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.picselect.entity.SelectMediaEntity;

import fghh.st.stg.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.RxUtil;

public class SourceAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {

    /**
     * Read on every bind, so a change affects only rows bound afterwards; rows already shown keep
     * their label until they are bound again.
     */
    public boolean showLength = false;

    public SourceAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(122));
        addItemProvider(new SourceProvider());
    }

    public class SourceProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_source;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            SelectMediaEntity entity = (SelectMediaEntity) data;
            ImageView iv = helper.getView(R.id.ivSourceItemImg);
            // Glide ties the request to the ImageView, so a new load for a recycled row replaces
            // the earlier one.
            Glide.with(getContext()).load(entity.getPath()).into(iv);
            if (entity.isChecked()) {
                helper.getView(R.id.tvSourceItemSel).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tvSourceItemSel).setVisibility(View.INVISIBLE);
            }
            // Each bind with the flag on starts a fresh duration read, even when the same entity
            // is bound again.
            if (showLength) {
                helper.getView(R.id.tvSourceItemLength).setVisibility(View.VISIBLE);
                // Marks whose length the label waits for, so a late read for an earlier item of a
                // recycled row is dropped.
                helper.getView(R.id.tvSourceItemLength).setTag(entity);
                // Media duration is read off the main thread
                RxUtil.create(new MediaDurationCallback(entity, helper));
            } else {
                // GONE drops the label's space entirely, unlike the INVISIBLE selection marker.
                helper.getView(R.id.tvSourceItemLength).setVisibility(View.GONE);
            }
        }
    }
}
