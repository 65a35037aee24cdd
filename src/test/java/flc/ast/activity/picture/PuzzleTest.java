/*
 * Tests the picture-joining screens. Solid-colour pictures are written and listed through the
 * media provider that setUp registers, and positions are tapped in the picker, which opens
 * SplitOriActivity for a straight join or SplitFreeActivity for the free puzzle. The tests then
 * check the joined size and sample pixels of the screen's view and of the saved file. Each test
 * builds its own pictures, so the order of the picture calls sets the positions that are tapped.
 */
package flc.ast.activity.picture;

import static flc.ast.TestSupport.openFromPicker;
import static flc.ast.TestSupport.savePicture;
import static flc.ast.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import fghh.st.stg.R;
import flc.ast.TestSupport;

/**
 * Vertical and horizontal joins and the free puzzle, started from SelPictureActivity on pictures
 * of different sizes and colours, tapped in the order given; a join with files that are no
 * pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    /**
     * Only its size is read: it gives the next picture its name and the picker its row count.
     */
    private final List<String> pictures = new ArrayList<>();

    @Before
    public void setUp() {
        // Grants both media permissions so the picker's media query is allowed to run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.setupContentProvider(TestSupport.Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void verticalJoinCapsFirstWidthScalesNextAndSaves() throws Exception {
        picture(400, 200, Color.BLUE);
        picture(1200, 300, Color.RED);
        // Position 1 (red) is tapped before position 0 (blue), so red goes on top.
        SplitOriActivity screen = openFromPicker(3, pictures.size(), SplitOriActivity.class, 1, 0);
        assertEquals(screen.getString(R.string.split_shu), screen.mDataBinding.tvSplitOriTitle.getText().toString());
        waitFor(() -> screen.mDataBinding.ivSplitOriImg.getSWidth() > 0);
        // The red 1200x300 picked first is capped to 1024x256; the blue 400x200 becomes 1024x512.
        assertEquals(1024, screen.mDataBinding.ivSplitOriImg.getSWidth());
        // 256 + 512 = 768: the second picture takes the first one's width and keeps its aspect
        // ratio.
        assertEquals(768, screen.mDataBinding.ivSplitOriImg.getSHeight());

        Bitmap out = savePicture(screen, screen.mDataBinding.tvSplitOriSave);
        assertEquals(1024, out.getWidth());
        assertEquals(768, out.getHeight());
        assertEquals(Color.RED, out.getPixel(512, 128));
        // y = 260 is just below the red band, which ends at 256.
        assertEquals(Color.BLUE, out.getPixel(512, 260));
    }

    @Test
    public void horizontalJoinChainsPicturesInPickOrder() throws Exception {
        picture(200, 300, Color.RED);
        picture(100, 100, Color.BLUE);
        picture(50, 300, Color.GREEN);
        // Tapped as green, blue, red, so the output runs left to right in that order.
        SplitOriActivity screen = openFromPicker(5, pictures.size(), SplitOriActivity.class, 2, 1, 0);
        assertEquals(screen.getString(R.string.split_heng), screen.mDataBinding.tvSplitOriTitle.getText().toString());
        waitFor(() -> screen.mDataBinding.ivSplitOriImg.getSWidth() > 0);

        // Green 50x300, blue 100x100 at height 300 (300x300), then red 200x300 as it is.
        Bitmap out = savePicture(screen, screen.mDataBinding.tvSplitOriSave);
        // The first pick's height of 300 is kept, so the widths are 50 + 300 + 200 = 550.
        assertEquals(550, out.getWidth());
        assertEquals(300, out.getHeight());
        assertEquals(Color.GREEN, out.getPixel(25, 150));
        // x = 200 falls in the blue band (50 to 350) and x = 450 in the red band (350 to 550).
        assertEquals(Color.BLUE, out.getPixel(200, 150));
        assertEquals(Color.RED, out.getPixel(450, 150));
    }

    @Test
    public void joinLeavesOutPicturesThatCannotBeDecoded() throws Exception {
        notAPicture("bad0.png");
        picture(100, 100, Color.BLUE);
        notAPicture("bad1.png");
        picture(50, 100, Color.RED);
        // Four rows are listed, but only two of them are in pictures, hence the literal 4. The
        // first argument is the same as in the horizontal test.
        SplitOriActivity screen = openFromPicker(5, 4, SplitOriActivity.class, 0, 1, 2, 3);
        waitFor(() -> screen.mDataBinding.ivSplitOriImg.getSWidth() > 0);
        // Only blue 100x100 and red 50x100 are left, side by side: 100 + 50 = 150 wide and 100
        // high.
        assertEquals(150, screen.mDataBinding.ivSplitOriImg.getSWidth());
        assertEquals(100, screen.mDataBinding.ivSplitOriImg.getSHeight());
    }

    @Test
    public void freePuzzleDrawsEachPictureInItsPieceAndSavesTheView() throws Exception {
        SplitFreeActivity screen = openFree();
        // Three pictures: 4 slant and 4 straight layouts; the first is slant, three columns.
        assertEquals(8, screen.mDataBinding.rvPuzzleLayout.getAdapter().getItemCount());
        int w = screen.mDataBinding.puzzleView.getWidth();
        int h = screen.mDataBinding.puzzleView.getHeight();
        Bitmap shown = draw(screen.mDataBinding.puzzleView);
        // These sample points are the centres of the three column thirds: w/6, w/2 and 5w/6.
        assertEquals(Color.RED, shown.getPixel(w / 6, h / 2));
        assertEquals(Color.BLUE, shown.getPixel(w / 2, h / 2));
        assertEquals(Color.GREEN, shown.getPixel(w * 5 / 6, h / 2));
        // The cut between the first two pieces is slanted: x = w/3 + 0.06w at the top.
        assertEquals(Color.RED, shown.getPixel(w / 3 + w / 25, 2));
        // The same column is red at the top and blue at the bottom, so the cut leans left as it
        // goes down.
        assertEquals(Color.BLUE, shown.getPixel(w / 3 + w / 25, h - 3));

        Bitmap out = savePicture(screen, screen.mDataBinding.tvSplitFreeSave);
        assertEquals(w, out.getWidth());
        assertEquals(h, out.getHeight());
        assertEquals(Color.GREEN, out.getPixel(w * 5 / 6, h / 2));
    }

    @Test
    public void pickingAnotherLayoutRedrawsTheLoadedPictures() throws Exception {
        SplitFreeActivity screen = openFree();
        RecyclerView list = screen.mDataBinding.rvPuzzleLayout;
        // Item 6: straight theme 2, a row of one over a row of two.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int w = screen.mDataBinding.puzzleView.getWidth();
        int h = screen.mDataBinding.puzzleView.getHeight();
        Bitmap shown = draw(screen.mDataBinding.puzzleView);
        // The top half is one piece, so red is sampled at the centre of that half; the lower half
        // is split at w/2.
        assertEquals(Color.RED, shown.getPixel(w / 2, h / 4));
        assertEquals(Color.BLUE, shown.getPixel(w / 4, h * 3 / 4));
        assertEquals(Color.GREEN, shown.getPixel(w * 3 / 4, h * 3 / 4));
    }

    private SplitFreeActivity openFree() throws Exception {
        picture(300, 200, Color.RED);
        picture(100, 400, Color.BLUE);
        picture(250, 250, Color.GREEN);
        SplitFreeActivity screen = openFromPicker(4, pictures.size(), SplitFreeActivity.class, 0, 1, 2);
        // The pictures load off the main thread; idling afterwards lets the puzzle view lay out
        // and draw them.
        waitFor(() -> screen.mBmpList.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Bitmap draw(View view) {
        // Needs a laid-out view: createBitmap throws when the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void notAPicture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // These text bytes can't be decoded as an image, yet the media row makes the file show up
        // in the picker.
        Files.write(file.toPath(), "not a picture".getBytes());
        TestSupport.row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getPath(), 0);
    }

    private void picture(int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Names run p0, p1, … in the order the pictures were added, so each file is distinct.
        pictures.add(TestSupport.picture(bitmap, "p" + pictures.size(), 0));
    }
}
