/*
 * Stand-in for the app maker's base library (stark.common.basic): new file paths in the work
 * folder.
 */
package stark.common.basic.utils;

import java.io.File;

public class FileUtil {

    private static int counter;

    public static synchronized String generateFilePath(String dir, String suffix) {
        return WorkPathUtil.getWorkDir(dir) + "/" + System.currentTimeMillis() + "_" + (counter++) + suffix;
    }

    /**
     * As above, the name starting with the source file's name.
     */
    public static synchronized String generateFilePath(String dir, String suffix, String srcPath) {
        String name = new File(srcPath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return WorkPathUtil.getWorkDir(dir) + "/" + name + "_" + System.currentTimeMillis() + "_" + (counter++) + suffix;
    }
}
