/*
 * Binds the coupon screen's title, its SlidingImageTabLayout and the ViewPager, each found by id
 * once from the inflated root. The tab layout and pager are separate fields, so any linking
 * between them is left to the caller.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingImageTabLayout;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout activity_my_coupons.
 */
public final class ActivityMyCouponsBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTitle;
    public final SlidingImageTabLayout tablayout;
    public final ViewPager vpCoupon;

    private ActivityMyCouponsBinding(View rootView) {
        this.rootView = rootView;
        tvTitle = rootView.findViewById(R.id.tv_title);
        tablayout = rootView.findViewById(R.id.tablayout);
        vpCoupon = rootView.findViewById(R.id.vp_coupon);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMyCouponsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyCouponsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and calling addView separately keeps one code path for
        // both attach choices.
        View root = inflater.inflate(R.layout.activity_my_coupons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityMyCouponsBinding(root);
    }
}
