/*
 * Builds a full-screen dialog that holds a ViewPager with one ImageView per URL, each loaded
 * through ImageLoadUtils. The pager starts at the given position, and a tap on any picture
 * dismisses the dialog. Everything is built in the constructor, and the dialog appears only when
 * show is called.
 */
package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Shows pictures full screen, one per page, starting at the tapped one. A tap closes it.
 */
public class ImagePreviewHelper {
    private final Dialog dialog;

    public ImagePreviewHelper(Activity activity, List<String> urls, int position) {
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so the view and the object returned
                // by instantiateItem are compared by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dialog.dismiss());
                ImageLoadUtils.loadImage(activity, urls.get(index), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter, since ViewPager ignores a current-item request while it has no
        // adapter.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
    }

    public void show() {
        dialog.show();
    }
}
