/*
 * Builds Universal-Image-Loader display options that show one placeholder while loading, for an
 * empty URI and on failure, with memory and disk caching on.
 */
package android.pattern.util;

import android.pattern.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal-Image-Loader的默认显示选项
 */
public class ImageLoadOptions {

    public static DisplayImageOptions getOptions() {
        // Returns a new options object on each call.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
