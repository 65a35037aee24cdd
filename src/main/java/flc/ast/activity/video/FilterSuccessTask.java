/*
 * On the UI thread after a successful run, closes the dialog, clears isFilter, and points savePath
 * and the static videoPath at the output. This allows saving and restarts playback on the filtered
 * video.
 */
package flc.ast.activity.video;

import fghh.st.stg.R;

public class FilterSuccessTask implements Runnable {

    private final FilterEditorListener listener;

    public FilterSuccessTask(FilterEditorListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.dismissDialog();
        listener.activity.isFilter = false;

        listener.activity.savePath = listener.outputPath;

        FilterActivity.videoPath = listener.outputPath;

        listener.activity.mDataBinding.ivVideoPlay.setImageResource(R.drawable.zanting1);
        listener.activity.mDataBinding.vvVideo.setVideoPath(FilterActivity.videoPath);
        listener.activity.mDataBinding.vvVideo.seekTo(1);
        listener.activity.mDataBinding.vvVideo.start();
        listener.activity.startTime();

    }
}
