/*
 * Builds folder paths named by MGlobalStatic.folderName, either under internal storage or
 * preferring the app's external files directory. It also creates folders along with any missing
 * parents.
 */
package common.exhibition.utils;

import com.jalvonex.common.data.MGlobalContext;

import common.exhibition.data.MGlobalStatic;

import java.io.File;

/**
 * 展会库的存储目录: 应用内部目录及外部存储下的folderName
 */
public class MFileUtil {

    public static void createNewFolder(String path) {
        new File(path).mkdirs();
    }

    public static String getDir() {
        return new File(MGlobalContext.getContext().getFilesDir(), MGlobalStatic.folderName).getPath();
    }

    public static String getRootDir() {
        File external = MGlobalContext.getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the path falls
        // back to internal storage.
        File root = external != null ? external : MGlobalContext.getContext().getFilesDir();
        return new File(root, MGlobalStatic.folderName).getPath();
    }
}
