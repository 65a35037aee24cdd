/*
 * Tests the camera screen under Robolectric, with the AddressBook shadow standing in as the device
 * geocoder. Tests launch CameraActivity and click its controls. deviceIn sets the GPS fix and the
 * address the geocoder returns, and shoot hands the camera view a JPEG. previewOf follows the
 * camera screen into the PreviewActivity it starts, and savedPicture waits for the save toast
 * before decoding the file the media provider recorded. Static state such as CameraActivity.isMark
 * and the AddressBook fields outlives each test, so setUp resets it.
 */
package flc.ast.activity.tool;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static flc.ast.TestSupport.click;
import static flc.ast.TestSupport.tap;
import static flc.ast.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.otaliastudios.cameraview.TestShots;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.filters.BlackAndWhiteFilter;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import databinding.ActivityCameraBinding;
import fghh.st.stg.R;
import flc.ast.TestSupport;
import stark.common.basic.utils.SPUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.AddressBook.class)
public class CameraTest {

    /**
     * The stored value runs province/city/district/weather. The mark texts join the place parts
     * without slashes, and the weather is shown on its own.
     */
    private static final String HANGZHOU = "Zhejiang/Hangzhou/Xihu/Overcast";
    private final Application app = RuntimeEnvironment.getApplication();
    private PreviewActivity preview;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(CAMERA, ACCESS_FINE_LOCATION);
        // The flag is static and selects the watermark camera, so it is cleared before every test.
        CameraActivity.isMark = false;
        // Reset so that a later wait on asked > 0 sees only the lookups made by the current test.
        AddressBook.asked = 0;
        Robolectric.setupContentProvider(TestSupport.Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void moreTogglesSwitchCameraAndKeepDelayAndAutoSave() {
        ActivityCameraBinding b = launch().mDataBinding;
        click(b.ivCameraMore);
        assertEquals(View.VISIBLE, b.llCameraMore.getVisibility());
        click(b.llCameraDelay);
        // Choosing the delay also closes the more panel.
        assertEquals(View.GONE, b.llCameraMore.getVisibility());
        click(b.ivCameraAutoSave);
        click(b.llCameraTouch);
        click(b.llCameraFlash);
        click(b.ivCameraReversal);
        assertEquals(GestureAction.TAKE_PICTURE_SNAPSHOT, b.cameraView.getGestureAction(Gesture.TAP));
        assertEquals(Flash.TORCH, b.cameraView.getFlash());
        assertEquals(Facing.FRONT, b.cameraView.getFacing());

        click(b.ivCameraStart);
        assertEquals("3", b.tvCameraTip.getText().toString());
        assertFalse(b.ivCameraStart.isEnabled());
        // A 3-second countdown plus 100 ms of slack, so the last tick has run and the tip is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, b.tvCameraTip.getVisibility());

        ActivityCameraBinding again = launch().mDataBinding;
        // A second launch reads the saved settings: the delay and auto-save icons keep their tint,
        // but the flash is back to off.
        assertEquals(0xFF29B6F6, color(again.ivCameraDelay));
        assertEquals(0xFF4CAF50, color(again.ivCameraAutoSave));
        assertEquals(Flash.OFF, again.cameraView.getFlash());
    }

    @Test
    public void filterPickSetsCameraFilter() {
        ActivityCameraBinding b = launch().mDataBinding;
        click(b.tvCameraFilter);
        tap(b.rvCameraFilter, 2);
        assertTrue(b.cameraView.getFilter() instanceof BlackAndWhiteFilter);
        // The row at the tapped position shows the selection marker.
        assertEquals(View.VISIBLE, b.rvCameraFilter.getChildAt(2).findViewById(R.id.tvCameraFilterItemSel).getVisibility());
    }

    @Test
    public void locationFixFillsPickedMarkTexts() throws Exception {
        deviceIn("Hangzhou");
        ActivityCameraBinding b = launch().mDataBinding;
        // The address lookup runs off the main thread, so the test polls until the stored location
        // appears.
        waitFor(() -> HANGZHOU.equals(SPUtil.getString(app, "Location", "")));
        assertEquals(app.getString(R.string.get_location_suc), toast());
        click(b.tvCameraMark);
        assertEquals(View.VISIBLE, b.llCameraMark.getVisibility());
        tap(b.rvCameraMark, 2);
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd"));
        assertEquals(today, b.tvMark2Date.getText().toString());
        // The week text is worked out from today's date string with the same pattern the mark
        // uses.
        assertEquals(TimeUtils.getUSWeek(today, new SimpleDateFormat("yyyy.MM.dd")), b.tvMark2Week.getText().toString());
        assertEquals("ZhejiangHangzhouXihu", b.tvMark2Location.getText().toString());
        tap(b.rvCameraMark, 3);
        // Picking mark 3 hides the layout for mark 2; only one mark is shown at a time.
        assertEquals(View.GONE, b.rlMark2.getVisibility());
        assertEquals("Overcast", b.tvMark3Weather.getText().toString());
        assertEquals("ZhejiangHangzhou", b.tvMark3Location.getText().toString());
    }

    @Test
    public void shotOpensPreviewWhoseSaveWritesPicture() throws Exception {
        CameraActivity activity = launch();
        click(activity.mDataBinding.ivCameraStart);
        shoot(activity, 60, 40);
        // The start button is disabled while a shot is pending, and the delivered shot re-enables
        // it.
        assertTrue(activity.mDataBinding.ivCameraStart.isEnabled());
        click(previewOf(activity).mDataBinding.tvPreviewSave);
        Bitmap picture = savedPicture();
        assertEquals(60, picture.getWidth());
        // JPEG is lossy, so the colour is compared within a tolerance rather than exactly.
        assertNear(Color.BLUE, picture.getPixel(30, 20));
    }

    @Test
    public void watermarkCameraShotCarriesMarkAndSavesByItself() throws Exception {
        SPUtil.putString(app, "Location", HANGZHOU);
        // Auto-save is on here, so opening the preview saves on its own without a tap on save.
        SPUtil.putBoolean(app, "isAutoSave", true);
        CameraActivity.isMark = true;
        CameraActivity activity = launch();
        ActivityCameraBinding b = activity.mDataBinding;
        assertEquals("ZhejiangHangzhouXihu", b.tvMark0Location.getText().toString());
        // Maps the mark's top-left corner from container pixels onto the 200x300 shot, then moves
        // 2 px inward. For example, a left of 40 in a 400-wide container gives 40 * 200 / 400 + 2
        // = 22.
        int x = b.rlMark0.getLeft() * 200 / b.rlCameraMarkContainer.getWidth() + 2;
        int y = b.rlMark0.getTop() * 300 / b.rlCameraMarkContainer.getHeight() + 2;
        shoot(activity, 200, 300);
        previewOf(activity);
        Bitmap picture = savedPicture();
        assertNear(0xFFC62828, picture.getPixel(x, y));
        // Four pixels up and to the left lies outside the mark, where the blue shot shows through.
        assertNear(Color.BLUE, picture.getPixel(x - 4, y - 4));
    }

    @Test
    public void withoutLocationMarkButtonAsksAgain() throws Exception {
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(false);
        ActivityCameraBinding b = launch().mDataBinding;
        assertEquals(app.getString(R.string.please_open_location), toast());
        // Clears the launch toast so the next assertion sees only the toast from the mark tap.
        ShadowToast.reset();
        click(b.tvCameraMark);
        assertEquals(app.getString(R.string.please_open_location), toast());

        shadowOf(manager).setLocationEnabled(true);
        // With no address, the geocoder returns an empty list, so the lookup finds nothing.
        deviceIn(null);
        click(b.tvCameraMark);
        waitFor(() -> AddressBook.asked > 0);
        // Gives the lookup thread time to finish after it has queried the geocoder, before the
        // main looper runs what it posted.
        Thread.sleep(100);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(b.tvCameraMark);
        assertEquals(View.GONE, b.llCameraMark.getVisibility());

        deviceIn("Hangzhou");
        // Lets the main looper's delayed tasks run for 3 s, so a new lookup can now find the
        // address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> HANGZHOU.equals(SPUtil.getString(app, "Location", "")));
        click(b.tvCameraMark);
        assertEquals(View.VISIBLE, b.llCameraMark.getVisibility());
    }

    private CameraActivity launch() {
        // setup() takes the activity through create, start and resume; idle() then runs whatever
        // those steps posted.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The device's last fix, and the address Geocoder gives for it (none when city is null). */
    private void deviceIn(String city) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Locale.US is passed only because the Address constructor requires a locale.
        AddressBook.address = city == null ? null : new Address(Locale.US);
        if (city == null) return;
        AddressBook.address.setAdminArea("Zhejiang");
        AddressBook.address.setLocality(city);
        AddressBook.address.setSubLocality("Xihu");
    }

    /** The camera hands over a solid blue JPEG of this size. */
    private void shoot(CameraActivity activity, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        TestShots.deliver(activity.mDataBinding.cameraView, jpeg.toByteArray(), width, height);
        idle();
    }

    private PreviewActivity previewOf(CameraActivity activity) throws Exception {
        // Builds the preview screen from the intent the camera screen last started, so it gets the
        // shot that screen handed over.
        preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> preview.mDataBinding.ivPreview.getDrawable() != null);
        return preview;
    }

    private Bitmap savedPicture() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> app.getString(R.string.save_suc).equals(toast()));
        // Decodes the file whose path TestSupport.Media.saved holds.
        return BitmapFactory.decodeFile(TestSupport.Media.saved.getPath());
    }

    private static void assertNear(int expected, int actual) {
        // Shifts of 0, 8, 16 and 24 pick out the blue, green, red and alpha bytes. Each byte must
        // be within 11 of the expected one: 0xFF0503F8 passes against blue 0xFF0000FF, with
        // differences of 7, 3, 5 and 0.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 12);
        }
    }

    private static int color(ImageView view) {
        // Assumes the icon's drawable is a BitmapDrawable at least 17 px on each side.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(16, 16);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 500 × 10 ms, about 5 s. Sleeping lets background threads move on, and
        // idling runs what they post to the paused main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more, so a timeout fails here as an assertion.
        assertTrue(done.getAsBoolean());
    }

    /** The device's geocoder: answers every fix with the test's address. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        static Address address;
        /**
         * Volatile because the lookup thread increments it while the test thread reads it.
         */
        static volatile int asked;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            asked++;
            return address == null ? new ArrayList<>() : Collections.singletonList(address);
        }
    }
}
