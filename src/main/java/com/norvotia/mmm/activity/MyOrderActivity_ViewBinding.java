/*
 * Binds MyOrderActivity's tab layout and order pager from the given root view and clears them
 * again on unbind. Utils.findRequiredViewAsType throws when a view is missing or of the wrong
 * type.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingImageTabLayout;
import com.rkwl.luxuryhub.R;

import butterknife.internal.Utils;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity activity;

    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        activity = target;
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingImageTabLayout.class);
        target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyOrderActivity target = activity;
        // The cleared activity reference marks a finished unbind, so a second call throws instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tablayout = null;
        target.vpOrder = null;
    }
}
