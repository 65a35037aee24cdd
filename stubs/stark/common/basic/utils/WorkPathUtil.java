/*
 * Stand-in for the app maker's base library (stark.common.basic): the app's work folder, under its
 * external files folder.
 */
package stark.common.basic.utils;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class WorkPathUtil {

    public static String getWorkDir(String dir) {
        File base = Utils.getApp().getExternalFilesDir(null);
        File folder = new File(base == null ? Utils.getApp().getFilesDir() : base, dir);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * A new .mp4 path in the work folder, named after the source file.
     */
    public static String generateVideoFilePath(String srcPath) {
        String name = new File(srcPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return getWorkDir("/video") + "/" + name + "_" + System.currentTimeMillis() + ".mp4";
    }
}
