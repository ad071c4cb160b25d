/*
 * Binds the views of a goods detail layout to fields of GoodsDetailActivity and sends taps on
 * eleven of them to its single onViewClicked method. The constructor looks each view up by ID
 * under the given root, checks its type and stores it in the activity's field. Views that also get
 * a click listener are kept in this object's own fields so that unbind can detach them later.
 * unbind nulls every activity field, removes every listener and drops the target, so it works once
 * and a second call throws. Every lookup is required, so the layout must be inflated before
 * construction.
 */
package com.norvotia.mmm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norvotia.mmm.widget.AutoConstraintLayout;
import com.norvotia.mmm.widget.FlowLayout;
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.norvotia.mmm.widget.XLHRatingBar;
import com.rkwl.luxuryhub.R;
import com.youth.banner.Banner;

/**
 * Implements Unbinder so the owner can release all of these bindings with one call; each instance
 * serves the single target set in the constructor.
 */
public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    private GoodsDetailActivity target;
    /**
     * Each view* field holds a view that got a click listener, kept only so unbind can remove it;
     * tv_brief and img_much are held only here and have no activity field.
     */
    private View viewTvLogistics;
    private View viewTvService;
    private View viewTvColor;
    private View viewTvSize;
    private View viewTvBuy;
    private View viewTvAddCart;
    private View viewImgCollect;
    private View viewTvRatings;
    private View viewTvGuide;
    private View viewTvBrief;
    private View viewImgMuch;

    /**
     * Each lookup passes a text that names the field or method needing the view, and that text
     * appears in the exception thrown when the view is missing or has the wrong type.
     */
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType joins the lookup with a check against the given class, so a
        // layout change to a view's kind fails here at bind time rather than at some later cast.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.conBanner = Utils.findRequiredViewAsType(source, R.id.con_banner, "field 'conBanner'", AutoConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvShippingType = Utils.findRequiredViewAsType(source, R.id.tv_shipping_type, "field 'tvShippingType'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.tvSalesNum = Utils.findRequiredViewAsType(source, R.id.tv_sales_num, "field 'tvSalesNum'", TextView.class);
        target.imgColorNext = Utils.findRequiredViewAsType(source, R.id.img_color_next, "field 'imgColorNext'", ImageView.class);
        target.gvColor = Utils.findRequiredViewAsType(source, R.id.gv_color, "field 'gvColor'", GridView4ScrollView.class);
        target.imgSizeNext = Utils.findRequiredViewAsType(source, R.id.img_size_next, "field 'imgSizeNext'", ImageView.class);
        target.gvSize = Utils.findRequiredViewAsType(source, R.id.gv_size, "field 'gvSize'", GridView4ScrollView.class);
        target.flSize = Utils.findRequiredViewAsType(source, R.id.fl_size, "field 'flSize'", FlowLayout.class);
        target.imgLogisticsNext = Utils.findRequiredViewAsType(source, R.id.img_logistics_next, "field 'imgLogisticsNext'", ImageView.class);
        // A view with a click handler is first found as a plain View so the same object can take
        // the listener, then cast into the typed activity field.
        View view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onViewClicked'");
        target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
        this.viewTvLogistics = view;
        // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
        // thread has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call the same onViewClicked with the tapped view, so any
                // difference between buttons has to come from the view passed in.
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
        target.tvService = Utils.castView(view2, R.id.tv_service, "field 'tvService'", TextView.class);
        this.viewTvService = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_color, "field 'tvColor' and method 'onViewClicked'");
        target.tvColor = Utils.castView(view3, R.id.tv_color, "field 'tvColor'", TextView.class);
        this.viewTvColor = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_size, "field 'tvSize' and method 'onViewClicked'");
        target.tvSize = Utils.castView(view4, R.id.tv_size, "field 'tvSize'", TextView.class);
        this.viewTvSize = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The content, arrow and list views bound from here on take no clicks, so they get typed
        // fields only and nothing for unbind to detach.
        target.tvLogisticsContent = Utils.findRequiredViewAsType(source, R.id.tv_logistics_content, "field 'tvLogisticsContent'", TextView.class);
        target.imgServiceNext = Utils.findRequiredViewAsType(source, R.id.img_service_next, "field 'imgServiceNext'", ImageView.class);
        // gvService, gvRatings and lvParameter are Scroll4Listview while gvColor, gvSize and
        // gvRecommend are GridView4ScrollView; a prefix does not show which class is used, so a
        // change of element in the layout must be matched here.
        target.gvService = Utils.findRequiredViewAsType(source, R.id.gv_service, "field 'gvService'", Scroll4Listview.class);
        target.imgRatingsNext = Utils.findRequiredViewAsType(source, R.id.img_ratings_next, "field 'imgRatingsNext'", ImageView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
        target.gvRatings = Utils.findRequiredViewAsType(source, R.id.gv_ratings, "field 'gvRatings'", Scroll4Listview.class);
        // lvParameter is bound from R.id.lv_detail, so the field name and the layout ID differ;
        // searching for only one of them misses the other.
        target.lvParameter = Utils.findRequiredViewAsType(source, R.id.lv_detail, "field 'lvParameter'", Scroll4Listview.class);
        target.gvRecommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'gvRecommend'", GridView4ScrollView.class);
        // Buy and add-to-cart use the same debounced listener as the other rows, so a quick double
        // tap on either gives one onViewClicked call.
        View view5 = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view5, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        this.viewTvBuy = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_add_cart, "field 'tvAddCart' and method 'onViewClicked'");
        target.tvAddCart = Utils.castView(view6, R.id.tv_add_cart, "field 'tvAddCart'", TextView.class);
        this.viewTvAddCart = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'onViewClicked'");
        // castView checks the type just as findRequiredViewAsType does; imgCollect must stay an
        // ImageView in the layout.
        target.imgCollect = Utils.castView(view7, R.id.img_collect, "field 'imgCollect'", ImageView.class);
        this.viewImgCollect = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.conRatings = Utils.findRequiredViewAsType(source, R.id.con_ratings, "field 'conRatings'", AutoConstraintLayout.class);
        View view8 = Utils.findRequiredView(source, R.id.tv_ratings, "field 'tvRatings' and method 'onViewClicked'");
        target.tvRatings = Utils.castView(view8, R.id.tv_ratings, "field 'tvRatings'", TextView.class);
        this.viewTvRatings = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.conBottom = Utils.findRequiredViewAsType(source, R.id.con_bottom, "field 'conBottom'", AutoConstraintLayout.class);
        target.llWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebview'", LinearLayout.class);
        target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
        target.rlSize = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rlSize'", RelativeLayout.class);
        // The layout ID here is rl_Color with a capital C; resource IDs are case-sensitive, so the
        // layout must keep that spelling.
        target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_Color, "field 'rlColor'", RelativeLayout.class);
        target.rlBrief = Utils.findRequiredViewAsType(source, R.id.rl_brief, "field 'rlBrief'", RelativeLayout.class);
        target.rlLogistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rlLogistics'", RelativeLayout.class);
        target.rlService = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rlService'", RelativeLayout.class);
        // These are found without a class, so any View subclass in the layout satisfies them and
        // nothing is cast.
        target.viewSize = Utils.findRequiredView(source, R.id.view_size, "field 'viewSize'");
        target.viewRatings = Utils.findRequiredView(source, R.id.view_ratings, "field 'viewRatings'");
        target.viewColor = Utils.findRequiredView(source, R.id.view_color, "field 'viewColor'");
        target.viewRecommend = Utils.findRequiredView(source, R.id.view_recommend, "field 'viewRecommend'");
        target.viewLogistics = Utils.findRequiredView(source, R.id.view_logistics, "field 'viewLogistics'");
        target.viewService = Utils.findRequiredView(source, R.id.view_service, "field 'viewService'");
        View view9 = Utils.findRequiredView(source, R.id.tv_guide, "field 'tvGuide' and method 'onViewClicked'");
        target.tvGuide = Utils.castView(view9, R.id.tv_guide, "field 'tvGuide'", TextView.class);
        this.viewTvGuide = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBriefContent = Utils.findRequiredViewAsType(source, R.id.tv_brief_content, "field 'tvBriefContent'", TextView.class);
        target.imgBriefNext = Utils.findRequiredViewAsType(source, R.id.img_brief_next, "field 'imgBriefNext'", ImageView.class);
        // tv_brief and img_much have only a click handler and no activity field, so the lookup
        // text names just the method and the view is kept in this binding alone.
        View view10 = Utils.findRequiredView(source, R.id.tv_brief, "method 'onViewClicked'");
        this.viewTvBrief = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.img_much, "method 'onViewClicked'");
        this.viewImgMuch = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Undoes the constructor: nulls the activity's fields so the activity stops holding views
     * after teardown, then removes each listener, since every listener keeps a reference back to
     * the activity.
     */
    @Override
    public void unbind() {
        GoodsDetailActivity target = this.target;
        if (target != null) {
            // target is cleared first, so any later call finds it null and takes the throwing path
            // below.
            this.target = null;
            target.banner = null;
            target.scrollView = null;
            target.conBanner = null;
            target.tvTitle = null;
            target.tvPrice = null;
            target.tvOriginalPrice = null;
            target.tvShippingType = null;
            target.tvRate = null;
            target.tvSalesNum = null;
            target.imgColorNext = null;
            target.gvColor = null;
            target.imgSizeNext = null;
            target.gvSize = null;
            target.flSize = null;
            target.imgLogisticsNext = null;
            target.tvLogistics = null;
            target.tvService = null;
            target.tvColor = null;
            target.tvSize = null;
            target.tvLogisticsContent = null;
            target.imgServiceNext = null;
            target.gvService = null;
            target.imgRatingsNext = null;
            target.ratingBar = null;
            target.gvRatings = null;
            target.lvParameter = null;
            target.gvRecommend = null;
            target.tvBuy = null;
            target.tvAddCart = null;
            target.imgCollect = null;
            target.conRatings = null;
            target.tvRatings = null;
            target.conBottom = null;
            target.llWebview = null;
            target.rlRecommend = null;
            target.rlSize = null;
            target.rlColor = null;
            target.rlBrief = null;
            target.rlLogistics = null;
            target.rlService = null;
            target.viewSize = null;
            target.viewRatings = null;
            target.viewColor = null;
            target.viewRecommend = null;
            target.viewLogistics = null;
            target.viewService = null;
            target.tvGuide = null;
            target.tvBriefContent = null;
            target.imgBriefNext = null;
            // Each listener is removed before its reference is dropped; once the field is null
            // that view can no longer be reached from here.
            this.viewTvLogistics.setOnClickListener(null);
            this.viewTvLogistics = null;
            this.viewTvService.setOnClickListener(null);
            this.viewTvService = null;
            this.viewTvColor.setOnClickListener(null);
            this.viewTvColor = null;
            this.viewTvSize.setOnClickListener(null);
            this.viewTvSize = null;
            this.viewTvBuy.setOnClickListener(null);
            this.viewTvBuy = null;
            this.viewTvAddCart.setOnClickListener(null);
            this.viewTvAddCart = null;
            this.viewImgCollect.setOnClickListener(null);
            this.viewImgCollect = null;
            this.viewTvRatings.setOnClickListener(null);
            this.viewTvRatings = null;
            this.viewTvGuide.setOnClickListener(null);
            this.viewTvGuide = null;
            this.viewTvBrief.setOnClickListener(null);
            this.viewTvBrief = null;
            this.viewImgMuch.setOnClickListener(null);
            this.viewImgMuch = null;
            return;
        }
        // Reached only when target is already null, meaning a previous unbind has run.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
