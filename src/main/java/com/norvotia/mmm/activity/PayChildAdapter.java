/*
 * Lists the child accounts of one payment method inside that method's row, each with its account
 * name, image and a selected or unselected marker. It keeps the parent method and the parent
 * PayMethodAdapter, so the click listener can change the method's selected child and reach the
 * activity through parentAdapter.activity.
 */
package com.norvotia.mmm.activity;

import android.content.Context;

import com.norvotia.mmm.entity.PayTypeBean;
import com.rkwl.luxuryhub.R;

import java.util.List;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;
import app.common.ImageLoadUtils;

class PayChildAdapter extends CommonAdapter<PayTypeBean.DataBean.PaylistBean.ChildrenBean> {

    final PayTypeBean.DataBean.PaylistBean parentItem;
    final PayMethodAdapter parentAdapter;

    PayChildAdapter(PayMethodAdapter parentAdapter, Context context, int layoutId, List<PayTypeBean.DataBean.PaylistBean.ChildrenBean> datas, PayTypeBean.DataBean.PaylistBean parentItem) {
        super(context, layoutId, datas);
        this.parentAdapter = parentAdapter;
        this.parentItem = parentItem;
    }

    @Override
    protected void convert(CommonViewHolder holder, PayTypeBean.DataBean.PaylistBean.ChildrenBean item, int position) {
        holder.setText(R.id.tv_child_name, item.getAccount());
        ImageLoadUtils.loadImage(context, item.getImage(), holder.getView(R.id.img_child));
        if (item.isSelected()) {
            holder.setImageResource(R.id.img_child_selected, R.mipmap.pay_child_selected);
        }else{
            holder.setImageResource(R.id.img_child_selected, R.mipmap.pay_child_unselected);
        }
        // A new listener per bind carries the row position, which becomes the method's selected
        // child index.
        holder.getItemView().setOnClickListener(new PayChildClickListener(this, position));
    }
}
