/*
 * Switches between four states: Normal hides the view entirely, and each other state shows it with
 * its own text.
 */
package com.norvotia.mmm.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rkwl.luxuryhub.R;

/**
 * The footer under a paged list: hidden while idle, then "loading", "no more" or a network error
 * that can be tapped to retry.
 */
public class LoadingFooter extends TextView {
    public enum State {Normal, TheEnd, Loading, NetWorkError}

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Vertical padding of 16 dp converted to pixels: at density 2.0 that is 32.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // GONE rather than INVISIBLE, so an idle footer takes no space under the list; Normal
        // keeps the old text, which is hidden anyway.
        setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
        if (state == State.Loading) {
            setText(R.string.footer_loading);
        } else if (state == State.TheEnd) {
            setText(R.string.footer_end);
        } else if (state == State.NetWorkError) {
            setText(R.string.footer_error);
        }
    }
}
