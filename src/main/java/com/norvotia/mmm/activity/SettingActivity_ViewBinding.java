/*
 * Wires SettingActivity's views from an inflated layout. Three fields are assigned, and five
 * clickable views all route to the single target.onViewClicked(View), which must tell them apart
 * by the view passed in. Each click listener is a DebouncingOnClickListener, so rapid repeat taps
 * are dropped. The view references kept here exist only so unbind can detach those listeners
 * later. unbind clears the target's fields and may run only once.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvotia.mmm.widget.ShapeImageView;
import com.rkwl.luxuryhub.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes it the marker that bindings are already cleared.
     */
    private SettingActivity target;

    private View imgHeadView;
    private View mailboxView;
    private View renameUserView;
    private View resetPasswordView;
    private View layoutView;

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source. The description string names
        // the field and method so the failure points at this binding.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        // The same view is stored as imgHead and also made clickable. castView checks that it
        // really is a ShapeImageView.
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ShapeImageView.class);
        imgHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        // These views only receive click listeners and are not stored on the target, which is why
        // they are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.rl_change_mailbox, "method 'onViewClicked'");
        mailboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_rename_user, "method 'onViewClicked'");
        renameUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_reset_password, "method 'onViewClicked'");
        resetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_layout, "method 'onViewClicked'");
        layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so a second call reaches the
        // IllegalStateException instead of touching cleared views.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgHead = null;
        target.tvName = null;
        target.tvId = null;

        // Clearing each listener removes the anonymous classes that hold a reference to the target
        // from the views.
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        mailboxView.setOnClickListener(null);
        mailboxView = null;
        renameUserView.setOnClickListener(null);
        renameUserView = null;
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
        layoutView.setOnClickListener(null);
        layoutView = null;
    }
}
