/*
 * Draws each recommended product as a tile with image, sale price, struck-through original price,
 * name and collect icon. Each tile gets a RecommendClickListener that opens that product's detail
 * page. The filled collect icon appears only when MainActivity.loggedIn is true and the bean is
 * marked as collected.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.norvotia.mmm.entity.HomeGoodsData;
import com.rkwl.luxuryhub.R;

import java.util.List;

import adapter.CommonAdapter;
import adapter.CommonViewHolder;

import app.common.AppUtils;
import app.common.ImageLoadUtils;

import util.ViewHelper;

/** 推荐商品适配器*/
class RecommendAdapter extends CommonAdapter<HomeGoodsData.GoodsListBean> {

  /**
   * Stored by the constructor; convert does not read it.
   */
  final GoodsDetailActivity detailActivity;  // 外部Activity引用

  /**
   * 构造函数
   * @param detailActivity 外部Activity
   * @param context 上下文
   * @param layoutId 布局ID
   * @param datas 当前列表数据
   */
  RecommendAdapter(GoodsDetailActivity detailActivity, Context context, int layoutId,
                   List<HomeGoodsData.GoodsListBean> datas) {
    super(context, layoutId, datas);
    this.detailActivity = detailActivity;
  }

  /**
   * 渲染每个Item
   * @param holder ViewHolder
   * @param bean 当前商品数据
   * @param i Item索引
   */
  @Override
  protected void convert(CommonViewHolder holder, HomeGoodsData.GoodsListBean bean, int i) {
    ViewHelper.adapt(holder.getItemView());  // 应用 ViewHelper 样式

    // 收藏状态显示
    if (MainActivity.loggedIn) {
        if (bean.getIs_collection()) {
            holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect_selected_red);
        } else {
            holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);
        }
    } else {
      // Users who are not logged in see the empty icon whatever the bean's flag says.
      holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);
    }

    // 商品图片
    ImageLoadUtils.loadImage(context, bean.getImage(), holder.getView(R.id.img_goods));

    // 商品价格
    holder.setText(R.id.tv_money, AppUtils.withUnit(bean.getSales_price()));
    // The original price goes through the same unit formatting as the sale price and is then drawn
    // struck through.
    holder.setText(R.id.tv_old, AppUtils.withUnit(bean.getOriginal_price()));

    // 设置原价为中划线样式
    ((TextView) holder.getView(R.id.tv_old)).setPaintFlags(
            Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    // 商品名称
    holder.setText(R.id.tv_name, bean.getGoods_name());

    // 给整个Item设置点击事件
    holder.getItemView().setOnClickListener(new RecommendClickListener(this, bean));
  }
}
