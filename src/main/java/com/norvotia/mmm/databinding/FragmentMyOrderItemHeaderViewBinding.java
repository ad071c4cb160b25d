/*
 * Binds a layout with no child views looked up by id, so the binding holds only the root; inflate
 * and getRoot are all it offers.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout fragment_my_order_item_header_view.
 */
public final class FragmentMyOrderItemHeaderViewBinding implements ViewBinding {
    private final View rootView;

    private FragmentMyOrderItemHeaderViewBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentMyOrderItemHeaderViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMyOrderItemHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent for its layout params and added to it only when
        // attachToParent is true, and a null parent would then throw.
        View root = inflater.inflate(R.layout.fragment_my_order_item_header_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMyOrderItemHeaderViewBinding(root);
    }
}
