/*
 * Helpers that give a RecyclerView one header or footer only when its adapter is a
 * HeaderAndFooterWrapper that has none yet. Repeated calls therefore never stack duplicates, and
 * any other adapter, or none, leaves the view unchanged.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHeaderUtils {

    public static void setHeaderIfEmpty(RecyclerView recyclerView, View header) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (adapter instanceof HeaderAndFooterWrapper) {
                HeaderAndFooterWrapper headerAndFooterWrapper = (HeaderAndFooterWrapper) adapter;
                // Checking the count first makes repeat calls harmless: a second call with another
                // view is ignored, not added.
                if (headerAndFooterWrapper.getHeadersCount() == 0) {
                    headerAndFooterWrapper.addHeaderView(header);
                }
            }
        }
    }

    public static void setFooterIfEmpty(RecyclerView recyclerView, View footer) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (adapter instanceof HeaderAndFooterWrapper) {
                HeaderAndFooterWrapper headerAndFooterWrapper = (HeaderAndFooterWrapper) adapter;
                // The same rule holds for footers: an existing footer is kept, never replaced.
                if (headerAndFooterWrapper.getFootersCount() == 0) {
                    headerAndFooterWrapper.addFooterView(footer);
                }
            }
        }
    }
}
