package com.baidu.location;

import java.util.Locale;

/** Stand-in for Baidu's location fix. */
public class BDLocation {

    private final double mLatitude;
    private final double mLongitude;
    private final Address mAddress = new Address();

    public BDLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress.address = addressOf(latitude, longitude);
    }

    /** The stand-in's "address": the coordinates in words. */
    public static String addressOf(double latitude, double longitude) {
        // The address here is only the coordinates: 30.27415, 120.15515 gives 北纬30.27415,
        // 东经120.15515, not Baidu's street address.
        return String.format(Locale.US, "北纬%.5f, 东经%.5f", latitude, longitude);
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public Address getAddress() {
        return mAddress;
    }

    public String getAddrStr() {
        return mAddress.address;
    }
}
