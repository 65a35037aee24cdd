/*
 * Stand-in for the app maker's base library (stark.common.basic): the provider of the single-span
 * row type (view type 0) whose row is a plain cell of the given size in dp. The adapters here put
 * every item in view type 1, so it only reserves that type.
 */
package stark.common.basic.adaptermutil;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StkSingleSpanProvider<T> extends BaseItemProvider<T> {

    private final int sizeDp;

    public StkSingleSpanProvider(int sizeDp) {
        this.sizeDp = sizeDp;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = new View(parent.getContext());
        int px = (int) (sizeDp * parent.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new ViewGroup.LayoutParams(px, px));
        return new BaseViewHolder(cell);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
    }
}
