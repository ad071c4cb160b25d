/*
 * Holds a list of goods rows that other replies reuse, such as GropBean groups and
 * SearchResultBean. GoodsListBean is Serializable, so a row can be passed whole. Its only mutable
 * field is is_collection, which lets a screen reflect a collect or un-collect without reloading.
 */
package com.norvotia.mmm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the reply beans, this class does not extend BaseBean, so it carries no code or msg.
 */
public class HomeGoodsData {
    private List<GoodsListBean> goods_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * Serializable requires every field to be serializable too. Integer, String and boolean all
     * are, so any new field must keep to such types.
     */
    public static class GoodsListBean implements Serializable {
        private Integer id;
        private Integer goods_id;
        private String goods_name;
        private String image;
        private String sales_price;
        private String original_price;
        private boolean is_collection;
        private String label;
        private String value;
        private Integer number;
        private String rate;

        public Integer getId() {
            return id;
        }

        public Integer getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImage() {
            return image;
        }

        public String getSales_price() {
            return sales_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public boolean getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(boolean is_collection) {
            this.is_collection = is_collection;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public Integer getNumber() {
            return number;
        }

        public String getRate() {
            return rate;
        }
    }
}
