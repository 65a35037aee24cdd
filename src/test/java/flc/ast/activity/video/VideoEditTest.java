/*
 * Drives the video picker and its edit screens under Robolectric, using real clips that the ffmpeg
 * command line writes and decodes again, so each edit is checked on pixels rather than on file
 * names. The helpers chain: clip writes a file and registers it in the test media provider with a
 * shadow duration; open grants permissions, waits for the picker's list, picks row 0 and builds
 * the editor the picker started; save taps a button and compares the public Movies copy with the
 * edited output. waitUntil sleeps in real time and drains the main looper, because edits finish on
 * worker threads outside Robolectric's clock. The tests share static fields such as
 * SelVideoActivity.kind and each screen's videoPath, so each test sets the ones it needs before
 * building a screen.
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
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.picselect.entity.SelectMediaEntity;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.editor.adapter.SourceAdapter;
import fghh.st.stg.R;
import flc.ast.HomeActivity;
import flc.ast.TestSupport;

/**
 * Video pick, filter, reverse and rotate from the picker on a 1 s testsrc clip made with ffmpeg;
 * the refused save, a failed edit and the seek bars of a clip over a minute; a row's length read
 * that ends after the row shows another clip; the screens opened without a video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    @Before
    public void setUp() {
        // Binds TestSupport.Media to MediaStore's authority, so the rows TestSupport.row inserts
        // and any MediaStore query made in the test reach the same provider.
        Robolectric.setupContentProvider(TestSupport.Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void pickerNeedsPermissionListsNewestFirstWithLengthsAndNeedsAPick() throws Exception {
        // The added values 1 and 2 make b.mp4 the newer clip, so it is expected at position 0.
        String older = clip("a.mp4", 1);
        String newer = clip("b.mp4", 2);
        SelVideoActivity.kind = 0;
        // No media permission has been granted yet, so the picker shows its no-data text and hides
        // the list.
        SelVideoActivity refused = Robolectric.buildActivity(SelVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, refused.mDataBinding.tvSelVideoNoData.getVisibility());
        assertEquals(View.GONE, refused.mDataBinding.rvSelVideoList.getVisibility());
        SelVideoActivity sel = picker(0);
        RecyclerView list = sel.mDataBinding.rvSelVideoList;
        // Lengths fill in later; the wait ends when row 1 shows clip's 1000 ms as "00:01".
        waitUntil(() -> "00:01".equals(((TextView) row(list, 1).findViewById(R.id.tvSourceItemLength)).getText().toString()));
        assertEquals(newer, ((SourceAdapter) list.getAdapter()).getItem(0).getPath());
        assertEquals(older, ((SourceAdapter) list.getAdapter()).getItem(1).getPath());
        // Tapping next with nothing picked only toasts and starts no screen.
        click(sel.mDataBinding.tvSelVideoRight);
        assertEquals(sel.getString(R.string.please_sel_source), toast());
        assertEquals(null, shadowOf(sel).getNextStartedActivity());
    }

    @Test
    public void aRowBoundToAnotherClipWhileALengthIsReadShowsTheNewClipsLength() {
        List<Runnable> reads = new ArrayList<>();
        // The io scheduler queues its tasks in reads instead of running them, so the test decides
        // the order in which the two length reads finish.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(reads::add));
        try {
            SourceAdapter adapter = new SourceAdapter();
            adapter.showLength = true;
            adapter.setList(Arrays.asList(media("/v/one.mp4", "1000"), media("/v/two.mp4", "2000")));
            // One holder is bound to both positions, as a recycled row would be.
            BaseViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
            adapter.bindViewHolder(row, 0);
            // Rebinding queues a second read: reads holds one.mp4's read at index 0 and two.mp4's
            // at index 1.
            adapter.bindViewHolder(row, 1);
            // The first clip's read ends last.
            reads.get(1).run();
            reads.get(0).run();
            // Idling runs whatever the reads left on the main looper; the label must then show
            // two.mp4's 2000 ms, whatever the late one.mp4 read produced.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("00:02", ((TextView) row.getView(R.id.tvSourceItemLength)).getText().toString());
        } finally {
            // Resetting in finally keeps the captured io scheduler out of later tests, even when
            // the assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void screensOpenedWithoutAVideoPlayAndCloseWithoutACrash() {
        // Empty paths and an empty split list leave every screen without a video; the loop passes
        // as long as setup, a play tap, pause, stop and destroy throw nothing.
        CorpActivity.videoPath = FilterActivity.videoPath = FormatActivity.videoPath = "";
        RotateActivity.videoPath = UpendActivity.videoPath = "";
        SplitActivity.listPath = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(CorpActivity.class, FilterActivity.class,
                FormatActivity.class, RotateActivity.class, SplitActivity.class, UpendActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            click(controller.get().findViewById(R.id.ivVideoPlay));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void filterRefusesSaveBeforeARenderThenRendersThePickPlaysAndSavesIt() throws Exception {
        String src = clip("a.mp4", 1);
        // Kind 0 leads to FilterActivity, as the cast requires; other tests use kinds 1, 3, 5 and
        // 6 for the other screens.
        FilterActivity filter = (FilterActivity) open(0);
        VideoView player = filter.mDataBinding.vvVideo;
        // The first item (no filter) just replays the source.
        click(filter.mDataBinding.tvFilterStart);
        assertEquals(src, shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
        // Nothing has been rendered yet, so save is refused with please_video_edit.
        click(filter.mDataBinding.tvFilterSave);
        assertEquals(filter.getString(R.string.please_video_edit), toast());
        assertEquals(null, shadowOf(filter).getNextStartedActivity());
        // Row 1 is the first real filter; the render is done once the player's path moves off the
        // source.
        row(filter.mDataBinding.rvFilter, 1).performClick();
        click(filter.mDataBinding.tvFilterStart);
        waitUntil(() -> !src.equals(shadowOf(player).getVideoPath()));
        String out = shadowOf(player).getVideoPath();
        assertTrue(out.endsWith(".mp4"));
        // The testsrc picture is strongly coloured (a channel spread over 100), while the output
        // is near grey (under 12), so the chosen filter removed the colour.
        assertTrue(colour(frame(src, 0)) > 100);
        assertTrue(colour(frame(out, 0)) < 12);
        save(filter, filter.mDataBinding.tvFilterSave, out);
    }

    @Test
    public void reverseWritesTheVideoBackwardsSavesItAndCancelRestoresTheOriginal() throws Exception {
        String src = clip("a.mp4", 1);
        UpendActivity upend = (UpendActivity) open(3);
        TextView start = upend.mDataBinding.tvUpendStart;
        click(start);
        // The label turns to cancel_upend once the reversed video has been written and loaded.
        waitUntil(() -> start.getText().toString().equals(upend.getString(R.string.cancel_upend)));
        String out = shadowOf(upend.mDataBinding.videoView).getVideoPath();
        int[] first = frame(out, 0);
        // At 10 frames a second the clip has frames 0 to 9, so reversed frame 0 should match
        // source frame 9. It must be over four times closer to frame 9 than to frame 0: distances
        // of 2 and 20 pass, because 8 < 20.
        assertTrue(diff(first, frame(src, 9)) * 4 < diff(first, frame(src, 0)));
        save(upend, upend.mDataBinding.tvUpendSave, out);
        // A second tap now cancels. idleFor moves the looper clock one second so delayed work
        // runs, and the label and player return to the start text and the source.
        click(start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(upend.getString(R.string.start_upend), start.getText().toString());
        assertEquals(src, shadowOf(upend.mDataBinding.videoView).getVideoPath());
    }

    @Test
    public void rotateTurnsTheMirroredVideoLeftAndSavesIt() throws Exception {
        String src = clip("a.mp4", 1);
        RotateActivity rotate = (RotateActivity) open(5);
        // The seek bar counts seconds: dropping it at 1 plays from 1000 ms.
        rotate.mDataBinding.sbVideo.setProgress(1);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly,
        // as at the end of a drag.
        shadowOf(rotate.mDataBinding.sbVideo).getOnSeekBarChangeListener().onStopTrackingTouch(rotate.mDataBinding.sbVideo);
        assertEquals(1000, rotate.mDataBinding.videoView.getCurrentPosition());
        // Right is chosen and then replaced by left, which is why the right marker is hidden
        // below.
        click(rotate.mDataBinding.rlRotateRight);
        click(rotate.mDataBinding.rlRotateLeft);
        click(rotate.mDataBinding.rlRotateImage);
        assertEquals(View.GONE, rotate.mDataBinding.tvRotateRightSel.getVisibility());
        click(rotate.mDataBinding.tvRotateStart);
        waitUntil(() -> !src.equals(shadowOf(rotate.mDataBinding.videoView).getVideoPath()));
        String out = shadowOf(rotate.mDataBinding.videoView).getVideoPath();
        // Mirrored then turned left, the 160x120 picture is the source transposed (120x160):
        // out(x, y) = in(y, x).
        int[] in = frame(src, 0), turned = new int[in.length];
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 120; x++) {
                // The source rows are 160 pixels wide and the output rows 120, so output pixel
                // (x=2, y=5) at (5*120+2)*3=1806 takes source row 2, column 5 at (2*160+5)*3=975.
                System.arraycopy(in, (x * 160 + y) * 3, turned, (y * 120 + x) * 3, 3);
            }
        }
        // A mean channel difference below 6 allows for encoder loss.
        assertTrue(diff(frame(out, 0), turned) < 6);
        save(rotate, rotate.mDataBinding.tvRotateSave, out);
    }

    @Test
    public void seekBarsCountALengthOfAMinuteOrMoreInWholeSeconds() throws Exception {
        String src = clip("a.mp4", 1);
        // Replaces the registered 1000 ms with 75000 ms for this path, so every screen sees a 75 s
        // video while ffmpeg still sees a 1 s file.
        ShadowMediaMetadataRetriever.addMetadata(src, MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");
        FilterActivity filter = (FilterActivity) open(0);
        SeekBar bar = filter.mDataBinding.sbProgress;
        // 75000 ms / 1000 gives a maximum of 75 whole seconds.
        assertEquals(75, bar.getMax());
        bar.setProgress(75);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress 75 seeks to 75 × 1000 = 75000 ms.
        assertEquals(75000, filter.mDataBinding.vvVideo.getCurrentPosition());
        assertEquals(75, ((CorpActivity) open(1)).mDataBinding.videoSeekBar.getMax());
        assertEquals(75, ((UpendActivity) open(3)).mDataBinding.sbVideo.getMax());
        assertEquals(75, ((RotateActivity) open(5)).mDataBinding.sbVideo.getMax());
        assertEquals(75, ((FormatActivity) open(6)).mDataBinding.sbProgress.getMax());
        // The split screen takes its videos from listPath, not from the picker.
        SplitActivity.listPath = new ArrayList<>(Arrays.asList(src, src));
        assertEquals(75, Robolectric.buildActivity(SplitActivity.class).setup().get().mDataBinding.sbVideo.getMax());
    }

    @Test
    public void anEditFfmpegCannotReadFailsWithTheToast() throws Exception {
        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.mp4");
        // The bytes are text under an .mp4 name, so EpEditor's ffprobe step fails and the reverse
        // job reports failure, which must show upend_def and restore the start label.
        Files.write(bad.toPath(), "not a video".getBytes());
        UpendActivity.videoPath = bad.getPath();
        UpendActivity upend = Robolectric.buildActivity(UpendActivity.class).setup().get();
        click(upend.mDataBinding.tvUpendStart);
        waitUntil(() -> upend.getString(R.string.upend_def).equals(toast()));
        assertEquals(upend.getString(R.string.start_upend), upend.mDataBinding.tvUpendStart.getText().toString());
    }

    private static SelVideoActivity picker(int kind) {
        // Without these grants the picker lists nothing, as the first test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        SelVideoActivity.kind = kind;
        return Robolectric.buildActivity(SelVideoActivity.class).setup().get();
    }

    /** Picks the only video in the picker for kind and opens the editor that it starts. */
    private static Activity open(int kind) throws Exception {
        SelVideoActivity sel = picker(kind);
        RecyclerView list = sel.mDataBinding.rvSelVideoList;
        // Exactly one item is expected, so each caller must have made a single clip.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Runs pending layout and length work, so row 0 has a view to click.
        idle();
        row(list, 0).performClick();
        click(sel.mDataBinding.tvSelVideoRight);
        // Robolectric records started activities without launching them, so the editor class is
        // read from the recorded intent and built here.
        String editor = shadowOf(sel).getNextStartedActivity().getComponent().getClassName();
        Activity screen = Robolectric.buildActivity(Class.forName(editor).asSubclass(Activity.class)).setup().get();
        idle();
        return screen;
    }

    /** Taps save and checks the public copy and the way home. */
    private static void save(Activity screen, View button, String out) throws Exception {
        click(button);
        // Moves the clock past delayed work, then waits in real time until HomeActivity has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles();
        // The public Movies folder must hold one file with exactly the output's bytes, so saving
        // copies the file and does not re-encode it.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(new File(out).toPath()), Files.readAllBytes(saved[0].toPath()));
    }

    /** A 1 s testsrc clip at 10 frames a second, registered as a media scanner would. */
    private static String clip(String name, int added) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // -y overwrites an earlier clip of the same name; testsrc at 10 frames a second for 1 s
        // gives ten 160x120 frames.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", "-pix_fmt", "yuv420p", file.getPath())
                .start().waitFor());
        // The added value orders the picker, with larger values first.
        TestSupport.row(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file.getPath(), added);
        // The shadow retriever does not read files, so the 1 s length is registered by hand.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        return file.getPath();
    }

    /** A video of this length as the picker lists it. */
    private static SelectMediaEntity media(String path, String ms) {
        // The path need not exist; only the shadow's metadata is read for it.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
        SelectMediaEntity entity = new SelectMediaEntity();
        entity.setPath(path);
        return entity;
    }

    /** Frame n as RGB bytes (0–255), row by row. */
    private static int[] frame(String path, int n) throws Exception {
        // select keeps only frame n, and its comma is escaped because commas separate filters in
        // -vf; a 160x120 frame comes out as 57600 bytes.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-vf", "select=eq(n\\," + n + ")",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        // All output is read before waitFor, so a full pipe cannot stall ffmpeg.
        byte[] bytes = ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        int[] rgb = new int[bytes.length];
        // & 255 turns a signed byte into 0 to 255, so -1 becomes 255.
        for (int i = 0; i < bytes.length; i++) rgb[i] = bytes[i] & 255;
        return rgb;
    }

    /** The largest spread between a pixel's channels: 0 for a grey picture. */
    private static int colour(int[] rgb) {
        int most = 0;
        for (int i = 0; i < rgb.length; i += 3) {
            // A pixel (200, 40, 90) gives a spread of 160; a grey pixel (128, 128, 128) gives 0.
            most = Math.max(most, Math.max(rgb[i], Math.max(rgb[i + 1], rgb[i + 2])) - Math.min(rgb[i], Math.min(rgb[i + 1], rgb[i + 2])));
        }
        return most;
    }

    /** Mean difference per channel. */
    private static double diff(int[] a, int[] b) {
        // Frames of different sizes fail here instead of comparing only part of a frame.
        assertEquals(a.length, b.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) sum += Math.abs(a[i] - b[i]);
        // If every channel is off by 3, the result is 3.0.
        return (double) sum / a.length;
    }

    private static View row(RecyclerView list, int position) {
        // Works only for rows that currently have a view holder, which is why callers wait or idle
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass drains the main looper so that results from worker threads are delivered; 1200
        // passes of 50 ms give about 60 s before "timed out".
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1200);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
