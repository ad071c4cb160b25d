/*
 * Wishlist response: data.goods_list holds GoodsListBean items, which WishlistFragment draws with
 * the home goods card.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class WishBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HomeGoodsData.GoodsListBean> goods_list;

        public List<HomeGoodsData.GoodsListBean> getGoods_list() {
            return goods_list;
        }
    }
}
