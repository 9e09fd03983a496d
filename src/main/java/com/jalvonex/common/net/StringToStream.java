/*
 * Wraps a string's UTF-8 bytes in an in-memory input stream; if the conversion throws, including
 * on null input, it returns null instead.
 */
package com.jalvonex.common.net;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 字符串转inputStream
 *
 */
public class StringToStream {
    public static InputStream transformInputStream(String strs) {
        InputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(strs.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
