package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import fghh.st.stg.R;
import flc.ast.activity.picture.SelPictureActivity;

import stark.common.basic.utils.FastClickUtil;

/**
 * What the screen tests share: the device's media store, the last toast's text and a user's tap.
 */
public class TestSupport {

    /** The latest toast's text, or null; blankj's ToastUtils shows it in its own view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * A tap that the fast-tap guard lets through; runs what it posts. The guard's last tap outlives
     * the test while the clock starts anew, so a tap may fall just after another test's: a second
     * after the guard has been asked is clear of its last tap either way.
     */
    public static void click(View view) {
        FastClickUtil.isFastClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a row of the list; runs what it posts. */
    public static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 10 s for done, running the main looper's work meanwhile. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Opens SelPictureActivity of this kind, waits for its count pictures, taps these rows and
     * next; opens the screen that it started, which must be this one.
     */
    public static <T extends Activity> T openFromPicker(int kind, int count, Class<T> screen, int... taps) throws Exception {
        SelPictureActivity.kind = kind;
        SelPictureActivity sel = Robolectric.buildActivity(SelPictureActivity.class).setup().get();
        RecyclerView list = sel.mDataBinding.rvSelPictureList;
        waitFor(() -> list.getAdapter().getItemCount() == count);
        for (int position : taps) {
            tap(list, position);
        }
        click(sel.mDataBinding.tvSelPictureRight);
        Intent next = shadowOf(sel).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Taps save on a picture screen, waits for the way home and the save_suc toast, and reads the
     * picture saved to the album.
     */
    public static Bitmap savePicture(Activity screen, View saveView) throws Exception {
        click(saveView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getString(R.string.save_suc), toast());
        Bitmap out = BitmapFactory.decodeFile(Media.saved.getPath());
        assertNotNull(out);
        return out;
    }

    /** A row as the device's media scanner adds it to the table of this uri (pictures or videos). */
    public static void row(Uri table, String path, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    /** The bitmap as a PNG file with its picture row; answers the path. */
    public static String picture(Bitmap bitmap, String name, long dateAdded) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file.getPath(), dateAdded);
        return file.getPath();
    }

    /**
     * The device's media store (set up with Robolectric.setupContentProvider): a table each of
     * pictures and videos, rows of the same date in the order added; a row inserted without a file,
     * as blankj's save2Album does, gets one, which {@link #saved} names.
     */
    public static class Media extends ContentProvider {

        /** The file of the last picture saved to the album. */
        public static File saved;
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            for (String table : new String[] {"images", "video"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
            }
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, selection, args, null, null, order == null ? null : order + ", _id");
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!values.containsKey(MediaStore.MediaColumns.DATA)) {
                saved = new File(getContext().getCacheDir(), "album.png");
                values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, saved.getPath());
            }
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = db.query(table(uri), new String[] {"_data"}, "_id = ?",
                    new String[] {String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
                row.moveToFirst();
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** content://media/external/images/media/3 -> images */
        private static String table(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }
}
