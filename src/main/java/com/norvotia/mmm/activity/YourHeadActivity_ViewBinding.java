/*
 * Wires YourHeadActivity's views for ButterKnife. The constructor puts R.id.img_head into imgHead
 * as a ZoomImageView and makes taps on R.id.img_much call onViewClicked through a debouncing
 * listener. unbind clears that field and the listener, and may run only once; a second call throws
 * IllegalStateException.
 */
package com.norvotia.mmm.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvotia.mmm.widget.ZoomImageView;
import com.rkwl.luxuryhub.R;

public class YourHeadActivity_ViewBinding implements Unbinder {
    private YourHeadActivity target;
    private View imgMuchView;

    public YourHeadActivity_ViewBinding(YourHeadActivity target, View source) {
        this.target = target;

        // The required lookups throw if the id is absent from the inflated layout.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ZoomImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_much, "method 'onViewClicked'");
        imgMuchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        YourHeadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.imgHead = null;
            imgMuchView.setOnClickListener(null);
            imgMuchView = null;
        }
    }
}
