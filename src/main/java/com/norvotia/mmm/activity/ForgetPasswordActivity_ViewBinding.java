/*
 * Connects the password reset form's three fields and six clickable views to the activity. Every
 * click is routed to its onViewClicked. Two of the clickable views also fill fields, and the other
 * four are bound for clicks only. Missing or mistyped views make the constructor throw. unbind,
 * allowed once, clears the fields and detaches all six listeners.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.rkwl.luxuryhub.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is checked to reject a second call.
   */
  private ForgetPasswordActivity target;

  /**
   * These six views are held so that unbind can detach their listeners, including the four that
   * have no field on the activity.
   */
  private View imgVerificationView;

  private View tvSendView;

  private View tvRightView;

  private View imgDeleteView;

  private View imgVisibleView;

  private View tvLoginView;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class. The quoted name
    // appears in that error message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // img_verification fills a field and also gets a listener, but the activity's switch has no
    // case for it.
    View view = Utils.findRequiredView(source, R.id.img_verification, "field 'imgVerification' and method 'onViewClicked'");
    target.imgVerification = Utils.castView(view, R.id.img_verification, "field 'imgVerification'", ImageView.class);
    imgVerificationView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_right, img_delete, img_visible and tv_login are bound for clicks only, so the activity
    // has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_visible, "method 'onViewClicked'");
    imgVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and cleared first, so the next call fails the null check.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five fields bound above are cleared here. The click-only views are released through
    // the saved fields below.
    target.etPhone = null;
    target.etVerification = null;
    target.imgVerification = null;
    target.etPsw = null;
    target.tvSend = null;

    // Removing each listener drops its reference to the target activity.
    imgVerificationView.setOnClickListener(null);
    imgVerificationView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgVisibleView.setOnClickListener(null);
    imgVisibleView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
