/*
 * Wraps URLEncoder and URLDecoder so callers get a string back instead of handling the checked
 * encoding exception.
 */
package com.jalvonex.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 格式化编码或者解码工具类
 */
public final class MUrlDeEncodeUtil {


    /**
     * Input that MStringUtil.isOK rejects yields an empty string. Otherwise the input is encoded
     * with the platform default charset.
     */
    public static String urlEncode(String uri) {
        if (MStringUtil.isOK(uri)) {
            return URLEncoder.encode(uri);
        } else {
            return "";
        }
    }

    /**
     * Returns an empty string when charset is not a supported charset.
     */
    public static String urlEncode(String uri, String charset) {
        String cvalue = "";
        try {
            cvalue = URLEncoder.encode(uri, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cvalue;
    }

    /**
     * Decodes with the platform default charset, and does not check the input first.
     */
    public static String urlDecode(String uri) {
        return URLDecoder.decode(uri);
    }
}
