/*
 * Shows image rows from path strings loaded by Glide, each with an exchange icon that is hidden
 * only on the row whose adapter position equals exchangePosition.
 */
package app.editor.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fghh.st.stg.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class SplitAdapter extends StkProviderMultiAdapter<String> {

    /**
     * Zero stands for no chosen row, so the row at position 0 always keeps its icon; with a value
     * of 2 only the third row hides it.
     */
    public int exchangePosition = 0;

    public SplitAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(62));
        addItemProvider(new SplitProvider());
    }

    public class SplitProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_split;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            String item = (String) data;
            // The icon is made visible first so a recycled row that was hidden before shows it
            // again unless the check below hides it.
            helper.getView(R.id.ivSplitItemExchange).setVisibility(View.VISIBLE);
            ImageView iv = helper.getView(R.id.ivSplitItemImg);
            Glide.with(getContext()).load(item).into(iv);
            if (exchangePosition != 0
                    && exchangePosition == helper.getAdapterPosition()) {
                helper.getView(R.id.ivSplitItemExchange).setVisibility(View.GONE);
            }
        }
    }
}
