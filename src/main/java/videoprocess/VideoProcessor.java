package videoprocess;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import stark.common.basic.media.video.VideoFormat;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.WorkPathUtil;
import videoedit.VideoEditService;
import videoedit.VideoRotateCallback;

/**
 * The video edit service: turns, cuts, converts and joins videos through EpEditor into new files
 * in the work folder, reporting to a VideoRotateCallback on the main thread.
 */
public class VideoProcessor implements VideoEditService {

    /**
     * Turns the video by {@code degrees} anticlockwise (90 = left, 270 = right, else not at all),
     * after mirroring it left to right when {@code mirror} is set.
     */
    public void rotateVideo(String path, int degrees, boolean mirror, VideoRotateCallback callback) {
        EpVideo video = new EpVideo(path);
        if (mirror) {
            video.addFilter("hflip");
        }
        switch (degrees) {
            case 90:
                video.addFilter("transpose=cclock");
                break;
            case 270:
                video.addFilter("transpose=clock");
                break;
        }
        exec(video, WorkPathUtil.generateVideoFilePath(path), callback);
    }

    /**
     * Keeps the part from {@code startMs} to {@code endMs}.
     */
    public void cut(String path, long startMs, long endMs, VideoRotateCallback callback) {
        EpVideo video = new EpVideo(path);
        video.clip(startMs / 1000f, (endMs - startMs) / 1000f);
        exec(video, WorkPathUtil.generateVideoFilePath(path), callback);
    }

    /**
     * Writes the video into the container of {@code format}.
     */
    public void convert(String path, VideoFormat format, VideoRotateCallback callback) {
        exec(new EpVideo(path), FileUtil.generateFilePath("/video", format.getSuffix(), path), callback);
    }

    /**
     * Joins the videos in list order into one .mp4 of the first video's size.
     */
    public void mergeVideos(List<String> paths, VideoRotateCallback callback) {
        String outputPath = FileUtil.generateFilePath("/video", ".mp4");
        EpEditor.merge(paths, new EpEditor.OutputOption(outputPath), new VideoReverseCallback(this, callback, outputPath, null));
    }

    private void exec(EpVideo video, String outputPath, VideoRotateCallback callback) {
        EpEditor.exec(video, new EpEditor.OutputOption(outputPath), new VideoReverseCallback(this, callback, outputPath, null));
    }

    /**
     * Runs {@code task} on the main thread.
     */
    void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
