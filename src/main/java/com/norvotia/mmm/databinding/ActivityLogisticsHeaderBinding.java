/*
 * Looks up the header layout's four text views (carrier, tracking, info and shipping) once in the
 * constructor, so callers fill them without repeated searches. Only the static inflate methods
 * build it.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout activity_logistics_header.
 */
public final class ActivityLogisticsHeaderBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvCarrier;
    public final TextView tvTracking;
    public final TextView tvInfo;
    public final TextView tvShipping;

    private ActivityLogisticsHeaderBinding(View rootView) {
        this.rootView = rootView;
        tvCarrier = rootView.findViewById(R.id.tv_carrier);
        tvTracking = rootView.findViewById(R.id.tv_tracking);
        tvInfo = rootView.findViewById(R.id.tv_info);
        tvShipping = rootView.findViewById(R.id.tv_shipping);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLogisticsHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the root is added as the parent's last child; with false the caller
     * adds getRoot wherever it needs it.
     */
    public static ActivityLogisticsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_logistics_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityLogisticsHeaderBinding(root);
    }
}
