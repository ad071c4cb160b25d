/*
 * A RatingView that builds and fills one star item at a time. createView inflates the rating
 * layout, gives it weight 1 so that items share a horizontal LinearLayout's width equally, and
 * keeps it in rootView. bindRating then sets that item's image and label. rootView holds only the
 * latest view, so bindRating must follow createView for the same item and come before the next
 * createView, or it updates the wrong item.
 */
package com.valvalix.xlhratingbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ratingbar.RatingView;

public class SimpleRatingView implements RatingView {
    ViewGroup rootView;

    @Override
    public ViewGroup createView(Context context, int position, int count) {
        // The view is inflated with a null parent, so its layout params come only from the params
        // set below.
        rootView = (ViewGroup) View.inflate(context, R$layout.rating,null);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight=1;
        rootView.setLayoutParams(layoutParams);
        return rootView;
    }

    @Override
    public void bindRating(int rating, int position, int count) {
        // Both views are looked up in the item made by the latest createView call.
        TextView textView=rootView.findViewById(R$id.tv_state);
        ImageView imageView=rootView.findViewById(R$id.iv_star);
        // 0 = empty star, 1 = half star, 2 = full star
        switch (rating){
            // Rating values other than 0, 1 and 2 match no case and leave the image and text
            // unchanged.
            case 2:
                imageView.setImageResource(R$drawable.icon_star_full);
                textView.setText("full");
                break;
            case 1:
                imageView.setImageResource(R$drawable.icon_star_half);
                textView.setText("half");
                break;
            case 0:
                imageView.setImageResource(R$drawable.icon_star_none);
                textView.setText("none");
                break;
        }
    }
}
