// Stand-in for the EpMedia video library's VideoHandle.EpVideo (not served by any registry): one
// input video with the edits EpEditor.exec applies to it.
package VideoHandle;

/**
 * An input video, the ffmpeg video filters to run over it and an optional range to keep.
 */
public class EpVideo {
    final String path;
    final StringBuilder filters = new StringBuilder();
    /**
     * Start and length of the kept range in seconds; a negative length keeps the whole video.
     */
    float clipStart;
    float clipDuration = -1;

    public EpVideo(String path) {
        this.path = path;
    }

    /**
     * Appends an ffmpeg filter (filtergraph syntax, e.g. {@code hue='h=60:s=-3'}); filters run in
     * the order added.
     */
    public EpVideo addFilter(String filter) {
        if (filters.length() > 0) {
            filters.append(',');
        }
        filters.append(filter);
        return this;
    }

    /**
     * Keeps only {@code duration} seconds from {@code start} seconds.
     */
    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }
}
