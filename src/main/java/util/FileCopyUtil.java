/*
 * Thin wrappers over blankj FileUtils for resolving a path and for copying or moving files and
 * folders.
 */
package util;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * File and folder copies, handed on to blankj's FileUtils.
 */
public class FileCopyUtil {

    public static File toFile(String path) {
        return FileUtils.getFileByPath(path);
    }

    public static boolean copyFile(File src, File dest, FileUtils.OnReplaceListener listener, boolean isMove) {
        // isMove chooses move over copy, and the result is FileUtils' success flag; copyDir makes
        // the same calls.
        return isMove ? FileUtils.move(src, dest, listener) : FileUtils.copy(src, dest, listener);
    }

    public static boolean copyDir(File src, File dest, FileUtils.OnReplaceListener listener, boolean isMove) {
        return isMove ? FileUtils.move(src, dest, listener) : FileUtils.copy(src, dest, listener);
    }
}
