/*
 * Shows one category tab as a RecyclerView whose content depends on categoryType. Type 0 shows a
 * three-column grid of brands taken from the home data. Type 1 shows an ad banner header above two
 * fixed groups, recommended and hot sale, which are filled by two chained promotion requests.
 * Other types show goods groups fetched on a background thread. loadCategory is the entry point:
 * it stores the type, builds the adapter while requestCount is at most 1, and skips the fetch once
 * the brand or group list already holds data. The network callbacks change brandList, groupList
 * and adList in place, and the adapters hold those same list objects.
 */
package com.norvotia.mmm.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.activity.SearchActivity;
import com.norvotia.mmm.entity.ClassifyBean;
import com.norvotia.mmm.entity.GropBean;
import com.norvotia.mmm.entity.HomeAdBean;
import com.norvotia.mmm.entity.HomeBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.rkwl.luxuryhub.R;
import com.youth.banner.Banner;

import app.api.ApiClient;
import app.common.AdClickHandler;
import app.common.ImageLoadUtils;
import app.common.JsonUtils;
import app.common.LoadingDialog;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;
import app.ui.RecyclerHeaderUtils;
import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import adapter.CommonAdapter;
import viewholder.CommonViewHolder;
import util.ViewHelper;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyFragment2 extends BaseFragment {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<HomeBean.DataBean.BrandslistBean> brandAdapter;

    private int pageSize = 10;
    /**
     * Counts calls to loadCategory; initAdapter is rerun from there only while this is at most 1.
     */
    int requestCount = 0;
    private ArrayList<HomeBean.DataBean.BrandslistBean> brandList = new ArrayList<>();
    private HeaderAndFooterWrapper wrapperAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<ClassifyBean.DataBean.GetcategorysBean> categoryList = new ArrayList<>();
    private View headerView;
    List<HomeAdBean.DataBean.AdListBean> adList = new ArrayList<>();
    private Banner bannerView;
    /**
     * 0 means brands, 1 means the banner plus the recommended and hot-sale groups, and any other
     * value means server-side groups. The value is also sent as text to getGroupsByGender and to
     * the search screen.
     */
    private int categoryType = 0;
    private List<GropBean.DataBean.GroupListBean> groupList = new ArrayList<>();
    private BaseRecyclerAdapter<GropBean.DataBean.GroupListBean> groupAdapter;

    /**
     * Sends categoryType as a string and hands the parsed result to handleGroups. loadCategory
     * starts this on a new Thread.
     */
    private void requestGoodsGroups() {
        ApiClient.getInstance().getGroupsByGender(context, categoryType + "", this::handleGroups);
    }

    /**
     * Second step of the type 1 load. It requests hot-sale goods with arguments "0" and "1" and
     * stores them in slot 1 of groupList. It depends on the two placeholders added in loadCategory
     * and on the recommended slot having been filled first.
     */
    private void requestGroupGoods() {
        ApiClient.getInstance().getPromotionGoodsRaw(context, "0", "1",
                new ApiClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject rst = new JSONObject(response);
                            if (rst.getInt("code") == 1) {
                                if (rst.has("data")) {
                                    JSONObject data = rst.getJSONObject("data");
                                    List<HomeGoodsData.GoodsListBean> goodsList = JsonUtils.fromJsonList(data.getJSONArray("goods_list").toString(), HomeGoodsData.GoodsListBean.class);
                                    // An empty hot-sale result removes slot 1 before slot 0 is
                                    // checked, so index 0 still points at the recommended group.
                                    // If both are empty, the list shrinks from 2 to 1 to 0
                                    // entries.
                                    if (goodsList.size() == 0) {
                                        groupList.remove(1);
                                    } else {
                                        groupList.get(1).setGoods_list(goodsList);
                                    }
                                    if (groupList.get(0).getGoods_list() == null || groupList.get(0).getGoods_list().size() == 0) {
                                        groupList.remove(0);
                                    }
                                    // groupAdapter shares groupList, so this single notify shows
                                    // both the filled and the removed groups.
                                    groupAdapter.notifyDataSetChanged();
                                }
                            } else
                                ApiClient.showError(rst);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Picks the inner adapter and layout manager by categoryType. It then wraps the adapter in a
     * HeaderAndFooterWrapper, installs both on recyclerView and attaches the scroll listener.
     * recyclerView must already be set by initView.
     */
    private void initAdapter() {
        Log.d(tag, "initAdapter: ");
        if (categoryType == 0) {
            (brandAdapter = new BaseRecyclerAdapter<HomeBean.DataBean.BrandslistBean>(context, R.layout.fragment_classify_rv_item1, brandList) {
                @Override
                protected void convert(CommonViewHolder holder, HomeBean.DataBean.BrandslistBean item, int position) {
                    ViewHelper.adapt(holder.itemView);
                    ImageLoadUtils.loadImage(context, item.getLogo(), holder.getView(R.id.img_logo));
                    holder.setText(R.id.tv_name, item.getLabel());
                }
            }).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The brand value is passed to the search screen as text, for example 42
                    // becomes "42".
                    SearchActivity.startWithBrand(context, brandList.get(position).getValue() + "");
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            wrapperAdapter = new HeaderAndFooterWrapper(brandAdapter);
            // Three items per row; the span lookup below lets header and footer rows span all
            // three columns.
            layoutManager = new GridLayoutManager(context, 3);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header and footer rows take the whole width
                    boolean isHeaderOrFooter = wrapperAdapter.isHeader(position) || wrapperAdapter.isFooter(position);
                    return isHeaderOrFooter ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });

        } else {
            // The list's layout manager is there before the header is inflated against the list.
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            // Only type 1 inflates the banner header. For other types headerView and bannerView
            // stay null, so both the header step at the end and the banner calls are skipped.
            if (categoryType == 1) {
                headerView = LayoutInflater.from(context).inflate(R.layout.fragment_classify_rv_header_view, recyclerView, false);
                ViewHelper.adapt(headerView);
                bannerView = headerView.findViewById(R.id.banner_hot);

            }
            groupAdapter = new BaseRecyclerAdapter<GropBean.DataBean.GroupListBean>(context, R.layout.fragment_classify_rv_item2, groupList) {
                @Override
                protected void convert(CommonViewHolder holder, GropBean.DataBean.GroupListBean group, int position) {
                    ViewHelper.adapt(holder.itemView);
                    GridView4ScrollView gv_classify = holder.getView(R.id.gv_classify);
                    // The "more" link is hidden for type 2. For other types it opens search with
                    // the group label and the category type.
                    holder.setVisible(R.id.tv_much, categoryType != 2);
                    holder.setText(R.id.tv_title, group.getLabel());
                    holder.setOnClickListener(R.id.tv_much, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SearchActivity.startWithCategory(context, group.getLabel(), categoryType + "");
                        }
                    });
                    List<HomeGoodsData.GoodsListBean> goodsList = group.getGoods_list();
                    // A group without a goods list shows only its title, because the inner grid
                    // adapter and click handler are not set.
                    if (goodsList == null)
                        return;
                    gv_classify.setAdapter(new CommonAdapter<HomeGoodsData.GoodsListBean>(context, R.layout.fragment_classify_rv_item2_gv_item, goodsList) {
                        @Override
                        protected void convert(adapter.CommonViewHolder holder, HomeGoodsData.GoodsListBean item, int position) {
                            ImageLoadUtils.loadImage(context, item.getImage(), holder.getView(R.id.img_goods));
                            holder.setText(R.id.tv_name, item.getGoods_name());
                        }
                    });
                    gv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            // Opens the detail screen for the tapped goods id and tags the launch
                            // with from_type "classify".
                            intent.putExtra("id", goodsList.get(position).getId());
                            intent.putExtra("from_type", "classify");
                            context.startActivity(intent);
                        }
                    });

                }
            };
            wrapperAdapter = new HeaderAndFooterWrapper(groupAdapter);
        }
        // For type 0 this is the only place the grid manager is installed; for other types it
        // repeats the assignment made above.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        if (categoryType == 1 && headerView != null) {
            // The banner header is added only for type 1 and only if it was inflated.
            RecyclerHeaderUtils.setHeaderIfEmpty(recyclerView, headerView);
        }

    }


    /**
     * Binds adList to the banner with a four-second autoplay. A single ad gets a plain view click
     * that always opens adList[0]. With several ads, the clicked position is used as the index
     * into adList.
     */
    private void initBanner() {
        bannerView.setImageLoader(new HomeFragment2.BannerImageLoader());
        bannerView.setImages(adList);
        bannerView.isAutoPlay(true);
        bannerView.setDelayTime(4000);
        bannerView.setIndicatorGravity(6);
        bannerView.start();
        if (adList.size() == 1)
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdClickHandler.handleAdClick(context, adList.get(0), 0);
                }

            });
        else
            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(final int position) {
                    AdClickHandler.handleAdClick(context, adList.get(position), position);

                }
            });
    }


    /**
     * Pauses Glide requests while the list is dragged or settling and resumes them when it goes
     * idle, so images are not loaded mid-fling. The getContext check skips the call once the
     * fragment is detached, and any exception is only printed.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    if (getContext() != null)
                        Glide.with(getContext()).resumeRequests();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    try {
                        if (getContext() != null)
                            Glide.with(getContext()).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };

    /**
     * Runs on the UI thread. It shows the new groups and closes the loading dialog opened in
     * loadCategory.
     */
    private void refreshGroups() {
        groupAdapter.notifyDataSetChanged();
        LoadingDialog.dismissLoading();
    }

    /**
     * Ignores results that arrive after the activity is gone, and ignores empty responses; both
     * still close the loading dialog. Each group must have a non-null goods list; groups with zero
     * goods are left out.
     */
    private void handleGroups(GropBean data) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            LoadingDialog.dismissLoading();
            return;
        }
        if (data == null || data.getData() == null) {
            LoadingDialog.dismissLoading();
            return;
        }
        // Clears the old groups first, so a second result replaces the earlier list rather than
        // appending to it.
        groupList.clear();
        for (GropBean.DataBean.GroupListBean group : data.getData().getGroup_list()) {
            if (group.getGoods_list().size() != 0)
                groupList.add(group);
        }
        // The request was started from a background thread, so the adapter update is posted to the
        // UI thread.
        getActivity().runOnUiThread(this::refreshGroups);
    }

    /**
     * Public entry for loading a category. When offline it only shows a toast. Otherwise each type
     * returns early if its list already has items, so repeat calls do not fetch again.
     */
    public void loadCategory(int categoryType) {
        requestCount++;
        this.categoryType = categoryType;
        if (NetworkUtils.isConnected()) {
            if (requestCount <= 1)
                initAdapter();
            if (this.categoryType == 0) {

                //请求品牌数据
                if (brandList.size() != 0)
                    return;
                // A null response or null data leaves the brand list unchanged, and errors are
                // ignored.
                ApiClient.getInstance().getHomeData(context, new ApiClient.ErrorCallback<HomeBean>() {
                    @Override
                    public void onSuccess(HomeBean bean) {
                        if (bean == null || bean.getData() == null) {
                            return;
                        }
                        brandList.clear();
                        brandList.addAll(bean.getData().getBrandslist());
                        brandAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else if (this.categoryType == 1) {
                //请求广告和热门商品
                if (groupList.size() != 0)
                    return;
                LoadingDialog.showLoading();
                groupList.clear();
                // Two placeholders in a fixed order: index 0 is recommended and index 1 is hot
                // sale. The promotion callbacks below and in requestGroupGoods write to these
                // indices.
                groupList.add(new GropBean.DataBean.GroupListBean(getString(R.string.classify_recommend)));
                groupList.add(new GropBean.DataBean.GroupListBean(getString(R.string.classify_hot_sale)));
                // Requests ads of type "2". Only a non-empty ad list rebuilds and shows the
                // banner.
                ApiClient.getInstance().getHomeAd(context, "2", new ApiClient.ResultCallback<HomeAdBean>() {
                    @Override
                    public void onSuccess(HomeAdBean rst) {
                        // The banner changes only when at least one ad arrives.
                        if (rst != null && rst.getData() != null && rst.getData().getAd_list() != null && rst.getData().getAd_list().size() != 0) {
                            adList.clear();
                            adList.addAll(rst.getData().getAd_list());
                            if (adList.size() == 0) {
                                bannerView.setVisibility(View.GONE);
                            } else {
                                bannerView.setVisibility(View.VISIBLE);
                                initBanner();
                            }
                        }
                    }
                });
                // Loads recommended goods with arguments "1" and "0" into slot 0. It then chains
                // requestGroupGoods whether parsing succeeded or threw, and that call refreshes
                // the adapter.
                ApiClient.getInstance().getPromotionGoodsRaw(context, "1", "0",
                        new ApiClient.ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject rst = new JSONObject(response);
                                    if (rst.getInt("code") == 1) {
                                        if (rst.has("data")) {
                                            JSONObject data = rst.getJSONObject("data");
                                            List<HomeGoodsData.GoodsListBean> goodsList = JsonUtils.fromJsonList(data.getJSONArray("goods_list").toString(), HomeGoodsData.GoodsListBean.class);
                                            groupList.get(0).setGoods_list(goodsList);
                                        }
                                    } else
                                        ApiClient.showError(rst);
                                    requestGroupGoods();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    requestGroupGoods();
                                }
                            }
                        });


            } else {
                //其他
                if (groupList.size() != 0)
                    return;
                LoadingDialog.showLoading();
                // Runs the group request off the UI thread; handleGroups posts the result back to
                // the UI thread.
                new Thread(this::requestGoodsGroups).start();
            }
        } else {
            ToastUtils.showShort(getString(R.string.neterror));
        }
    }

    /**
     * Sets the type before initData runs; unlike loadCategory, it starts no load.
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Builds the adapter, then loads the current type.
     */
    @Override
    public void initData() {
        initAdapter();
        loadCategory(categoryType);
    }

    @Override
    public void initView() {
        // Must run before initData, because initAdapter uses recyclerView.
        recyclerView = (RecyclerView) findView(R.id.rv_classify);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify_item;
    }

    /**
     * Starts the banner autoplay when the tab becomes visible and stops it when the tab is hidden,
     * and mirrors the state in userVisibleFlag. It does nothing when no banner exists, for example
     * for types other than 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (bannerView == null)
            return;
        if (getUserVisibleHint()) {
            bannerView.startAutoPlay();
            userVisibleFlag = true;
        } else {
            bannerView.stopAutoPlay();
            userVisibleFlag = false;
        }
    }


}
