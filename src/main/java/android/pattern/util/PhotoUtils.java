/*
 * Saves a bitmap as a timestamp-named PNG under the app's external "photos" directory.
 */
package android.pattern.util;

import android.graphics.Bitmap;
import android.pattern.BaseApplication;

import java.io.File;

/**
 * 照片保存到外部存储
 */
public class PhotoUtils {

    /**
     * @return 保存的文件路径, 失败时为""
     */
    public static String savePhotoToSDCard(Bitmap bitmap) {
        File dir = BaseApplication.getInstance().getExternalFilesDir("photos");
        // getExternalFilesDir returns null when external storage is unavailable; a null bitmap or
        // a directory that cannot be created also gives the empty result.
        if (bitmap == null || dir == null || (!dir.exists() && !dir.mkdirs())) {
            return "";
        }
        // The name is the current time in milliseconds, so two saves in the same millisecond
        // target the same file.
        String path = new File(dir, System.currentTimeMillis() + ".png").getPath();
        ImageUtils.saveBitmap(bitmap, path);
        // Success is judged by whether the file exists after the save.
        return new File(path).exists() ? path : "";
    }
}
