/*
 * Opens GoodsDetailActivity for the tapped recommendation, passing its id and the source
 * "current_guess", which makes the opened page hide its own recommendation section.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norvotia.mmm.entity.HomeGoodsData;

/**
 * 子项点击监听类
 */
class RecommendClickListener implements android.view.View.OnClickListener {

    /**
     * The adapter is used only for its context when the tile is tapped.
     */
    final RecommendAdapter adapter;  // 外部适配器引用
    final HomeGoodsData.GoodsListBean goodsBean;   // 当前商品数据

    /**
     * 构造函数
     * @param adapter 适配器对象
     * @param bean 当前商品数据
     */
    RecommendClickListener(RecommendAdapter adapter, HomeGoodsData.GoodsListBean bean) {
        this.adapter = adapter;
        this.goodsBean = bean;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;  // 获取上下文
        Intent intent = new Intent(context, GoodsDetailActivity.class);  // 跳转商品详情页
        intent.putExtra("id", goodsBean.getId());  // 传递商品ID
        intent.putExtra("from_type", "current_guess");  // 传递来源类型
        context.startActivity(intent);  // 启动Activity
    }
}
