package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's framework entry point (not served on any reachable registry).
 * Nothing needs initialising: sharing goes through Android's own share chooser.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
