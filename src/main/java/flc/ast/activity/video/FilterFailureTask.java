/*
 * On the UI thread after a failed run, closes the dialog, clears isFilter so that a tap can pick
 * again, and shows a toast.
 */
package flc.ast.activity.video;

import com.blankj.utilcode.util.ToastUtils;

import fghh.st.stg.R;

public class FilterFailureTask implements Runnable {

    private final FilterEditorListener listener;

    public FilterFailureTask(FilterEditorListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.dismissDialog();
        listener.activity.isFilter = false;
        ToastUtils.showShort(R.string.add_filter_def);
    }
}
