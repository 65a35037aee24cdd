package videoedit;

/**
 * The result of one video edit, reported on the main thread.
 */
public interface VideoRotateCallback {
    /**
     * @param path the written video
     */
    void onSuccess(String path);

    /**
     * @param path the video that could not be written
     */
    void onFailure(String path);

    /**
     * @param progress percent done, 0 to 100
     */
    void onProgress(int progress);
}
