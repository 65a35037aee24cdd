/*
 * Receives EpEditor callbacks for one filter run and relays them to FilterActivity: success and
 * failure go to the UI thread as tasks, and progress becomes dialog text.
 */
package flc.ast.activity.video;

import VideoHandle.OnEditorListener;

import fghh.st.stg.R;

import java.text.DecimalFormat;

public class FilterEditorListener implements OnEditorListener {
    public final FilterActivity activity;
    public final String outputPath;

    public FilterEditorListener(FilterActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }


    @Override
    public void onSuccess() {
        activity.runOnUiThread(new FilterSuccessTask(this));
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new FilterFailureTask(this));
    }

    @Override
    public void onProgress(float v) {
        // Scales the fraction to a percent, clamps it to 0 through 100 and formats one decimal, so
        // 0.456 shows as 45.6%.
        float progress = v * 100;
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        activity.showDialog(activity.getString(R.string.add_filter_ing) + decimalFormat.format(progress) + "%");
    }
}
