/*
 * Fills the order confirmation screen's fields from its layout and sends clicks on four views to
 * the activity's onViewClicked. Most fields are plain lookups by id, including the project's own
 * layout, list and scrolling widget types. Views that take clicks are kept privately so that
 * unbind can detach their listeners. Every lookup is required, so each id must exist in the layout
 * with a matching type. unbind clears all 26 fields and then the four listeners, and throws if
 * called a second time.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvotia.mmm.widget.AutoConstraintLayout;
import com.norvotia.mmm.widget.RollView;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.rkwl.luxuryhub.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what makes a repeated call throw.
   */
  private ConfirmOrderActivity target;

  /**
   * These four views are held only so that unbind can remove their listeners.
   */
  private View conAddressView;

  private View conNoAddressView;

  private View tvPaymentView;

  private View clickCouponView;

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class. The
    // quoted text is used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // con_address and con_no_address both call the same handler, which tells them apart by view
    // id.
    View view = Utils.findRequiredView(source, R.id.con_address, "field 'conAddress' and method 'onViewClicked'");
    target.conAddress = Utils.castView(view, R.id.con_address, "field 'conAddress'", AutoConstraintLayout.class);
    conAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.con_no_address, "field 'conNoAddress' and method 'onViewClicked'");
    target.conNoAddress = Utils.castView(view, R.id.con_no_address, "field 'conNoAddress'", AutoConstraintLayout.class);
    conNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The goods, payment and shipping lists are checked against the project's Scroll4Listview
    // class, so the layout must use that class for these ids.
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", Scroll4Listview.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    // These four fields keep underscore names, and the quoted names in the error messages match
    // them.
    target.tv_sub_total_money = Utils.findRequiredViewAsType(source, R.id.tv_sub_total_money, "field 'tv_sub_total_money'", TextView.class);
    target.tv_shipping_money = Utils.findRequiredViewAsType(source, R.id.tv_shipping_money, "field 'tv_shipping_money'", TextView.class);
    target.tv_tax_money = Utils.findRequiredViewAsType(source, R.id.tv_tax_money, "field 'tv_tax_money'", TextView.class);
    target.tv_coupon_money = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tv_coupon_money'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.lvPayment = Utils.findRequiredViewAsType(source, R.id.lv_payment, "field 'lvPayment'", Scroll4Listview.class);
    target.lvShipping = Utils.findRequiredViewAsType(source, R.id.lv_shipping, "field 'lvShipping'", Scroll4Listview.class);
    target.tvPaymentDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_discount_money, "field 'tvPaymentDiscountMoney'", TextView.class);
    target.tvExtraDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tv_extra_discount_money, "field 'tvExtraDiscountMoney'", TextView.class);
    target.tvOrderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tvOrderTotalMoney'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_num, "field 'tvPayOrderNum'", TextView.class);
    // con_pay and con must both be AutoConstraintLayout instances in the layout, or the cast
    // fails.
    target.conPay = Utils.findRequiredViewAsType(source, R.id.con_pay, "field 'conPay'", AutoConstraintLayout.class);
    target.con = Utils.findRequiredViewAsType(source, R.id.con, "field 'con'", AutoConstraintLayout.class);
    // tv_payment is found as a plain view and then cast, so the field and the click target are the
    // same object.
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgCouponRight = Utils.findRequiredViewAsType(source, R.id.img_coupon_right, "field 'imgCouponRight'", ImageView.class);
    // click_coupon is stored as a plain View without a cast, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.click_coupon, "field 'clickCoupon' and method 'onViewClicked'");
    target.clickCoupon = view;
    clickCouponView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rollView is looked up but gets no listener.
    target.rollView = Utils.findRequiredViewAsType(source, R.id.rollView, "field 'rollView'", RollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before anything else, so a second call throws at the check.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments drop the activity's references to every bound view.
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.conAddress = null;
    target.conNoAddress = null;
    target.lvGoods = null;
    target.tvTotal = null;
    target.tvCoupon = null;
    target.tv_sub_total_money = null;
    target.tv_shipping_money = null;
    target.tv_tax_money = null;
    target.tv_coupon_money = null;
    target.etRemarks = null;
    target.lvPayment = null;
    target.lvShipping = null;
    target.tvPaymentDiscountMoney = null;
    target.tvExtraDiscountMoney = null;
    target.tvOrderTotalMoney = null;
    target.tvTitle = null;
    target.tvPayOrderNum = null;
    target.conPay = null;
    target.con = null;
    target.tvPayment = null;
    target.imgCouponRight = null;
    target.clickCoupon = null;
    target.rollView = null;

    // Listeners are removed through the saved views, which still hold them after the fields above
    // were cleared.
    conAddressView.setOnClickListener(null);
    conAddressView = null;
    conNoAddressView.setOnClickListener(null);
    conNoAddressView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    clickCouponView.setOnClickListener(null);
    clickCouponView = null;
  }
}
