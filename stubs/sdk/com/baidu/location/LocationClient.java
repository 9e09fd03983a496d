package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client (the position comes from a device): once started it
 * reports, on the main thread, the position given by the system property "baidu.location"
 * ("lat,lng", default 30.27415,120.15515).
 */
public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                String[] position = System.getProperty("baidu.location", "30.27415,120.15515").split(",");
                BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
                        Double.parseDouble(position[1].trim()));
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Options are ignored, so a scan span brings no repeated reports: each start() or
     * requestLocation() posts one report, where Baidu's client repeats at the span.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mStarted = true;
        mHandler.post(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public int requestLocation() {
        mHandler.post(mReport);
        return 0;
    }

    public void stop() {
        mStarted = false;
    }
}
