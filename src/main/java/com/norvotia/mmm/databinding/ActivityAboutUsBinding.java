/*
 * Inflates the layout and looks up lvAbout once, keeping it in a final field next to the root. The
 * private constructor leaves the static inflate methods as the only way to build one.
 */
package com.norvotia.mmm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.viewbinding.ViewBinding;
import com.rkwl.luxuryhub.R;

/**
 * The views of layout activity_about_us.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    private final View rootView;
    public final ListView lvAbout;

    private ActivityAboutUsBinding(View rootView) {
        this.rootView = rootView;
        lvAbout = rootView.findViewById(R.id.lv_about);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. The root is added to it only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityAboutUsBinding(root);
    }
}
