/*
 * Binds ViewHistoryActivity's rvHistory from the inflated layout, throwing if the id is missing or
 * is not a RecyclerView. It clears the field on unbind. The target field doubles as the once-only
 * marker, so a second unbind throws.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rkwl.luxuryhub.R;

public class ViewHistoryActivity_ViewBinding implements Unbinder {
    private ViewHistoryActivity target;

    public ViewHistoryActivity_ViewBinding(ViewHistoryActivity target, View source) {
        this.target = target;

        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ViewHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvHistory = null;
    }
}
