/*
 * Binds ShippingAddressActivity's rvShipAddress from the inflated layout, failing if the id is
 * missing or is not a RecyclerView. It clears the field on unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rkwl.luxuryhub.R;

public class ShippingAddressActivity_ViewBinding implements Unbinder {
    private ShippingAddressActivity target;

    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target, View source) {
        this.target = target;

        target.rvShipAddress = Utils.findRequiredViewAsType(source, R.id.rv_ship_address, "field 'rvShipAddress'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ShippingAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so that the target reference acts as the once-only marker.
        this.target = null;

        target.rvShipAddress = null;
    }
}
