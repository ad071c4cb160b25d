/*
 * Stand-in for FlycoTabLayout (not served): a tab strip's selection callbacks.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
