/*
 * Builds its tab cells from a list of CustomiszeTabBean, and on a tab change redraws each cell's
 * icon and text colour from that same list. A tap only calls the listener; the selection changes
 * only through setCurrentTab, so the owner can refuse a tab by not calling it. setTabData must run
 * before setCurrentTab, since cells and beans are matched by index.
 */
package com.norvotia.mmm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvotia.mmm.entity.CustomiszeTabBean;

import java.util.ArrayList;

/**
 * The bottom tab bar: one cell of icon and title per tab. A tap is reported to the listener; the
 * owner decides whether the tab changes and then calls setCurrentTab.
 */
public class CustomizeTabLayout extends LinearLayout {
    private ArrayList<CustomiszeTabBean> tabs = new ArrayList<>();
    private TabSelectListener mListener;

    public interface TabSelectListener {
        void onTabSelect(int position);
    }

    public CustomizeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * With no listener set, taps do nothing.
     */
    public void setmListener(TabSelectListener listener) {
        this.mListener = listener;
    }

    public void setTabData(ArrayList<CustomiszeTabBean> tabBeans) {
        // The given list is kept and read again by every setCurrentTab call.
        tabs = tabBeans;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // The icon must stay child 0 and the title child 1, because setCurrentTab finds them
            // by these indexes.
            cell.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTitle());
            // The 11 is in scaled pixels, the default unit of setTextSize(float).
            title.setTextSize(11);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
            final int position = i;
            cell.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            });
            // Width 0 with weight 1 splits the bar equally, e.g. four tabs take a quarter each.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first tab starts out selected.
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout cell = (LinearLayout) getChildAt(i);
            CustomiszeTabBean tab = tabs.get(i);
            // A position outside 0 to count-1 leaves every cell unselected.
            boolean selected = i == position;
            cell.setSelected(selected);
            ((ImageView) cell.getChildAt(0)).setImageResource(selected ? tab.getSelectedIconRes() : tab.getIconRes());
            ((TextView) cell.getChildAt(1)).setTextColor(selected ? tab.getSelectedColor() : tab.getUnselectedColor());
        }
    }
}
