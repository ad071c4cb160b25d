/*
 * Holds the root and the rvLogistic RecyclerView, found by id once at construction; findViewById
 * leaves the field null if the layout lacks that id.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout activity_logistics.
 */
public final class ActivityLogisticsBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvLogistic;

    private ActivityLogisticsBinding(View rootView) {
        this.rootView = rootView;
        rvLogistic = rootView.findViewById(R.id.rv_logistic);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLogisticsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLogisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The one-argument overload reaches this with a null parent and false, so the root is
        // inflated free-standing and never attached.
        View root = inflater.inflate(R.layout.activity_logistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityLogisticsBinding(root);
    }
}
