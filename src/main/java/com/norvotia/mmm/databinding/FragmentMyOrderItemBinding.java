/*
 * Keeps the root of the order item layout and the RecyclerView with id tv_my_order, exposed as
 * tvMyOrder; both are set once in the private constructor.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout fragment_my_order_item.
 */
public final class FragmentMyOrderItemBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView tvMyOrder;

    private FragmentMyOrderItemBinding(View rootView) {
        this.rootView = rootView;
        tvMyOrder = rootView.findViewById(R.id.tv_my_order);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentMyOrderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMyOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so the parent given here only shapes the
        // layout params unless attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_my_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMyOrderItemBinding(root);
    }
}
