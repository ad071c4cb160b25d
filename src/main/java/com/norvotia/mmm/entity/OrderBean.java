/*
 * Models a paged order-list response. The outer bean extends BaseBean and carries one DataBean,
 * which holds the order rows and a page_info block with the current page number. Each row is a
 * flat set of strings and boxed numbers read from JSON. getGoods_name unescapes the stored name on
 * read, and the quantity is reachable under two getter names and two setter names that all share
 * one field.
 */
package com.norvotia.mmm.entity;

import java.util.List;

import app.common.AppUtils;

/**
 * data stays null when the response has no such key, so callers of getData must check it before
 * reaching order_list.
 */
public class OrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as given; a response without the array leaves this null rather than empty.
         */
        private List<OrderListBean> order_list;
        private PageInfoBean page_info;

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public void setOrder_list(List<OrderListBean> order_list) {
            this.order_list = order_list;
        }

        public void setPage_info(PageInfoBean page_info) {
            this.page_info = page_info;
        }

        /**
         * Only the current page is carried. current_page is boxed and reads as null when absent,
         * so paging code that unboxes it has to handle that case.
         */
        public static class PageInfoBean {

            private Integer current_page;

            public Integer getCurrent_page() {
                return current_page;
            }

            public void setCurrent_page(Integer current_page) {
                this.current_page = current_page;
            }
        }

        /**
         * Boxed fields stay null when their keys are missing. Money values come in mixed types:
         * actual_pay and goods_price are strings while total_price is an Integer, so combining
         * them needs a conversion first.
         */
        public static class OrderListBean {
            private String actual_pay;

            public String getActual_pay() {
                return actual_pay;
            }

            public Integer getGoods_id() {
                return goods_id;
            }

            /**
             * Returns an unescaped copy on each read, while the field keeps the raw name passed to
             * setGoods_name.
             */
            public String getGoods_name() {
                return AppUtils.unescapeHtml(goods_name);
            }

            public String getGoods_price() {
                return goods_price;
            }

            public Integer getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getLabel() {
                return label;
            }

            public String getLogistics_no() {
                return logistics_no;
            }

            /**
             * getNum and getNumber both return the single number field, and setNum and setNumber
             * both write it, so a write through either name is seen through both. For example,
             * setNum(3) makes getNumber() return 3.
             */
            public Integer getNum() {
                return number;
            }

            public Integer getNumber() {
                return number;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getOrder_status() {
                return order_status;
            }

            public Integer getOrder_status_code() {
                return order_status_code;
            }

            public String getOrder_status_value() {
                return order_status_value;
            }

            public Integer getTotal_price() {
                return total_price;
            }

            public String getValue() {
                return value;
            }

            public void setActual_pay(String actual_pay) {
                this.actual_pay = actual_pay;
            }

            private Integer id;
            private String order_number;
            private Integer order_status_code;
            private String order_status;
            private String value;
            private String label;
            private Integer goods_id;
            private String goods_name;
            private String goods_price;
            private String image;
            private String logistics_no;
            /**
             * Gson binds fields, not accessors, so under default naming only a JSON key named
             * number fills this field. The Num accessors add no separate num key.
             */
            private Integer number;
            private String order_status_value;
            private Integer total_price;

            public void setGoods_id(Integer goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setLogistics_no(String logistics_no) {
                this.logistics_no = logistics_no;
            }

            public void setNum(Integer number) {
                this.number = number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public void setOrder_number(String order_number) {
                this.order_number = order_number;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public void setOrder_status_code(Integer order_status_code) {
                this.order_status_code = order_status_code;
            }

            public void setOrder_status_value(String order_status_value) {
                this.order_status_value = order_status_value;
            }

            public void setTotal_price(Integer total_price) {
                this.total_price = total_price;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
