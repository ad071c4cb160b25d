package app.common;

import android.content.Context;
import android.content.Intent;

import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.activity.MyCouponsActivity;
import com.norvotia.mmm.activity.SearchActivity;
import com.norvotia.mmm.activity.WebviewUrlActivity;
import com.norvotia.mmm.entity.HomeAdBean;

/**
 * Utility for advertisement banner click handling.
 */
public class AdClickHandler {

    /**
     * Handles a banner ad click by determining its type and launching the corresponding activity.
     *
     * @param context The context used to start the activity.
     * @param ad      The AdListBean object containing ad type, link, etc.
     */
    public static void handleAdClick(Context context, HomeAdBean.DataBean.AdListBean ad, int position) {
        Intent intent = new Intent();
        String adType = ad.getAd_type();
        // A null ad type throws NullPointerException at this switch; types other than "1" to "4"
        // start nothing.
        switch (adType) {
            case "1": // Web URL
                intent.setClass(context, WebviewUrlActivity.class);
                // The link is passed unchanged as the page address.
                intent.putExtra("url", ad.getLink());
                intent.putExtra("type", "normal");
                context.startActivity(intent);
                break;
            case "2": // Product Detail or Search
                // Only a numeric link is passed on, as the goods id; any other link opens the
                // search screen without the link itself.
                if (AppUtils.isNumeric(ad.getLink())) {
                    intent.setClass(context, GoodsDetailActivity.class);
                    intent.putExtra("id", Integer.valueOf(ad.getLink()));
                } else {
                    intent.setClass(context, SearchActivity.class);
                }
                context.startActivity(intent);
                break;
            case "3": // Go to Search
                intent.setClass(context, SearchActivity.class);
                context.startActivity(intent);
                break;
            case "4": // Go to My Coupons
                intent.setClass(context, MyCouponsActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
