/*
 * Stand-in for FlycoTabLayout's tab strip (not served): one text tab per page of a ViewPager, the
 * current one in the selected size and bold. A tap selects the tab and tells the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingImageTabLayout extends LinearLayout {
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private float textSize = 14;
    private float textSelectSize = 14;
    private boolean bold;

    public SlidingImageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        // A pager without an adapter fails here with a NullPointerException, while
        // FlycoTabLayout's SlidingTabLayout checks for it and throws an IllegalStateException
        // instead.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(pager.getAdapter().getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                    return;
                }
                viewPager.setCurrentItem(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public float getTextSelectSize() {
        return textSelectSize;
    }

    public void setTextSelectsize(float size) {
        textSelectSize = size;
        updateTabs();
    }

    public void setTextBold(int bold) {
        // Any positive value bolds only the selected tab, whereas in FlycoTabLayout 1 bolds the
        // selected tab and 2 bolds every tab.
        this.bold = bold > 0;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = viewPager != null && viewPager.getCurrentItem() == i;
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? textSelectSize : textSize);
            tab.setTypeface(null, selected && bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
