/*
 * Converts density-independent pixels to pixels using the system display density.
 */
package android.pattern.util;

import android.content.res.Resources;

/**
 * dp与px转换, 使用系统的屏幕密度
 */
public class PixelUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds positive values: 3dp at density 1.5 is 4.5 + 0.5 =
        // 5.0, giving 5px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
