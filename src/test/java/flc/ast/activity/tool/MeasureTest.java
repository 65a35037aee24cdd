/*
 * Tests the measuring tools, each reached as a user would reach it: open clicks a button on
 * HomeActivity and builds whatever activity that click started. Sensor readings are pushed through
 * the shadow SensorManager by feed, or by aim for an accelerometer reading pointed at an angle.
 * The tests then check the computed angles, heights and tips, as well as how each tool behaves
 * when the camera permission is missing. Only tests that call grantCamera have the camera
 * permission.
 */
package flc.ast.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.otaliastudios.cameraview.controls.Facing;
import com.stark.camera.kit.height.AltimeterHelpDialog;
import com.stark.camera.kit.height.AltimeterRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import databinding.ActivityCorrectBinding;
import databinding.ActivityHeightMeasureBinding;
import databinding.ActivityHmResultBinding;
import databinding.ActivityRulerBinding;
import fghh.st.stg.R;
import flc.ast.HomeActivity;

/**
 * The measuring tools opened from the home screen: ruler, angle, height, magnifier, level, mirror.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    private static final float G = SensorManager.GRAVITY_EARTH;
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int homeButton) throws Exception {
        // A fresh home screen is built on each call, so the intent read below is the one this
        // click started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(homeButton).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The unchecked cast follows the caller's variable type; a mismatch fails with
        // ClassCastException at the assignment.
        return (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private void grantCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private static void feed(int type, float... values) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Application.SENSOR_SERVICE);
        // The event goes to every listener registered for a sensor of this type; the timestamp
        // value is not checked.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(type)).setValues(values).setTimestamp(1).build());
        // Runs UI updates that the listeners post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Accelerometer reading with the camera axis {@code degrees} above the horizontal. */
    private static void aim(double degrees) {
        double e = Math.toRadians(degrees);
        // Gravity splits between y (G cos e) and z (−G sin e). For aim(30), y = 8.49 and z =
        // −4.90; for aim(−45), y = z = 6.94.
        feed(Sensor.TYPE_ACCELEROMETER, 0, (float) (G * Math.cos(e)), (float) (-G * Math.sin(e)));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void rulerIsDrawnInMillimetresForTheDensity() throws Exception {
        RulerActivity ruler = open(R.id.tvHomeRuler);
        ActivityRulerBinding b = ruler.mDataBinding;
        assertEquals(View.VISIBLE, b.rulerLayout.getVisibility());
        assertEquals(View.GONE, b.angleLayout.getVisibility());
        // Pixels per millimetre: with an xdpi of 320 this is about 12.6, so the 5 cm cell would
        // start near 630 px.
        float mmPx = ruler.getResources().getDisplayMetrics().xdpi / 25.4f;
        ViewGroup cells = (ViewGroup) b.rulerLayout;
        View cm5 = cells.getChildAt(5);
        assertEquals("5", text((TextView) cm5));
        // Each child is one centimetre cell, and the child at index 5 begins at 50 mm.
        assertEquals(Math.round(50 * mmPx), cm5.getTop());
        assertEquals(Math.round(10 * mmPx), cm5.getHeight());
        LayerDrawable ticks = (LayerDrawable) cm5.getBackground();
        assertEquals(10, ticks.getNumberOfLayers());
        // Tick layer i is inset from the top by i millimetres, cut to an int, so ticks sit one
        // millimetre apart.
        assertEquals((int) (7 * mmPx), ticks.getLayerInsetTop(7));
        assertEquals(mmPx, ticks.getLayerInsetTop(8) - ticks.getLayerInsetTop(7), 1);
    }

    @Test
    public void angleFollowsPitchAndCalibrateMakesItZero() throws Exception {
        grantCamera();
        RulerActivity angle = open(R.id.tvHomeAngle);
        ActivityRulerBinding b = angle.mDataBinding;
        assertEquals(View.VISIBLE, b.angleLayout.getVisibility());
        assertEquals(View.GONE, b.permissionView.getVisibility());
        feed(Sensor.TYPE_MAGNETIC_FIELD, 0, 20, -40);
        // Tilted 30 degrees from lying flat.
        feed(Sensor.TYPE_ACCELEROMETER, 0, G * 0.5f, G * (float) Math.cos(Math.PI / 6));
        assertEquals(-30, b.angleView.getAngle(), 0.01);
        assertEquals("30°", text(b.tvAngle));
        // The detail text shows the angle and its complement, 90 − 30 = 60.
        assertEquals("30°\n60°", text(b.tvAngleDetail));

        b.calibrateView.performClick();
        assertEquals(0, b.angleView.getAngle(), 0);
        // Once calibrated, the detail reads the offset with one decimal instead of the
        // angle/complement pair.
        assertEquals("0.0°", text(b.tvAngleDetail));
        feed(Sensor.TYPE_ACCELEROMETER, 0, G * (float) Math.sin(Math.PI / 4), G * (float) Math.cos(Math.PI / 4));
        // A 45-degree tilt minus the 30 degrees stored by calibration gives 15, shown as −15 on
        // the view.
        assertEquals(-15, b.angleView.getAngle(), 0.01);
        assertEquals("15°\n75°", text(b.tvAngleDetail));
    }

    @Test
    public void refusedCameraKeepsAnglePermissionViewUntilGranted() throws Exception {
        RulerActivity angle = open(R.id.tvHomeAngle);
        ActivityRulerBinding b = angle.mDataBinding;
        assertEquals(View.VISIBLE, b.permissionView.getVisibility());
        // Without the permission, the tap leaves the permission view shown.
        b.tvRulerGetPermission.performClick();
        assertEquals(View.VISIBLE, b.permissionView.getVisibility());
        grantCamera();
        b.tvRulerGetPermission.performClick();
        assertEquals(View.GONE, b.permissionView.getVisibility());
    }

    @Test
    public void heightOfObjectOnTheGroundFromTwoSightings() throws Exception {
        grantCamera();
        HeightMeasureActivity hm = open(R.id.tvHomeHeight);
        ActivityHeightMeasureBinding b = hm.mDataBinding;
        b.tvHmTitle2.performClick();
        // The selected mode tab is the one with a background.
        assertTrue(b.tvHmTitle2.getBackground() != null && b.tvHmTitle1.getBackground() == null);
        b.ivHmTip.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AltimeterHelpDialog);
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(hm.getString(R.string.step_text1), text(b.tvStep));
        aim(-45);
        // Each tap on the button records the current aim as the next sighting.
        b.ivHmComp.performClick();
        assertEquals(hm.getString(R.string.step_text3), text(b.tvStep));
        aim(30);
        b.ivHmComp.performClick();
        assertEquals(hm.getString(R.string.step_text1), text(b.tvStep));

        // Eye at 170 cm, foot 45 degrees down: 170 cm away; top 30 degrees up: 170 + 170 tan 30.
        Intent next = shadowOf(hm).getNextStartedActivity();
        assertEquals(HmResultActivity.class.getName(), next.getComponent().getClassName());
        HmResultActivity result = Robolectric.buildActivity(HmResultActivity.class, next).setup().get();
        ActivityHmResultBinding r = result.mDataBinding;
        // 170 cm eye height: foot at 45 degrees down gives a distance of 170 / tan 45 = 170, and
        // the height is 170 + 170 × 0.577 = 268.15 cm.
        assertEquals(170 * (1 + Math.tan(Math.toRadians(30))), HmResultActivity.ret.destHeight, 0.01);
        assertEquals("30.00°", text(r.tvHmResultUp));
        assertEquals("-45.00°", text(r.tvHmResultDown));
        // Results are shown in metres with two decimals: 170 cm reads 1.70m and 268.15 cm reads
        // 2.68m.
        assertEquals("1.70m", text(r.tvHmResultDistance));
        assertEquals("2.68m", text(r.tvHmResultHeight));
        r.tvHmResultRePlay.performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void heightOfRaisedObjectFromThreeSightings() throws Exception {
        grantCamera();
        HeightMeasureActivity hm = open(R.id.tvHomeHeight);
        ActivityHeightMeasureBinding b = hm.mDataBinding;
        b.tvHmTitle1.performClick();
        // A sight line at the horizon never meets the ground: the step is not taken.
        aim(0);
        b.ivHmComp.performClick();
        assertEquals(hm.getString(R.string.step_text1), text(b.tvStep));
        aim(-30);
        b.ivHmComp.performClick();
        assertEquals(hm.getString(R.string.step_text2), text(b.tvStep));
        aim(10);
        b.ivHmComp.performClick();
        assertEquals(hm.getString(R.string.step_text3), text(b.tvStep));
        aim(40);
        b.ivHmComp.performClick();

        // Distance 170 / tan 30; height between the sight lines 10 and 40 degrees up.
        AltimeterRet ret = HmResultActivity.ret;
        double distance = 170 / Math.tan(Math.toRadians(30));
        assertEquals(distance, ret.destDistance, 0.01);
        // The distance is 170 / 0.577 = 294.45 cm, and 294.45 × (0.839 − 0.176) gives about 195.2
        // cm.
        assertEquals(distance * (Math.tan(Math.toRadians(40)) - Math.tan(Math.toRadians(10))), ret.destHeight, 0.01);
        assertEquals(10, ret.angleToBottom, 0.01);
    }

    @Test
    public void refusedCameraStopsHeightAndClosesLevel() throws Exception {
        HeightMeasureActivity hm = open(R.id.tvHomeHeight);
        aim(-45);
        hm.mDataBinding.ivHmComp.performClick();
        hm.mDataBinding.ivHmTip.performClick();
        // Without the camera permission, neither the sighting nor the help tap does anything.
        assertEquals(hm.getString(R.string.step_text1), text(hm.mDataBinding.tvStep));
        assertNull(ShadowDialog.getLatestDialog());

        CorrectActivity level = open(R.id.tvHomeLevel);
        // The level screen finishes itself when the permission is missing.
        assertTrue(level.isFinishing());
    }

    @Test
    public void magnifierZoomIsProgressOverHundred() throws Exception {
        grantCamera();
        MagnifierActivity magnifier = open(R.id.tvHomeMagnifier);
        magnifier.mDataBinding.seekBar.setProgress(50);
        // Zoom equals progress / 100, so 50 gives 0.5.
        assertEquals(0.5f, magnifier.mDataBinding.cameraView.getZoom(), 0);
    }

    @Test
    public void levelTipIsBlueNearLevelAndRedOtherwise() throws Exception {
        grantCamera();
        CorrectActivity level = open(R.id.tvHomeLevel);
        ActivityCorrectBinding b = level.mDataBinding;
        // A small sideways x of 0.1 counts as level; 1.5 does not.
        feed(Sensor.TYPE_ACCELEROMETER, 0.1f, 0, G);
        assertEquals(level.getString(R.string.pendant_correct_tip), text(b.tvCorrectTip));
        assertEquals(Color.BLUE, b.tvCorrectTip.getCurrentTextColor());
        feed(Sensor.TYPE_ACCELEROMETER, 1.5f, 0, G);
        assertEquals(level.getString(R.string.pendant_no_correct_tip), text(b.tvCorrectTip));
        assertEquals(Color.RED, b.tvCorrectTip.getCurrentTextColor());
        assertTrue(b.ivCorrectLine.getAnimation() instanceof RotateAnimation);
    }

    @Test
    public void mirrorUsesFrontCamera() throws Exception {
        grantCamera();
        MirrorActivity mirror = open(R.id.tvHomeMirror);
        assertEquals(Facing.FRONT, mirror.mDataBinding.cameraView.getFacing());
    }
}
