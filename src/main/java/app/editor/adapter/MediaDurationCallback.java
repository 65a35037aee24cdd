package app.editor.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.picselect.entity.SelectMediaEntity;

import fghh.st.stg.R;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

/**
 * Reads one media item's duration in the background and writes it, formatted as mm:ss, into that
 * row's length label while the row still shows that item.
 */
public class MediaDurationCallback implements RxUtil.Callback<String> {

    public final SelectMediaEntity entity;
    public final BaseViewHolder holder;

    public MediaDurationCallback(SelectMediaEntity entity, BaseViewHolder helper) {
        this.entity = entity;
        this.holder = helper;
    }

    @Override
    public void accept(String value) {
        // The row may have been bound to another item while the length was read.
        if (this.holder.getView(R.id.tvSourceItemLength).getTag() == this.entity) {
            this.holder.setText(R.id.tvSourceItemLength, value);
        }
    }

    @Override
    public void doBackground(ObservableEmitter<String> emitter) {
        // Reads the duration from the file path, then formats it with TimeUtil.getMmss before
        // emitting the text.
        emitter.onNext(TimeUtil.getMmss(MediaUtil.getDuration(this.entity.getPath())));
    }
}
