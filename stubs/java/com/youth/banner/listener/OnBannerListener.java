/*
 * Stand-in for the Banner 1.4 library (not served): a tap on a page, position counted from 0.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
