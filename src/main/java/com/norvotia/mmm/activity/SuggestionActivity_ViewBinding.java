/*
 * Binds SuggestionActivity's five EditText fields from the inflated layout and routes debounced
 * clicks on tv_layout to the no-argument onViewClicked. unbind clears those fields and detaches
 * the listener. It can run only once, because the target reference doubles as the bound marker.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rkwl.luxuryhub.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
    private SuggestionActivity target;

    private View layoutView;

    public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an EditText, so a layout
        // mismatch surfaces when binding happens.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_layout, "method 'onViewClicked'");
        layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view p0 is not passed on, because onViewClicked takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SuggestionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields are cleared, so a repeated unbind throws at the check above
        // instead.
        this.target = null;

        target.etName = null;
        target.etSubject = null;
        target.etEmail = null;
        target.etPhone = null;
        target.etMessage = null;

        // Detaching the listener stops this view from calling into the unbound target.
        layoutView.setOnClickListener(null);
        layoutView = null;
    }
}
