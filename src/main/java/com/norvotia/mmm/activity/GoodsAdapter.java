/*
 * Binds each item of one order to a row showing image, name, quantity and price. Whether the item
 * carries a label decides which of two price views is visible. On each bind the adapter reads the
 * owning activity's order status code to decide whether the refund action shows. It gives the row
 * a RefundClickListener that reaches back through this adapter to the activity.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.text.TextUtils;

import com.norvotia.mmm.entity.HomeGoodsData;
import com.rkwl.luxuryhub.R;

import java.util.List;

import app.common.AppUtils;
import app.common.ImageLoadUtils;
import util.ViewHelper;
import adapter.CommonAdapter;
import adapter.CommonViewHolder;

class GoodsAdapter extends CommonAdapter<HomeGoodsData.GoodsListBean> {
    /**
     * Read at bind time for the status code, and by RefundClickListener to start the next screen.
     */
    final OrderDetailActivity activity;

    GoodsAdapter(OrderDetailActivity activity, Context context, int layoutResId, List<HomeGoodsData.GoodsListBean> data) {
        super(context, layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(CommonViewHolder holder, HomeGoodsData.GoodsListBean item, int position) {
        ViewHelper.adapt(holder.getItemView());
        ImageLoadUtils.loadImage(context, item.getImage(), holder.getView(R.id.img_goods));
        holder.setText(R.id.tv_name, item.getGoods_name());
        holder.setText(R.id.tv_num, String.format("x %s", item.getNumber()));
        // With a label such as "Size" and value "M" the row reads "Size : M" and the price sits in
        // tv_money; without a label, tv_money_copy takes its place.
        if (!TextUtils.isEmpty(item.getLabel())) {
            holder.setText(R.id.tv_color_size, item.getLabel() + " : " + item.getValue());
            holder.setVisible(R.id.tv_color_size, true);
            holder.setVisible(R.id.tv_money, true);
            holder.setVisible(R.id.tv_money_copy, false);
        } else {
            holder.setVisible(R.id.tv_color_size, false);
            holder.setVisible(R.id.tv_money, false);
            holder.setVisible(R.id.tv_money_copy, true);
        }
        holder.setText(R.id.tv_money, AppUtils.withUnit(item.getSales_price()));
        holder.setText(R.id.tv_money_copy, AppUtils.withUnit(item.getSales_price()));
        // Integer.equals compares by value, but the field itself must already be set;
        // showOrderDetail assigns it before it notifies this adapter.
        if (this.activity.orderStatusCode.equals(6)) {
            holder.setVisible(R.id.tv_refund, true);
        } else {
            holder.setVisible(R.id.tv_refund, false);
        }

        // A new listener per bind ties a recycled row to the item it now shows.
        holder.setOnClickListener(R.id.tv_refund, new RefundClickListener(this, item));
    }
}
