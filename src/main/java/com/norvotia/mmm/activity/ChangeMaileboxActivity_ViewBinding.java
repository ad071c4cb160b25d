/*
 * Connects the change-email form's three input fields and three clickable views to the activity.
 * All three clickable views send their clicks to its onViewClicked. Lookups throw if an id is
 * missing or a view has another type. unbind clears the activity's fields and the listeners, and
 * works only once.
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

public class ChangeMaileboxActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any later unbind call throw.
   */
  private ChangeMaileboxActivity target;

  private View imgVerificationView;

  private View tvSubmitView;

  private View tvSendView;

  public ChangeMaileboxActivity_ViewBinding(final ChangeMaileboxActivity target, View source) {
    this.target = target;

    // The quoted strings name the field in the exception thrown when the view cannot be found or
    // cast.
    target.etOldMailbox = Utils.findRequiredViewAsType(source, R.id.et_old_mailbox, "field 'etOldMailbox'", EditText.class);
    target.etNewMailbox = Utils.findRequiredViewAsType(source, R.id.et_new_mailbox, "field 'etNewMailbox'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // This view is found once, stored on the activity after a cast and given a listener. The
    // activity's switch has no case for img_verification, so its click reaches onViewClicked and
    // changes nothing.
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
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared first, so the checks that follow fail fast on a second call.
    ChangeMaileboxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldMailbox = null;
    target.etNewMailbox = null;
    target.etVerification = null;
    target.imgVerification = null;
    target.tvSubmit = null;
    target.tvSend = null;

    // The saved views are used here because the activity's fields were already set to null above.
    imgVerificationView.setOnClickListener(null);
    imgVerificationView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
