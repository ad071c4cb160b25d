/*
 * Row adapter for the shipping address list, backed by the activity's addressList. Each bind fills
 * in the name, phone and a four-line address, and reflects is_default on a SwitchButton and in a
 * text colour. It also attaches fresh delete and default listeners that call back into this
 * adapter and its activity.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.norvotia.mmm.entity.AddressBean;
import com.rkwl.luxuryhub.R;

import java.util.List;

import recycler.BaseRecyclerAdapter;

import viewholder.CommonViewHolder;

import util.ViewHelper;

class ShippingAddressAdapter extends BaseRecyclerAdapter<AddressBean.DataBean.AddresslistBean> {
    final ShippingAddressActivity activity;

    /**
     * mDatas is the activity's addressList, passed as a raw List. The callbacks edit
     * activity.addressList, so those edits show only while both refer to the same list.
     */
    ShippingAddressAdapter(ShippingAddressActivity activity, Context context, int itemLayoutId, List mDatas) {
        super(context, itemLayoutId, mDatas);
        this.activity = activity;
    }

    @Override
    protected void convert(CommonViewHolder holder, AddressBean.DataBean.AddresslistBean bean, int position) {
        ViewHelper.adapt(holder.itemView);
        holder.setVisible(R.id.tv_label2, false);
        holder.setVisible(R.id.tv_label1, false);

        // Example: street "1 Main", city "Town", post code "123", region "R" and country "C" give
        // the lines "1 Main", "Town 123", "R" and "C".
        String line2 = bean.getStreet_address() + "\n" + bean.getCity() + " " + bean.getPost_code() + "\n" + bean.getRegion_state() + "\n" + bean.getCountry();

        holder.setText(R.id.tv_name, bean.getFirst_name() + " " + bean.getLast_name());
        // The area code and number are joined with no separator.
        holder.setText(R.id.tv_phone, bean.getArea_code() + bean.getContact_number());
        holder.setText(R.id.tv_detail, line2);

        SwitchButton switchButton = holder.getView(R.id.sb_default_address);
        TextView textView = holder.getView(R.id.tv_default);
        TextView tvLabel1 = holder.getView(R.id.tv_label1);
        switchButton.setCheckedNoEvent(true);
        // Only "1" counts as default; any other value shows as unchecked with grey text. A null
        // flag throws.
        if (bean.getIs_default().equals("1")) {
            switchButton.setChecked(true);
            textView.setTextColor(0xFF000000);
        } else {
            switchButton.setChecked(false);
            textView.setTextColor(0xFF999999);
        }

        // The listeners are rebuilt on every bind, so a recycled row always carries the bean and
        // position it was last bound with.
        holder.setOnClickListener(R.id.img_delete, new DeleteClickListener(this, bean));

        holder.setOnClickListener(R.id.view_default_click, new DefaultClickListener(this, position));
    }
}
