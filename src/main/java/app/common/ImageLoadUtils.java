/*
 * Loads an image into an ImageView with Glide after checking that the owning activity is still
 * alive, choosing the full URL from the form of the path. Both loaders share the same branching;
 * the second also shows a placeholder.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rkwl.luxuryhub.R;

/**
 * 加载图片
 */
public class ImageLoadUtils {
    /**
     * 判断页面是否已经销毁
     */
    public static boolean isActivityDead(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 使用Glide加载图片
     */
    public static void loadImage(Context context, String url, ImageView view) {
        //如果页面被销毁，则不执行加载图片的操作
        if (isActivityDead((Activity) context)) return;
        // context must be an Activity and url must be non-null, or the cast or equals throws; an
        // empty url shows the launcher icon.
        if (url.equals("")) {

            Glide.with(context).load(R.mipmap.ic_launcher).into(view);
        } else {
            // Paths under /public go to customBaseUrl, so /public/a.jpg becomes customBaseUrl plus
            // that path.
            if (url.startsWith("/public")) {
                Glide.with(context).load(ApiConfig.Urls.customBaseUrl + url).into(view);
            } else if (url.startsWith("http") || url.startsWith("/")) {
                // A value beginning with http: has http replaced by https, while a / path contains
                // no http and so loads unchanged.
                if(!url.startsWith("https")) {
                    Glide.with(context).load(url.replace("http", "https")).into(view);
                }else{
                    Glide.with(context).load(url).into(view);
                }
            } else {
                // A bare name is treated as an upload, so a.jpg becomes uploadUrl plus a.jpg.
                Glide.with(context).load(ApiConfig.Urls.uploadUrl + url).into(view);
            }
        }

    }


    /**
     * 加载图片（带默认图片）
     */
    public static void  loadImageWithPlaceholder(Context context, String url, ImageView view,int placeholder) {
        //如果页面被销毁，则不执行加载图片的操作
        if (isActivityDead((Activity) context)) return;
        if (url.equals("")) {
            Glide.with(context).load(placeholder).into(view);
        } else {
            if (url.startsWith("/public")) {
                // The placeholder is set only on the /public and upload branches; an empty url
                // loads the placeholder as the image itself.
                Glide.with(context).load(ApiConfig.Urls.customBaseUrl + url).placeholder(placeholder).into(view);
            } else if (url.startsWith("http") || url.startsWith("/")) {
                if(!url.startsWith("https")) {
                    Glide.with(context).load(url.replace("http", "https")).into(view);
                }else{
                    Glide.with(context).load(url).into(view);
                }
            } else {
                Glide.with(context).load(ApiConfig.Urls.uploadUrl + url).placeholder(placeholder).into(view);
            }
        }

    }
}
