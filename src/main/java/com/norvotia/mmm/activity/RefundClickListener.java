/*
 * Opens the comment screen for one ordered item, passing its goods id and image. The adapter
 * supplies the context for the intent, and its activity starts it.
 */
package com.norvotia.mmm.activity;

import android.content.Intent;
import android.view.View;

import com.norvotia.mmm.entity.HomeGoodsData;

class RefundClickListener implements View.OnClickListener {
    final GoodsAdapter adapter;
    final HomeGoodsData.GoodsListBean bean;

    RefundClickListener(GoodsAdapter adapter, HomeGoodsData.GoodsListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The item was captured when the row was bound, so a tap always refers to the row's item
        // at that bind.
        Intent intent = new Intent(this.adapter.context, AddCommentActivity.class);
        intent.putExtra("goods_id", this.bean.getGoods_id());
        intent.putExtra("goods_img", this.bean.getImage());
        adapter.activity.startActivity(intent);
    }
}
