/*
 * Holds one goods entry as plain fields read from JSON. Ids, recommendation flags and status are
 * ints, the prices are strings, and the images are a list of name and url pairs. Only
 * getGoods_name does more than return its field: it passes the stored name through
 * AppUtils.unescapeHtml on each read.
 */
package com.norvotia.mmm.entity;

import java.util.List;

import app.common.AppUtils;

/**
 * 首页
 */
public class HomeData {

    /**
     * Every int field here is a primitive, so a key missing from the JSON reads back as 0 rather
     * than null. A caller therefore cannot tell a missing value from a real 0.
     */
    private int conlection_status;
    private String goodType;
    private int goods_id;
    private String goods_name;
    private int home_page_recommendation;
    private int id;
    private List<ImagesBean> images;
    private int new_product_recommendation;
    private int num;
    /**
     * The price values are kept as the strings received and are not parsed here, so formatting and
     * any arithmetic are left to the caller.
     */
    private String original_price;
    private int promotion_recommendation;
    private String r_price;
    private String reducepay;

    public int getConlection_status() {
        return conlection_status;
    }

    public String getGoodType() {
        return goodType;
    }

    public int getGoods_id() {
        return goods_id;
    }

    /**
     * Unescapes on each read, while the field keeps whatever setGoods_name stored. A name written
     * back through the setter is therefore unescaped again when it is next read.
     */
    public String getGoods_name() {
        return AppUtils.unescapeHtml(goods_name);
    }

    public int getHome_page_recommendation() {
        return home_page_recommendation;
    }

    public int getId() {
        return id;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public int getNew_product_recommendation() {
        return new_product_recommendation;
    }

    public int getNum() {
        return num;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public int getPromotion_recommendation() {
        return promotion_recommendation;
    }

    public String getR_price() {
        return r_price;
    }

    public String getReducepay() {
        return reducepay;
    }

    public void setConlection_status(int conlection_status) {
        this.conlection_status = conlection_status;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setHome_page_recommendation(int home_page_recommendation) {
        this.home_page_recommendation = home_page_recommendation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public void setNew_product_recommendation(int new_product_recommendation) {
        this.new_product_recommendation = new_product_recommendation;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPromotion_recommendation(int promotion_recommendation) {
        this.promotion_recommendation = promotion_recommendation;
    }

    public void setR_price(String r_price) {
        this.r_price = r_price;
    }

    public void setReducepay(String reducepay) {
        this.reducepay = reducepay;
    }

    /**
     * Image entry holding name and url. This is a separate type from GoodsDetailBean's image
     * entry, which holds key and url.
     */
    public static class ImagesBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
