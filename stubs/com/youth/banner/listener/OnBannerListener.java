package com.youth.banner.listener;

/** Stand-in for the 1.x Banner's OnBannerListener: told which page was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
