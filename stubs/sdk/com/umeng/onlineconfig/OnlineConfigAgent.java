package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for Umeng's online-config agent (a remote service not reachable here): it keeps the
 * listener, and no online data ever arrives.
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private UmengOnlineConfigureListener mListener;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void updateOnlineConfig(Context context) {
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        mListener = listener;
    }

    public void removeOnlineConfigListener() {
        mListener = null;
    }
}
