package com.youth.banner.listener;

/** Stand-in for the banner widget's click listener; positions start at 1. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
