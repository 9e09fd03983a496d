package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu's reverse geocoding result. */
public class ReverseGeoCodeResult extends SearchResult {
    /**
     * Carries the address only, with no location or POIs.
     */
    private final String mAddress;

    public ReverseGeoCodeResult(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
