// Stand-in for the EpMedia video library's VideoHandle.OnEditorListener (not served by any
// registry): the result of one EpEditor job, reported on EpEditor's worker thread.
package VideoHandle;

/**
 * Receives the end (success or failure) and the progress of one EpEditor job.
 */
public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /**
     * @param progress the share of the output written so far, 0 to 1
     */
    void onProgress(float progress);
}
