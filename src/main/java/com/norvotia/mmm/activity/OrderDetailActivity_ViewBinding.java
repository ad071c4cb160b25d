/*
 * Connects OrderDetailActivity's annotated fields and its onViewClicked handler to the inflated
 * layout, and later undoes that. The constructor looks up each required view, stores it in the
 * target's field and forwards clicks to onViewClicked through debounced listeners. unbind clears
 * those fields and detaches the listeners, and may run only once.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rkwl.luxuryhub.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    /**
     * Kept apart from the target's fields so unbind can still detach the listeners after it has
     * nulled those fields.
     */
    private View logisticsView;

    private View receiptedView;

    private View deleteOrderView;

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // The lookup throws if the view is missing or of another type; the message names the field
        // so the failing binding can be found.
        target.rvOrderDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'rvOrderDetail'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_delete_order, "field 'tvDeleteOrder' and method 'onViewClicked'");
        target.tvDeleteOrder = Utils.castView(view, R.id.tv_delete_order, "field 'tvDeleteOrder'", TextView.class);
        deleteOrderView = view;
        // ButterKnife's debouncing listener ignores further clicks until a posted runnable
        // re-enables them, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onViewClicked'");
        target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
        logisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receipted, "field 'tvReceipted' and method 'onViewClicked'");
        target.tvReceipted = Utils.castView(view, R.id.tv_receipted, "field 'tvReceipted'", TextView.class);
        receiptedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // The first call sets target to null, so any second call fails here instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOrderDetail = null;
        target.tvDeleteOrder = null;
        target.tvLogistics = null;
        target.tvReceipted = null;

        // Removing the listeners drops their references to the activity held by the views.
        deleteOrderView.setOnClickListener(null);
        deleteOrderView = null;
        logisticsView.setOnClickListener(null);
        logisticsView = null;
        receiptedView.setOnClickListener(null);
        receiptedView = null;
    }
}
