/*
 * Models the cart reply. data.cart_list holds one CartListBean per cart entry, each with its own
 * id beside goods_id, the goods name, image, label and value, the quantity and two price strings.
 * number is the only mutable field, so a quantity change can be reflected in the row without
 * reloading the cart.
 */
package com.norvotia.mmm.entity;

import java.util.List;

public class GetCarListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CartListBean> cart_list;

        public List<CartListBean> getCart_list() {
            return cart_list;
        }

        public static class CartListBean {
            private Integer id;
            private Integer goods_id;
            private String goods_name;
            private String image;
            private String label;
            private String value;
            /**
             * number is a boxed Integer that may be null, and setNumber accepts null. Check it
             * before unboxing to add to or subtract from it.
             */
            private Integer number;
            private String sales_price;
            private String original_price;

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

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public Integer getNumber() {
                return number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public String getSales_price() {
                return sales_price;
            }

            public String getOriginal_price() {
                return original_price;
            }
        }
    }
}
