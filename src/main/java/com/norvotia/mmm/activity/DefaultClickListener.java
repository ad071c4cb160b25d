/*
 * Handles clicks on one address row's default control. It sends the address at the stored position
 * in the activity's addressList to setDefaultAddress, and SetDefaultResultCallback handles the
 * reply.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import app.api.ApiClient;

class DefaultClickListener implements View.OnClickListener {
    final ShippingAddressAdapter adapter;
    /**
     * The position is captured when the row is bound, but the list is read only when the click
     * happens.
     */
    final int position;

    DefaultClickListener(ShippingAddressAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ApiClient.getInstance().setDefaultAddress(adapter.mContext, adapter.activity.addressList.get(position), new SetDefaultResultCallback(this));
    }
}
