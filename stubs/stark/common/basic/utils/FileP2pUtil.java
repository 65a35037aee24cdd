/*
 * Stand-in for the app maker's base library (stark.common.basic): copies a file from the app's
 * private folder into the public Movies folder.
 */
package stark.common.basic.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class FileP2pUtil {

    /**
     * The path of the public copy, or null when the copy failed.
     */
    public static String copyPrivateVideoToPublic(Context context, String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File dest = new File(dir, new File(path).getName());
        if (!FileUtils.copy(new File(path), dest)) return null;
        MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, null, null);
        return dest.getAbsolutePath();
    }
}
