package videoprocess;

import VideoHandle.OnEditorListener;
import videoedit.VideoRotateCallback;

/**
 * Hands an EpEditor job's result, from EpEditor's worker thread, to a VideoRotateCallback on the
 * main thread: success and failure with the output path, progress in percent.
 */
public class VideoReverseCallback implements OnEditorListener {
    private final VideoProcessor processor;
    private final VideoRotateCallback callback;
    private final String outputPath;

    /**
     * @param workPath not used: every caller passes null
     */
    public VideoReverseCallback(VideoProcessor processor, VideoRotateCallback callback, String outputPath, String workPath) {
        this.processor = processor;
        this.callback = callback;
        this.outputPath = outputPath;
    }

    @Override
    public void onSuccess() {
        processor.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(outputPath);
            }
        });
    }

    @Override
    public void onFailure() {
        processor.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(outputPath);
            }
        });
    }

    @Override
    public void onProgress(float progress) {
        final int percent = Math.round(progress * 100);
        processor.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(percent);
            }
        });
    }
}
