/*
 * Drives the picture picker and three of its editors under Robolectric against TestSupport.Media,
 * into which open may put two 40x40 pictures: green "older" added at 100 and blue "newer" added at
 * 200. Each test opens the picker of a kind, taps rows and Next, and checks the screen that starts
 * and the path in its static field. The editor tests then draw or tap, save through savePicture
 * and check pixels of the PNG read back. Row 0 is expected to be newer and row 1 older.
 */
package flc.ast.activity.picture;

import static flc.ast.TestSupport.click;
import static flc.ast.TestSupport.savePicture;
import static flc.ast.TestSupport.tap;
import static flc.ast.TestSupport.toast;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import fghh.st.stg.R;
import flc.ast.TestSupport;

/**
 * Picking pictures, then graffiti, stickers and text on the picked picture, saved to the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureEditTest {

    /**
     * Set by open only when it adds pictures.
     */
    private String older;
    private String newer;

    @Before
    public void setUp() {
        // Each registration builds a new provider whose onCreate makes a new in-memory database,
        // so no rows carry over between tests.
        Robolectric.setupContentProvider(TestSupport.Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void severalPicksNeedTwoAndGoOnInTapOrder() throws Exception {
        // Kind 4 needs two picks: after one tap Next starts nothing and shows
        // please_sel_more_source.
        SelPictureActivity sel = open(4, true, true);
        tap(sel.mDataBinding.rvSelPictureList, 1);
        assertNull(next(sel));
        assertEquals(sel.getString(R.string.please_sel_more_source), toast());
        // Row 0 (newer) tapped after row 1 (older) gives [older, newer], the tap order and not the
        // list order.
        tap(sel.mDataBinding.rvSelPictureList, 0);
        assertEquals(SplitFreeActivity.class.getName(), next(sel));
        assertEquals(Arrays.asList(older, newer), SplitFreeActivity.listPath);
    }

    @Test
    public void refusedPermissionShowsEmptyView() throws Exception {
        // Pictures exist, but without the media permissions the empty view shows instead of the
        // list.
        SelPictureActivity sel = open(0, false, true);
        assertEquals(View.VISIBLE, sel.mDataBinding.tvSelPictureNoData.getVisibility());
        assertEquals(View.GONE, sel.mDataBinding.rvSelPictureList.getVisibility());
    }

    @Test
    public void emptyMediaStoreShowsEmptyView() throws Exception {
        // Permission held but no rows: the same empty view.
        SelPictureActivity sel = open(0, true, false);
        assertEquals(View.VISIBLE, sel.mDataBinding.tvSelPictureNoData.getVisibility());
        assertEquals(View.GONE, sel.mDataBinding.rvSelPictureList.getVisibility());
    }

    @Test
    public void graffitiDrawsInColourAndWidthErasesAndSaves() throws Exception {
        SelPictureActivity sel = open(0, true, true);
        // Next with nothing picked starts nothing and shows please_sel_source.
        assertNull(next(sel));
        assertEquals(sel.getString(R.string.please_sel_source), toast());
        tap(sel.mDataBinding.rvSelPictureList, 0);
        assertEquals(GraffitiActivity.class.getName(), next(sel));
        assertEquals(newer, GraffitiActivity.imgPath);

        GraffitiActivity ac = Robolectric.buildActivity(GraffitiActivity.class).setup().get();
        // The test expects colour row 2 to paint #E12D2D, the red checked after saving.
        tap(ac.mDataBinding.rvGraffitiColor, 2);
        ac.mDataBinding.sbGraffitiPen.setProgress(20);
        // A horizontal stroke along y 100 from x 40 to 280; the eraser's vertical stroke at x 160
        // crosses it.
        stroke(ac.mDataBinding.graffitiView, 40, 100, 280, 100);
        ac.mDataBinding.ivGraffitiEraser.performClick();
        stroke(ac.mDataBinding.graffitiView, 160, 60, 160, 140);

        Bitmap out = savePicture(ac, ac.mDataBinding.tvGraffitiSave);
        int red = Color.parseColor("#E12D2D");
        assertEquals(red, out.getPixel(80, 100));
        // Width 5 + 20 * 2 = 45 reaches 20 px off the line.
        assertEquals(red, out.getPixel(80, 120));
        // 30 px off the line lies past the 22.5 px half width, so it is not red.
        assertNotEquals(red, out.getPixel(80, 130));
        // x 160 lies under the eraser's stroke, while x 200 further along stays red.
        assertNotEquals(red, out.getPixel(160, 100));
        assertEquals(red, out.getPixel(200, 100));
    }

    @Test
    public void eachStickerTapAddsOneAndSaveLeavesFramesOut() throws Exception {
        SelPictureActivity sel = open(7, true, true);
        tap(sel.mDataBinding.rvSelPictureList, 1);
        assertEquals(StickerActivity.class.getName(), next(sel));
        assertEquals(older, StickerActivity.imgPath);

        StickerActivity ac = Robolectric.buildActivity(StickerActivity.class).setup().get();
        // Nothing to save yet: the tap does nothing.
        click(ac.mDataBinding.tvStickerSave);
        // Three seconds lets any delayed work run, so no started activity shows the save did
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(ac).getNextStartedActivity());

        // Rows 0 and 5 each add one sticker, hence a map of two.
        tap(ac.mDataBinding.rvStickerList, 0);
        tap(ac.mDataBinding.rvStickerList, 5);
        assertEquals(2, ac.mDataBinding.stickerView.stickerMap.size());
        int cx = ac.mDataBinding.stickerView.getWidth() / 2;
        int cy = ac.mDataBinding.stickerView.getHeight() / 2;
        // Drags 80 px right from the view's centre; the save is then expected to show one
        // sticker's colour at the centre and the other's where the drag ended.
        stroke(ac.mDataBinding.stickerView, cx, cy, cx + 80, cy);

        Bitmap out = savePicture(ac, ac.mDataBinding.tvStickerSave);
        assertEquals(Color.parseColor("#E53935"), out.getPixel(cx, cy));
        assertEquals(Color.parseColor("#00ACC1"), out.getPixel(cx + 80, cy));
        // Zero magenta pixels is how the test shows the frames are left out of the save.
        assertEquals(0, count(out, Color.MAGENTA));
    }

    @Test
    public void typedTextIsAddedInPickedColourAndSavedWithoutBox() throws Exception {
        SelPictureActivity sel = open(8, true, true);
        tap(sel.mDataBinding.rvSelPictureList, 0);
        assertEquals(TextActivity.class.getName(), next(sel));

        TextActivity ac = Robolectric.buildActivity(TextActivity.class).setup().get();
        String refused = ac.getString(R.string.please_input_text);
        click(ac.mDataBinding.ivTextAddShow);
        assertEquals(refused, toast());
        // Clears the first toast, so the save check below cannot pass on it.
        ShadowToast.reset();
        click(ac.mDataBinding.tvTextSave);
        assertEquals(refused, toast());

        ac.mDataBinding.etTextInput.setText("HI");
        tap(ac.mDataBinding.rvTextColor, 2);
        click(ac.mDataBinding.ivTextAddShow);
        Bitmap out = savePicture(ac, ac.mDataBinding.tvTextSave);
        // Only a count above 50 is checked, not the letters' shape.
        assertTrue(count(out, Color.parseColor("#E12D2D")) > 50);
        assertEquals(0, count(out, Color.MAGENTA));
    }

    /**
     * Pictures and permissions must be in place before the picker is built. The wait, up to 10 s,
     * ends once the list has rows or the empty view shows.
     */
    private SelPictureActivity open(int kind, boolean granted, boolean pictures) throws Exception {
        if (pictures) {
            older = picture("older", 100, Color.GREEN);
            newer = picture("newer", 200, Color.BLUE);
        }
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        }
        SelPictureActivity.kind = kind;
        SelPictureActivity sel = Robolectric.buildActivity(SelPictureActivity.class).setup().get();
        waitFor(() -> sel.mDataBinding.rvSelPictureList.getAdapter().getItemCount() > 0
                || sel.mDataBinding.tvSelPictureNoData.getVisibility() == View.VISIBLE);
        return sel;
    }

    /** Taps Next and answers the screen it started, or null. */
    private String next(SelPictureActivity sel) {
        // click moves the clock past the fast-tap guard, so Next is not dropped as a repeat.
        click(sel.mDataBinding.tvSelPictureRight);
        Intent intent = shadowOf(sel).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Sends DOWN, then ten MOVEs at even steps, then UP at the end point, with event times 0 to 11
     * ms; from x 40 to 280 each step is 24 px.
     */
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static long count(Bitmap bitmap, int color) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Only exact ARGB matches count, so blended edge pixels are left out.
        return Arrays.stream(pixels).filter(p -> p == color).count();
    }

    /** A picture file as the device's media scanner lists it, added at the given time. */
    private static String picture(String name, long dateAdded, int color) throws Exception {
        // One solid colour per picture, so a pixel's colour tells which picture was used.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return TestSupport.picture(bitmap, name, dateAdded);
    }

    /**
     * Runs the redraws and other work posted during the touch events.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
