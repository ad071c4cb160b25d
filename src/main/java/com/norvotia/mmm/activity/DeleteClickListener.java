/*
 * Handles clicks on one address row's delete icon. It holds the row's bean itself rather than a
 * position, passes it to deleteAddress, and lets DeleteResultCallback handle the reply.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import app.api.ApiClient;

import com.norvotia.mmm.entity.AddressBean;

class DeleteClickListener implements View.OnClickListener {
    final ShippingAddressAdapter adapter;
    final AddressBean.DataBean.AddresslistBean bean;

    DeleteClickListener(ShippingAddressAdapter adapter, AddressBean.DataBean.AddresslistBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ApiClient.getInstance().deleteAddress(adapter.mContext, bean, new DeleteResultCallback(this));
    }
}
