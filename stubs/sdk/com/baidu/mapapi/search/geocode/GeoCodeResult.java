package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for Baidu's forward geocoding result (never produced here). */
public class GeoCodeResult extends SearchResult {
}
