/*
 * Binds AddCommentActivity's five view fields from the layout and sends clicks on the submit view
 * to onViewClicked. unbind clears those fields and the listener so the activity no longer holds
 * the views, and it may run only once.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvotia.mmm.widget.GridView4ScrollView;
import com.norvotia.mmm.widget.ShapeImageView;
import com.norvotia.mmm.widget.XLHRatingBar;
import com.rkwl.luxuryhub.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View submitView;

  public AddCommentActivity_ViewBinding(final AddCommentActivity target, View source) {
    this.target = target;

    View view;
    // With ButterKnife's required lookups, binding fails if a view is missing or has another type,
    // and the text names the field in the error.
    target.imgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'imgGoods'", ShapeImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", GridView4ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // rapid double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddCommentActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGoods = null;
    target.tvName = null;
    target.ratingBar = null;
    target.etContent = null;
    target.gvPic = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
