/*
 * Applies the shared WebView settings: JavaScript on, UTF-8 as the default text encoding, and
 * single-column layout.
 */
package com.jalvonex.common.utils;

import android.webkit.WebSettings;

/**
 * webview util
 */
public class MWebviewUtil {

    // --------------------- 设置WebViewSetting -------------------
    public static void setWebViewCommonSetting(WebSettings webSetting) {
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


}
