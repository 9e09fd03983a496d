package com.umeng.onlineconfig;

import org.json.JSONObject;

/** Stand-in for Umeng's online-config callback interface. */
public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject json);
}
