/*
 * Tests the video clip, format and merge screens. Clips are made with an external ffmpeg and
 * measured with ffprobe, so both must be on the path. pick sets SelVideoActivity.kind, chooses
 * rows in the picker and opens the screen it starts; repick answers the split screen's later
 * picker requests through the activity result. Static fields such as kind, CorpActivity.videoPath
 * and SplitActivity.listPath carry the input to these screens, so each test sets them before
 * building a screen. Results are checked through toasts and file durations, in the temp work dir
 * and in the public Movies folder.
 */
package flc.ast.activity.video;

import static flc.ast.TestSupport.click;
import static flc.ast.TestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.banshengyanyu.bottomtrackviewlib.ClipTrackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.editor.adapter.SourceAdapter;
import fghh.st.stg.R;
import flc.ast.TestSupport;
import stark.common.basic.utils.WorkPathUtil;

/**
 * Clip, format and merge from the video picker on clips made with ffmpeg; the merged video's end
 * and the save refused once the list changed; the merge list's swap, re-pick and add; the cut
 * refused before a handle moved.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipFormatMergeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Gives the picker's MediaStore query rows to list: the ones that media adds.
        Robolectric.setupContentProvider(TestSupport.Media.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void clipCutsTheDraggedRangeAndSavesIt() throws Exception {
        CorpActivity corp = (CorpActivity) pick(1, clip("a.mp4", 4, "160x120"));
        ClipTrackView track = corp.mDataBinding.clipTrackView;
        // A trim handle is 16 dp wide. One second is a quarter of the track between the two
        // handles; at density 1 and a width of 400, that is (400 − 32) / 4 = 92 px.
        float handle = 16 * track.getResources().getDisplayMetrics().density;
        float second = (track.getWidth() - 2 * handle) / 4;
        drag(track, handle / 2, second);
        // The left handle moves one second right and the right handle one second left, keeping
        // seconds 1 to 3 of 4, which is 2 seconds.
        drag(track, track.getWidth() - handle / 2, -second);
        click(corp.mDataBinding.tvCorpStart);
        waitUntil(corp.mDataBinding.tvCorpSave::isEnabled);
        assertEquals(app.getString(R.string.cut_suc), toast());
        // The cut first goes to the temp work dir, where it must be the only file.
        assertLength(2, only(new File(WorkPathUtil.getWorkDir("/myTemp"))));
        assertLength(2, save(corp, corp.mDataBinding.tvCorpSave));
    }

    @Test
    public void startBeforeAnyHandleMovedIsRefused() throws Exception {
        // Only duration metadata and a media row are set up for this path; no clip file is made.
        CorpActivity.videoPath = "/v/a.mp4";
        media(CorpActivity.videoPath, 2000);
        CorpActivity corp = Robolectric.buildActivity(CorpActivity.class).setup().get();
        click(corp.mDataBinding.tvCorpStart);
        assertEquals(app.getString(R.string.cut_tip), toast());
        // Refused before a cut, so nothing is written to the temp dir.
        assertEquals(0, new File(WorkPathUtil.getWorkDir("/myTemp")).list().length);
    }

    @Test
    public void formatConvertsToTheCheckedContainerAndSavesIt() throws Exception {
        FormatActivity format = (FormatActivity) pick(6, clip("a.mp4", 2, "160x120"));
        click(format.mDataBinding.rlMkvSwitch);
        assertEquals(View.GONE, format.mDataBinding.ivCheckMp4.getVisibility());
        assertEquals(View.VISIBLE, format.mDataBinding.ivCheckMkv.getVisibility());
        click(format.mDataBinding.tvFormatStart);
        // Playback starts only once the converted file is ready, so this waits until the
        // conversion has finished.
        waitUntil(format.mDataBinding.vvVideo::isPlaying);
        File saved = save(format, format.mDataBinding.tvFormatSave);
        assertTrue(saved.getName().endsWith(".mkv"));
        // ffprobe names the Matroska format with a "matroska" prefix.
        assertTrue(probe(saved, "format_name").startsWith("matroska"));
    }

    @Test
    public void mergePlaysClipsInOrderAndJoinsThem() throws Exception {
        String first = clip("a.mp4", 2, "160x120");
        String second = clip("b.mp4", 3, "320x240");
        SplitActivity split = (SplitActivity) pick(2, first, second);
        VideoView player = split.mDataBinding.videoView;
        assertEquals(first, shadowOf(player).getVideoPath());
        // Completing the first clip makes the player switch to the second one.
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertEquals(second, shadowOf(player).getVideoPath());
        click(split.mDataBinding.tvSplitStart);
        waitUntil(player::isPlaying);
        // 2 + 3 seconds: the clips are joined in order despite their different sizes.
        assertLength(5, save(split, split.mDataBinding.tvSplitSave));
    }

    @Test
    public void mergedVideoPlaysToItsEndAndAChangedListNeedsANewMerge() throws Exception {
        String first = clip("a.mp4", 1, "160x120");
        SplitActivity split = (SplitActivity) pick(2, first, clip("b.mp4", 1, "160x120"));
        VideoView player = split.mDataBinding.videoView;
        click(split.mDataBinding.tvSplitStart);
        waitUntil(player::isPlaying);
        String merged = shadowOf(player).getVideoPath();
        // The player that VideoView hands over rewinds on its own.
        shadowOf(player).getOnCompletionListener().onCompletion(new MediaPlayer() {
            @Override
            public void seekTo(int msec) {
            }
        });
        // At the end, the merged video stays loaded rather than going back to the first clip.
        assertEquals(merged, shadowOf(player).getVideoPath());
        click(split.mDataBinding.ivSplitAdd);
        // Adding a clip changes the list, so the earlier merge no longer matches it.
        repick(split, first);
        click(split.mDataBinding.tvSplitSave);
        assertEquals(app.getString(R.string.please_video_edit), toast());
    }

    @Test
    public void swapRepickAndAddChangeTheMergeOrder() throws Exception {
        String[] clips = {"/v/a.mp4", "/v/b.mp4", "/v/c.mp4", "/v/d.mp4"};
        for (String path : clips) media(path, 1000);
        SelVideoActivity.kind = 2;
        SplitActivity.listPath = new ArrayList<>(Arrays.asList(clips[0], clips[1], clips[2]));
        SplitActivity split = Robolectric.buildActivity(SplitActivity.class).setup().get();
        RecyclerView list = split.mDataBinding.rvSplit;
        idle();
        // The exchange button on row 0 swaps it with row 1: the list becomes b, a, c.
        row(list, 0).findViewById(R.id.ivSplitItemExchange).performClick();
        idle();
        // Tapping row 2's image starts a re-pick that replaces c, giving b, a, d. The add that
        // follows then appends a.
        row(list, 2).findViewById(R.id.ivSplitItemImg).performClick();
        repick(split, clips[3]);
        click(split.mDataBinding.ivSplitAdd);
        repick(split, clips[0]);
        assertArrayEquals(new String[]{clips[1], clips[0], clips[3], clips[0]}, SplitActivity.listPath.toArray());
        // The player shows the new first clip.
        assertEquals(clips[1], shadowOf(split.mDataBinding.videoView).getVideoPath());
    }

    /** Answers the picker that the split screen started with the clip picked there. */
    private void repick(SplitActivity split, String path) throws Exception {
        // Takes the picker request the split screen made, so the result is sent back with the same
        // intent.
        var request = shadowOf(split).getNextStartedActivityForResult();
        SelVideoActivity sel = Robolectric.buildActivity(SelVideoActivity.class, request.intent).setup().get();
        choose(sel, path);
        shadowOf(split).receiveResult(request.intent, shadowOf(sel).getResultCode(), shadowOf(sel).getResultIntent());
        idle();
    }

    /** Picks the paths in the picker opened for kind and opens the screen it starts. */
    private Activity pick(int kind, String... paths) throws Exception {
        // Set before the picker is built, because the picker reads it to choose which screen to
        // start next.
        SelVideoActivity.kind = kind;
        SelVideoActivity sel = Robolectric.buildActivity(SelVideoActivity.class).setup().get();
        choose(sel, paths);
        Intent next = shadowOf(sel).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        idle();
        return screen;
    }

    private void choose(SelVideoActivity sel, String... paths) throws Exception {
        RecyclerView list = sel.mDataBinding.rvSelVideoList;
        SourceAdapter adapter = (SourceAdapter) list.getAdapter();
        // The list loads asynchronously; idling afterwards lays out the rows so they have view
        // holders.
        waitUntil(() -> adapter.getItemCount() > 0);
        idle();
        for (String path : paths) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Rows are tapped in the order of paths. A path that matches several rows has each
                // of them tapped.
                if (adapter.getItem(i).getPath().equals(path)) row(list, i).performClick();
            }
        }
        click(sel.mDataBinding.tvSelVideoRight);
    }

    private static View row(RecyclerView list, int position) {
        // Gives null, and so an NPE, for a position that is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void drag(View view, float x, float by) {
        // Every event is at the view's vertical centre, so only x changes.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + by, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + by, y, 0));
    }

    /** Taps save, waits until the screen moves on, and gives the one public copy. */
    private static File save(Activity screen, View saveButton) throws Exception {
        click(saveButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Needs exactly one file in public Movies; a second save in the same test would fail here.
        return only(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
    }

    private void media(String path, long ms) {
        // The metadata is what a MediaMetadataRetriever reports for this path; the row makes the
        // path show in the picker.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        TestSupport.row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, 0);
    }

    /** A testsrc clip with a key frame every second, known to the device as it would be. */
    private String clip(String name, int seconds, String size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=" + size
                + ":rate=10:duration=" + seconds, "-g", "10", "-pix_fmt", "yuv420p", file.getPath()).start().waitFor());
        media(file.getPath(), seconds * 1000L);
        return file.getPath();
    }

    private static String probe(File file, String entry) throws Exception {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=" + entry,
                "-of", "default=nw=1:nk=1", file.getPath()).start();
        // nw=1:nk=1 drops the section wrapper and key name, leaving just the value.
        return new String(ffprobe.getInputStream().readAllBytes()).trim();
    }

    private static void assertLength(double seconds, File file) throws Exception {
        // Within 0.25 s, because cuts and joins land on frame and key-frame edges.
        assertEquals(seconds, Double.parseDouble(probe(file, "duration")), 0.25);
    }

    private static File only(File dir) {
        // listFiles returns null for a folder that does not exist, and the check on the next line
        // then throws a NullPointerException.
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    private static void idle() {
        // Advances 100 ms of looper time, which also runs short delayed tasks, not just posted
        // ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 60 s of real time, polling every 50 ms, since ffmpeg jobs run outside the looper.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
