package flc.ast.activity.picture;

import static flc.ast.TestSupport.openFromPicker;
import static flc.ast.TestSupport.savePicture;
import static flc.ast.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import flc.ast.TestSupport;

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
        FilterActivity screen = openFromPicker(1, 1, FilterActivity.class, 0);
        tap(screen.mDataBinding.rvPictureFilterList, 1);
        Bitmap out = savePicture(screen, screen.mDataBinding.tvPictureFilterSave);
        // "Warm" #603A10 over #204060 by LIGHTEN keeps the lighter of each channel.
        assertEquals(0xFF604060, out.getPixel(20, 15));
        assertEquals(0xFFFFFFFF, out.getPixel(0, 15));
    }

    @Test
    public void adjustSavesTheBrightenedPicture() throws Exception {
        AdjustActivity screen = openFromPicker(2, 1, AdjustActivity.class, 0);
        // The slider's end is brightness 2, which doubles each channel.
        screen.mDataBinding.sbAdjustBrightness.setProgress(100);
        Bitmap out = savePicture(screen, screen.mDataBinding.tvAdjustSave);
        assertEquals(0xFF4080C0, out.getPixel(20, 15));
    }

    @Test
    public void cutSavesTheCentreAtThePickedRatio() throws Exception {
        CutActivity screen = openFromPicker(6, 1, CutActivity.class, 0);
        tap(screen.mDataBinding.rvCutList, 2);
        Bitmap out = savePicture(screen, screen.mDataBinding.tvCutSave);
        // 3:4 of 40x30 is 22x30, the blue columns 9..30 and nothing of the white sides.
        assertEquals(22, out.getWidth());
        assertEquals(30, out.getHeight());
        assertEquals(BLUE, out.getPixel(0, 0));
        assertEquals(BLUE, out.getPixel(21, 29));
    }
}
