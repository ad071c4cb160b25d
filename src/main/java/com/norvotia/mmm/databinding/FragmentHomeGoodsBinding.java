/*
 * Inflates the home goods layout and keeps its root plus the rvHomeGoods RecyclerView, found once
 * by id in the private constructor.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout fragment_home_goods.
 */
public final class FragmentHomeGoodsBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvHomeGoods;

    private FragmentHomeGoodsBinding(View rootView) {
        this.rootView = rootView;
        rvHomeGoods = rootView.findViewById(R.id.rv_home_goods);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentHomeGoodsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeGoodsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root that parent's layout params without adding
        // it, which suits a fragment view, since the host attaches fragment views itself.
        View root = inflater.inflate(R.layout.fragment_home_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHomeGoodsBinding(root);
    }
}
