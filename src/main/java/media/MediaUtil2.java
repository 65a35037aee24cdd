/*
 * Queries MediaStore for the file paths of one media kind, newest first, and wraps each path in a
 * SelectMediaEntity that carries only that path.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.stark.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures (type 1) or videos (type 2) from the MediaStore, newest first.
 */
public class MediaUtil2 {

    public static List<SelectMediaEntity> loadMedia(Context context, int type) {
        // Any type other than 2, not only 1, reads pictures.
        Uri uri = type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA};
        List<SelectMediaEntity> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list; otherwise try-with-resources closes the cursor.
            if (cursor == null) return list;
            // Throws IllegalArgumentException if the DATA column is missing.
            int data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                SelectMediaEntity entity = new SelectMediaEntity();
                entity.setPath(cursor.getString(data));
                list.add(entity);
            }
        }
        return list;
    }
}
