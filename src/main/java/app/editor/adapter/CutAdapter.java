/*
 * Lists cut options from CutItem data: CutProvider sets each row's image resource and name, then
 * switches the row's background drawable and name color on the item's selected flag.
 */
package app.editor.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fghh.st.stg.R;

import model.CutItem;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class CutAdapter extends StkProviderMultiAdapter<CutItem> {

    public CutAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(85));
        addItemProvider(new CutProvider());
    }

    public class CutProvider extends BaseItemProvider {

        @Override
        public int getLayoutId() {
            return R.layout.item_cut;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            CutItem item = (CutItem) data;
            helper.setImageResource(R.id.ivCutItemImg, item.imageResId);
            helper.setText(R.id.tvCutItemName, item.name);
            // Selected rows get the on background with #A099FF text and the rest get the off
            // background with black text; both are set on every bind so a recycled row loses a
            // stale highlight.
            if (item.selected) {
                helper.setBackgroundResource(R.id.tvCutItemSel, R.drawable.shape_item_sel_bg_on);
                helper.setTextColor(R.id.tvCutItemName, Color.parseColor("#A099FF"));
            } else {
                helper.setBackgroundResource(R.id.tvCutItemSel, R.drawable.shape_item_sel_bg_off);
                helper.setTextColor(R.id.tvCutItemName, Color.parseColor("#000000"));
            }
        }
    }
}
