/*
 * Maps each list to its footer. getState reads Normal for a list without one, and setState creates
 * the footer on first use, then sets its state and tap listener.
 */
package com.norvotia.mmm.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

import app.ui.HeaderAndFooterWrapper;

/**
 * Keeps one LoadingFooter under each paged list, added as a footer of its HeaderAndFooterWrapper
 * the first time a state is set.
 */
public class LoadingFooterHelper {
    private static final Map<RecyclerView, LoadingFooter> FOOTERS = new WeakHashMap<>();

    public static LoadingFooter.State getState(RecyclerView recyclerView) {
        LoadingFooter footer = FOOTERS.get(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    /**
     * The list's own context must be an Activity, or the cast throws.
     */
    public static void setState(RecyclerView recyclerView, LoadingFooter.State state) {
        setState((Activity) recyclerView.getContext(), recyclerView, state, null);
    }

    /** The error listener is what a tap on the NetWorkError footer does. */
    public static void setState(Activity activity, RecyclerView recyclerView, LoadingFooter.State state,
                                View.OnClickListener errorListener) {
        LoadingFooter footer = FOOTERS.get(recyclerView);
        if (footer == null) {
            // If the adapter is not a HeaderAndFooterWrapper, nothing is created and the call does
            // nothing, so getState keeps returning Normal.
            if (!(recyclerView.getAdapter() instanceof HeaderAndFooterWrapper)) {
                return;
            }
            footer = new LoadingFooter(activity);
            FOOTERS.put(recyclerView, footer);
            ((HeaderAndFooterWrapper) recyclerView.getAdapter()).addFooterView(footer);
        }
        footer.setState(state);
        // The listener is set only for NetWorkError and cleared for every other state, so a
        // loading or end footer ignores taps.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
    }
}
