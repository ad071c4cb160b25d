/*
 * Binds MyCouponsActivity's tab layout and coupon pager from the given root view and clears them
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

public class MyCouponsActivity_ViewBinding implements Unbinder {
    private MyCouponsActivity activity;

    public MyCouponsActivity_ViewBinding(MyCouponsActivity target, View source) {
        activity = target;
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingImageTabLayout.class);
        target.vpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vpCoupon'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCouponsActivity target = activity;
        // The cleared activity reference marks a finished unbind, so a second call throws instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tablayout = null;
        target.vpCoupon = null;
    }
}
