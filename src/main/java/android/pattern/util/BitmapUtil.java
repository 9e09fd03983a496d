/*
 * Decodes a drawable resource into a Bitmap at the decoder's default options.
 */
package android.pattern.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 资源图片读取
 */
public class BitmapUtil {

    public static Bitmap getBitmapFromResources(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }
}
