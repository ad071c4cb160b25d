/*
 * Models one order's detail response. The outer bean extends BaseBean and carries a DataBean with
 * the order's identity and status, billing and shipping addresses, a logistics block, a block of
 * totals, and the ordered goods. DataBean and each type nested in it implement Serializable, so
 * Java serialization can write a DataBean as a whole. The goods list reuses
 * HomeGoodsData.GoodsListBean, so that serialization also depends on that type. Every member is a
 * plain field with a getter and setter, and the amounts are kept as strings exactly as received.
 */
package com.norvotia.mmm.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Only data is declared here, and it reads as null when the response has no such key.
 */
public class OrderDetailBean  extends BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Java serialization walks every non-transient field, so each referenced type must be
     * serializable too. Writing a DataBean throws NotSerializableException if goods_list or its
     * elements are not serializable.
     */
    public static class DataBean implements Serializable {

        private BillingAddressBean billing_address;
        /**
         * Timestamps stay strings as received and are not parsed or checked here.
         */
        private String create_time;
        private Integer id;
        private LogisticsBean logistics;
        private String order_number;
        private String order_status;
        /**
         * order_status holds text and order_status_code holds a boxed number, both as received.
         * Nothing here keeps the two consistent or maps one to the other.
         */
        private Integer order_status_code;
        private String order_time;
        /**
         * Holds the whole block of order amounts. It shares its name with a single string field
         * inside OrderTotalBean.
         */
        private OrderTotalBean order_total;
        private ShippingAddressBean shipping_address;
        private List<HomeGoodsData.GoodsListBean> goods_list;

        public BillingAddressBean getBilling_address() {
            return billing_address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<HomeGoodsData.GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public Integer getId() {
            return id;
        }

        public LogisticsBean getLogistics() {
            return logistics;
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

        public String getOrder_time() {
            return order_time;
        }

        public OrderTotalBean getOrder_total() {
            return order_total;
        }

        public ShippingAddressBean getShipping_address() {
            return shipping_address;
        }

        public void setBilling_address(BillingAddressBean billing_address) {
            this.billing_address = billing_address;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGoods_list(List<HomeGoodsData.GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLogistics(LogisticsBean logistics) {
            this.logistics = logistics;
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

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public void setOrder_total(OrderTotalBean order_total) {
            this.order_total = order_total;
        }

        public void setShipping_address(ShippingAddressBean shipping_address) {
            this.shipping_address = shipping_address;
        }

        /**
         * The billing address uses its own field names: post, province, first_name and last_name.
         * These differ from ShippingAddressBean's post_code, state and user_name, so code copying
         * between the two must map each field by hand.
         */
        public static class BillingAddressBean implements Serializable {
            private String address;
            private String area_code;
            private String city;
            private String country;
            private String phone;
            private String post;
            private String last_name;
            private String first_name;
            private String province;

            public String getAddress() {
                return address;
            }

            public String getArea_code() {
                return area_code;
            }

            public String getCity() {
                return city;
            }

            public String getCountry() {
                return country;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getPost() {
                return post;
            }

            public String getProvince() {
                return province;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPost(String post) {
                this.post = post;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }

        /**
         * A separate type from GoodsDetailBean's LogisticsBean. This one holds a carrier name and
         * one more string, and is serializable.
         */
        public static class LogisticsBean implements Serializable {

            private String carrier_name;
            /**
             * final is a reserved word in Java and cannot name a field. The value is therefore
             * held in finalX, and this annotation binds it to the JSON key final. Renaming the
             * field keeps it working only while the annotation stays.
             */
            @SerializedName("final")
            private String finalX;

            public String getCarrier_name() {
                return carrier_name;
            }

            public String getFinalX() {
                return finalX;
            }

            public void setCarrier_name(String carrier_name) {
                this.carrier_name = carrier_name;
            }

            public void setFinalX(String finalX) {
                this.finalX = finalX;
            }
        }

        /**
         * Every amount, rate included, is a String kept as received. No sum or discount is
         * computed or checked here, so a caller that needs arithmetic must parse each value and
         * handle null for any missing key.
         */
        public static class OrderTotalBean implements Serializable{

            private String actual_pay;
            private String coupon_discount;
            private String extra_offers;
            private String item_total;
            /**
             * A single string inside this block, separate from DataBean's field of the same name,
             * which holds the whole block.
             */
            private String order_total;
            private String payment_discount;
            private String rate;
            private String shipping_fee;

            public String getActual_pay() {
                return actual_pay;
            }

            public String getCoupon_discount() {
                return coupon_discount;
            }

            public String getExtra_offers() {
                return extra_offers;
            }

            public String getItem_total() {
                return item_total;
            }

            public String getOrder_total() {
                return order_total;
            }

            public String getPayment_discount() {
                return payment_discount;
            }

            /**
             * Returned exactly as stored. GoodsDetailBean's getRate, by contrast, adds a leading
             * minus.
             */
            public String getRate() {
                return rate;
            }

            public String getShipping_fee() {
                return shipping_fee;
            }

            public void setActual_pay(String actual_pay) {
                this.actual_pay = actual_pay;
            }

            public void setCoupon_discount(String coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public void setExtra_offers(String extra_offers) {
                this.extra_offers = extra_offers;
            }

            public void setItem_total(String item_total) {
                this.item_total = item_total;
            }

            public void setOrder_total(String order_total) {
                this.order_total = order_total;
            }

            public void setPayment_discount(String payment_discount) {
                this.payment_discount = payment_discount;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setShipping_fee(String shipping_fee) {
                this.shipping_fee = shipping_fee;
            }
        }

        /**
         * Holds the recipient as one user_name and the phone as contact_number. All fields are
         * strings and read as null when their keys are absent.
         */
        public static class ShippingAddressBean implements Serializable {
            private String area_code;
            private String city;
            private String contact_number;
            private String country;
            private String post_code;
            private String state;
            private String street_address;
            private String user_name;

            public String getArea_code() {
                return area_code;
            }

            public String getCity() {
                return city;
            }

            public String getContact_number() {
                return contact_number;
            }

            public String getCountry() {
                return country;
            }

            public String getPost_code() {
                return post_code;
            }

            public String getState() {
                return state;
            }

            public String getStreet_address() {
                return street_address;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setContact_number(String contact_number) {
                this.contact_number = contact_number;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setPost_code(String post_code) {
                this.post_code = post_code;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStreet_address(String street_address) {
                this.street_address = street_address;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }


    }


}
