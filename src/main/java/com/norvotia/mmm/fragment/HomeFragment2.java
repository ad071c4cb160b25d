/*
 * Builds the home tab from two sources: its own ad requests, which fill the banner and a single
 * coupon ad, and the goods list that MainActivity owns and loads page by page. The grid's adapter
 * reads MainActivity.goodsList. Scrolling near the end asks MainActivity for the next page, and
 * MainActivity then calls showGoods to refresh the grid. Goods cards are drawn by showGoodsCard,
 * which the wishlist reuses.
 */
package com.norvotia.mmm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotia.mmm.activity.GetCouponsActivity;
import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.activity.SearchActivity;
import com.norvotia.mmm.entity.HomeAdBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.rkwl.luxuryhub.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.common.AdClickHandler;
import app.common.AppUtils;
import app.common.ImageLoadUtils;
import app.ui.EndlessScrollListener;
import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import viewholder.CommonViewHolder;

/**
 * The home tab: a search entry, the ad banner and the "guess you like" goods, which MainActivity
 * loads page by page into MainActivity.goodsList.
 */
public class HomeFragment2 extends BaseFragment {
    /**
     * Feeds both the banner images and the banner click handler, so a click position maps to the
     * ad drawn there. It is refilled in place, never replaced.
     */
    private final List<HomeAdBean.DataBean.AdListBean> adList = new ArrayList<>();
    private Banner banner;
    private RecyclerView recyclerView;

    /** Shows an ad of the banner: the path given to it is the ad itself. */
    public static class BannerImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because initData gives the banner a list of AdListBean; an image list
            // of any other type would throw ClassCastException here.
            ImageLoadUtils.loadImage(context, ((HomeAdBean.DataBean.AdListBean) path).getImage(), imageView);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        findView(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(context, SearchActivity.class)));
        banner = (Banner) findView(R.id.banner);
        recyclerView = (RecyclerView) findView(R.id.rv_home);
        // Two columns of goods cards.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        BaseRecyclerAdapter<HomeGoodsData.GoodsListBean> adapter = new BaseRecyclerAdapter<HomeGoodsData.GoodsListBean>(context, R.layout.layout_guess_rv_item, MainActivity.goodsList) {
            @Override
            protected void convert(CommonViewHolder holder, HomeGoodsData.GoodsListBean item, int position) {
                // The heart shows as selected when the goods is already collected.
                showGoodsCard(mContext, holder, item, item.getIs_collection() ? R.mipmap.tab_ic_collect_selected : R.mipmap.tab_ic_collect);
            }
        };
        adapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Unlike the wishlist, a home tap also passes the list position along with the id.
                startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id", MainActivity.goodsList.get(position).getId())
                        .putExtra("from_type", "home").putExtra("position", position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // The fragment keeps no page counter; MainActivity.loadGoods decides which page comes
        // next.
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                ((MainActivity) context).loadGoods();
            }
        });
    }

    @Override
    public void initData() {
        ApiClient.getInstance().getHomeAd(context, "1", result -> {
            // A null result or a missing ad list leaves the banner unchanged.
            if (result == null || result.getData() == null || result.getData().getAd_list() == null) {
                return;
            }
            adList.clear();
            adList.addAll(result.getData().getAd_list());
            // Clearing and refilling the same list keeps adList.get(position) in the click handler
            // matched to the images set here. start() runs after the images, loader and listener
            // are in place.
            banner.setImages(adList).setImageLoader(new BannerImageLoader())
                    .setOnBannerListener(position -> AdClickHandler.handleAdClick(context, adList.get(position), position))
                    .start();
        });
        // The position ad, when the shop has one, leads to the coupons it names.
        ApiClient.getInstance().getAdData(context, "home", "coupon", ad -> {
            // Without a coupon ad the image view keeps the visibility the layout gives it.
            if (ad == null) {
                return;
            }
            ImageView positionAd = (ImageView) findView(R.id.img_position_ad);
            ImageLoadUtils.loadImage(context, ad.getImage(), positionAd);
            positionAd.setVisibility(View.VISIBLE);
            positionAd.setOnClickListener(v -> GetCouponsActivity.start(context, ad.getIds()));
        });
    }

    /** Fills a goods card (layout_guess_rv_item): name, prices, picture and the given collect icon. */
    public static void showGoodsCard(Context context, CommonViewHolder holder, HomeGoodsData.GoodsListBean item, int collectIcon) {
        // Both type texts and both type images are always hidden, whatever the goods.
        holder.setVisible(R.id.tv_type1, false);
        holder.setVisible(R.id.tv_type2, false);
        holder.setVisible(R.id.img_type1, false);
        holder.setVisible(R.id.img_type2, false);
        // The caller picks the icon: the home grid by is_collection, the wishlist always its red
        // selected one.
        holder.setImageResource(R.id.img_collect, collectIcon);
        holder.setText(R.id.tv_name, item.getGoods_name());
        holder.setText(R.id.tv_money, AppUtils.withUnit(item.getSales_price()));
        holder.setText(R.id.tv_old, AppUtils.withUnit(item.getOriginal_price()));
        ((TextView) holder.getView(R.id.tv_old)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ImageLoadUtils.loadImage(context, item.getImage(), holder.getView(R.id.img_goods));
    }

    /** Called by MainActivity once a page of goods has been added to MainActivity.goodsList. */
    public void showGoods() {
        // recyclerView is null until initView has run; a page that arrives earlier is drawn when
        // the adapter first binds. The destroyed check keeps this away from views of a finished
        // activity.
        if (recyclerView != null && !((Activity) context).isDestroyed()) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
