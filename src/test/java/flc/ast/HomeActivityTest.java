/*
 * Checks the home screen and the manifest under Robolectric. One test clicks each Button in the
 * home grid, reads the activity it started together with the static field that activity takes its
 * mode from, and compares the result with a map keyed by button text. The other creates every
 * activity listed in the manifest, with public static inputs pointed at a generated PNG and an
 * ffmpeg-made MP4, and expects each to reach RESUMED. PreviewActivity is the one exception: it may
 * instead finish.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridLayout;

import androidx.lifecycle.Lifecycle;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import flc.ast.activity.picture.SelPictureActivity;
import flc.ast.activity.tool.CameraActivity;
import flc.ast.activity.tool.CorrectActivity;
import flc.ast.activity.tool.HeightMeasureActivity;
import flc.ast.activity.tool.MagnifierActivity;
import flc.ast.activity.tool.MirrorActivity;
import flc.ast.activity.tool.RulerActivity;
import flc.ast.activity.video.SelVideoActivity;

/**
 * The start: the launcher intent opens the home screen, each button starts its screen with its
 * static set, and every screen of the manifest opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the launcher activity through create, start and resume.
     */
    private Activity launch() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void eachHomeButtonStartsItsScreenWithItsStatic() throws Exception {
        Activity home = launch();
        GridLayout grid = home.findViewById(fghh.st.stg.R.id.glHome);
        Map<String, String> expected = new LinkedHashMap<>();
        // A label's index is the picker kind it expects, so "Filter" maps to kind 1 and "Text" to
        // kind 8.
        String[] picture = {"Graffiti", "Filter", "Adjust", "Join vertical", "Puzzle", "Join horizontal", "Cut", "Sticker", "Text"};
        for (int i = 0; i < picture.length; i++) expected.put(picture[i], "SelPictureActivity kind " + i);
        String[] video = {"Video filter", "Clip", "Merge", "Reverse", "Rotate", "Format"};
        // Kind 4 is skipped, so "Rotate" expects kind 5 and "Format" kind 6.
        int[] videoKinds = {0, 1, 2, 3, 5, 6};
        for (int i = 0; i < video.length; i++) expected.put(video[i], "SelVideoActivity kind " + videoKinds[i]);
        expected.put("Camera", "CameraActivity mark false");
        expected.put("Watermark camera", "CameraActivity mark true");
        expected.put("Ruler", "RulerActivity ruler true");
        expected.put("Angle", "RulerActivity ruler false");
        expected.put("Height", "HeightMeasureActivity");
        expected.put("Magnifier", "MagnifierActivity");
        expected.put("Level", "CorrectActivity");
        expected.put("Mirror", "MirrorActivity");

        // Map.equals ignores order, so only the pairs must match; two buttons with the same text
        // would share one entry and the maps would differ in size.
        Map<String, String> started = new LinkedHashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Children that are not Buttons are neither clicked nor recorded.
            if (!(grid.getChildAt(i) instanceof Button)) continue;
            Button button = (Button) grid.getChildAt(i);
            // Resetting both kinds to -1 before each click makes a value left over from an earlier
            // button show as "kind -1" and fail the comparison.
            SelPictureActivity.kind = -1;
            SelVideoActivity.kind = -1;
            button.performClick();
            // This takes the intent off the shadow's queue; a click that started nothing leaves
            // next null and the test throws on the following line.
            Intent next = shadowOf(home).getNextStartedActivity();
            String name = next.getComponent().getShortClassName();
            // Keeps the simple class name: ".activity.tool.RulerActivity" becomes "RulerActivity".
            name = name.substring(name.lastIndexOf('.') + 1);
            if (name.equals("SelPictureActivity")) name += " kind " + SelPictureActivity.kind;
            if (name.equals("SelVideoActivity")) name += " kind " + SelVideoActivity.kind;
            // isMark and isRuler are read after the click, so they hold what the button set before
            // starting the screen.
            if (name.equals("CameraActivity")) name += " mark " + CameraActivity.isMark;
            if (name.equals("RulerActivity")) name += " ruler " + RulerActivity.isRuler;
            started.put(button.getText().toString(), name);
        }
        assertEquals(expected, started);
    }

    @Test
    public void everyManifestActivityOpensToResumed() throws Exception {
        File picture = new File(context.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File video = new File(context.getCacheDir(), "in.mp4");
        // Uses ffmpeg from the machine's path to write a one-second 160x120 test pattern at 10
        // fps; waitFor blocks until it exits, and the assertion below shows the file was written.
        Runtime.getRuntime().exec(new String[]{"ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=10:duration=1", "-pix_fmt", "yuv420p", video.getPath()}).waitFor();
        assertTrue(video.length() > 0);

        // Granted up front, so screens that check camera or media access find it already held.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The manifest must declare exactly 25 activities; adding or removing a screen means
        // changing this count.
        assertEquals(25, activities.length);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            setStatic(type, "imgPath", picture.getPath());
            setStatic(type, "videoPath", video.getPath());
            // Screens in a package whose name ends with "video" get two video paths and all others
            // two picture paths, each in a new ArrayList.
            setStatic(type, "listPath", new ArrayList<>(type.getPackage().getName().endsWith("video")
                    ? Arrays.asList(video.getPath(), video.getPath())
                    : Arrays.asList(picture.getPath(), picture.getPath())));
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            // Lets screens that load or finish through posted work settle before their state is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            // An activity that is not a LifecycleOwner counts as not resumed.
            boolean resumed = activity instanceof androidx.lifecycle.LifecycleOwner
                    && ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
            // PreviewActivity has no picture to show without a shot, and closes.
            if (!resumed && !(info.name.endsWith("PreviewActivity") && activity.isFinishing())) failed.add(info.name);
            // Each screen is torn down before the next is built.
            controller.pause().stop().destroy();
        }
        // Failures are gathered rather than asserted one at a time, so the message names every
        // screen that did not resume.
        assertFalse(failed.toString(), !failed.isEmpty());
    }

    /**
     * getField finds public fields only, declared or inherited; a class without one of that name
     * is skipped, and a field whose type the value does not fit, such as an int given a String, is
     * left unchanged.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        try {
            Field field = type.getField(name);
            if (field.getType().isInstance(value) || field.getType() == List.class) field.set(null, value);
        } catch (NoSuchFieldException ignored) {
        }
    }
}
