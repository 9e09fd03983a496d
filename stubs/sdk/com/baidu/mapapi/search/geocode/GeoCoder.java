package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

/**
 * Stand-in for Baidu's geocoder (a map service not reachable here): reverse geocoding answers,
 * on the main thread, with an address made from the coordinates.
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(
                            BDLocation.addressOf(option.mLocation.latitude, option.mLocation.longitude)));
                }
            }
        });
        return true;
    }

    /** Releases the geocoder: its listener hears nothing more. */
    public void destroy() {
        mListener = null;
    }
}
