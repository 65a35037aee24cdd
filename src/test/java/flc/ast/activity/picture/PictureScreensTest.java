package flc.ast.activity.picture;

import static flc.ast.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import flc.ast.HomeActivity;
import flc.ast.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The filter, adjust and cut screens, each opened from SelPictureActivity on a 40x30 picture whose
 * centre columns 9..30 are #204060 and the rest white; the saved PNG is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {

    private static final int BLUE = 0xFF204060;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                bitmap.setPixel(x, y, x >= 9 && x <= 30 ? BLUE : 0xFFFFFFFF);
            }
        }
        Robolectric.setupContentProvider(TestSupport.Media.class, MediaStore.AUTHORITY);
        TestSupport.picture(bitmap, "pic", 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void filterSavesThePictureUnderThePickedTint() throws Exception {
        FilterActivity screen = open(1, FilterActivity.class);
        clickItem(screen.mDataBinding.rvPictureFilterList, 1);
        Bitmap out = save(screen, screen.mDataBinding.tvPictureFilterSave);
        // "Warm" #603A10 over #204060 by LIGHTEN keeps the lighter of each channel.
        assertEquals(0xFF604060, out.getPixel(20, 15));
        assertEquals(0xFFFFFFFF, out.getPixel(0, 15));
    }

    @Test
    public void adjustSavesTheBrightenedPicture() throws Exception {
        AdjustActivity screen = open(2, AdjustActivity.class);
        // The slider's end is brightness 2, which doubles each channel.
        screen.mDataBinding.sbAdjustBrightness.setProgress(100);
        Bitmap out = save(screen, screen.mDataBinding.tvAdjustSave);
        assertEquals(0xFF4080C0, out.getPixel(20, 15));
    }

    @Test
    public void cutSavesTheCentreAtThePickedRatio() throws Exception {
        CutActivity screen = open(6, CutActivity.class);
        clickItem(screen.mDataBinding.rvCutList, 2);
        Bitmap out = save(screen, screen.mDataBinding.tvCutSave);
        // 3:4 of 40x30 is 22x30, the blue columns 9..30 and nothing of the white sides.
        assertEquals(22, out.getWidth());
        assertEquals(30, out.getHeight());
        assertEquals(BLUE, out.getPixel(0, 0));
        assertEquals(BLUE, out.getPixel(21, 29));
    }

    /** Picks the test picture in SelPictureActivity of this kind and opens the screen it starts. */
    private <T extends Activity> T open(int kind, Class<T> screen) throws Exception {
        SelPictureActivity.kind = kind;
        SelPictureActivity sel = Robolectric.buildActivity(SelPictureActivity.class).setup().get();
        RecyclerView list = sel.mDataBinding.b;
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickItem(list, 0);
        click(sel.mDataBinding.d);
        Intent next = shadowOf(sel).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Taps save and waits for the home screen; returns the picture written to the album. */
    private Bitmap save(Activity screen, View saveView) throws Exception {
        click(saveView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Bitmap out = BitmapFactory.decodeFile(TestSupport.Media.saved.getPath());
        assertNotNull(out);
        return out;
    }

    private static void clickItem(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
