/*
 * Holds the amounts of an order payment update as strings, one field per amount (order total,
 * rate, coupon, payment and extra discounts, shipping fee, subtotal) together with the order
 * number. Only getters are declared, so callers can read the values but nothing here changes them.
 */
package com.norvotia.mmm.entity;

public class UpdatePayBean {
    private String order_number;
    private String order_total;
    private String rate;
    private String coupon_discount;
    private String payment_discount;
    private String shippingfee;
    private String extra_discount;
    private String subtotal;

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_total() {
        return order_total;
    }

    public String getRate() {
        return rate;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public String getPayment_discount() {
        return payment_discount;
    }

    public String getShippingfee() {
        return shippingfee;
    }

    public String getExtra_discount() {
        return extra_discount;
    }

    public String getSubtotal() {
        return subtotal;
    }
}
