/*
 * Inflates the rollview item layout and finds its tvTips view once; callers take the root from
 * getRoot and reach tvTips directly.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout activity_confirm_order_rollview_item.
 */
public final class ActivityConfirmOrderRollviewItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTips;

    private ActivityConfirmOrderRollviewItemBinding(View rootView) {
        this.rootView = rootView;
        tvTips = rootView.findViewById(R.id.tv_tips);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityConfirmOrderRollviewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityConfirmOrderRollviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand lets a parent supply layout params
        // without being attached; the one-argument inflate passes no parent at all.
        View root = inflater.inflate(R.layout.activity_confirm_order_rollview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityConfirmOrderRollviewItemBinding(root);
    }
}
