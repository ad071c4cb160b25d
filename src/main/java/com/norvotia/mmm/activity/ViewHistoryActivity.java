/*
 * Shows a paged two-column grid of goods the user has viewed. initData requests page 1. Each reply
 * appends its items to goodsList, redraws, and advances currentPage. The scroll listener asks for
 * the next page at the list end, unless the footer already shows Loading or currentPage has
 * reached totalPages. An empty page lowers totalPages to that page and shows the end footer.
 * Header and footer rows span both columns.
 */
package com.norvotia.mmm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.common.AppUtils;
import app.common.ImageLoadUtils;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;

import butterknife.BindView;

import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.ViewsBean;
import com.rkwl.luxuryhub.R;

import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;

import viewholder.CommonViewHolder;

import util.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViewHistoryActivity extends BaseActivity {

    private BaseRecyclerAdapter<HomeGoodsData.GoodsListBean> goodsAdapter;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    /**
     * Upper bound on pages requested by scrolling. It starts at 20 and drops to the page number of
     * the first empty reply.
     */
    private int totalPages = 20;
    private int loadedCount = 0;
    /**
     * The next page to request. It starts at 1 and rises by one after every reply, empty ones
     * included.
     */
    private int currentPage = 1;
    private RecyclerView.LayoutManager layoutManager;
    private HeaderAndFooterWrapper adapter;
    private ExecutorService executor;
    private List<HomeGoodsData.GoodsListBean> goodsList = new ArrayList<>();


    private EndlessScrollListener scrollListener = new EndlessScrollListener() {//处理滑动事件

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The footer state is the only in-flight guard. It is set to Loading before the
            // request, and onViewsLoaded changes it to Normal or TheEnd.
            LoadingFooter.State state = LoadingFooterHelper.getState(rvHistory);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            // Example: after pages 1 to 3, currentPage is 4, which is below 20, so page 4 is
            // requested. If page 4 comes back empty, totalPages becomes 4 and currentPage 5, and
            // scrolling then only shows TheEnd.
            if (currentPage < totalPages) {

                LoadingFooterHelper.setState((Activity) context, rvHistory, LoadingFooter.State.Loading, null);
                onPostInit();
            } else {
                //the end
                LoadingFooterHelper.setState((Activity) context, rvHistory, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_history;
    }

    @Override
    protected void initData() {
        onPostInit();
    }

    @Override
    protected void initView() {
        executor = Executors.newSingleThreadExecutor();
        initRecyclerView();
    }

    private void initRecyclerView() {
        goodsAdapter = new BaseRecyclerAdapter<HomeGoodsData.GoodsListBean>(context, R.layout.layout_guess_rv_item, goodsList) {
            @Override
            protected void convert(CommonViewHolder holder, HomeGoodsData.GoodsListBean item, int pos) {
                ViewHelper.adapt(holder.itemView);

                holder.setVisible(R.id.tv_type1, false);
                holder.setVisible(R.id.tv_type2, false);
                holder.setVisible(R.id.img_type1, false);
                // The favourite icon follows is_collection only once MainActivity.loggedIn is
                // true. Otherwise it always shows unselected.
                if (MainActivity.loggedIn) {
                    if (item.getIs_collection())
                        holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect_selected);
                    else holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);
                } else
                    holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);

                holder.setText(R.id.tv_name, item.getGoods_name());
                // A space is prepended to the price before withUnit formats it.
                holder.setText(R.id.tv_money, AppUtils.withUnit(" " + item.getSales_price()));
                holder.setText(R.id.tv_old, AppUtils.withUnit(" " + item.getOriginal_price()));
                ((TextView) holder.getView(R.id.tv_old)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                ImageView iv = holder.getView(R.id.img_goods);
                ImageLoadUtils.loadImage(mContext, item.getImage(), iv);
            }
        };

        goodsAdapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("id", goodsList.get(pos).getId());
                // from_type tells the detail screen that it was opened from this history list.
                intent.putExtra("from_type", "views");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

        layoutManager = new GridLayoutManager(context, 2);

        // Built before the span lookup, which reads it to recognise header and footer positions.
        adapter = new HeaderAndFooterWrapper(goodsAdapter);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // headers and footers take the whole row
                boolean spanFull = adapter.isHeader(position) || adapter.isFooter(position);
                // Example: with 2 spans, a header or footer gets 2 and each goods cell gets 1,
                // which gives two cells per row.
                return spanFull ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            }
        });

        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setAdapter(adapter);

        rvHistory.addOnScrollListener(scrollListener);
    }

    @Override
    public void onPostInit() {
        // The page number is sent as a string. currentPage advances only when a reply arrives.
        ApiClient.getInstance().getViews(context, "" + currentPage, bean -> onViewsLoaded(bean));
    }

    private void onViewsLoaded(ViewsBean bean) {
        // Page 1 replaces the list; later pages append to it.
        if (currentPage == 1)
            goodsList.clear();

        // This local shadows the field, which is reached as this.goodsList below. getData must be
        // non-null, or the call throws.
        List<HomeGoodsData.GoodsListBean> goodsList = bean.getData().getViewlist();

        // An empty page marks the end. totalPages drops to this page, so onLoadNextPage stops
        // requesting more.
        if (goodsList.size() == 0) {
            totalPages = currentPage;
            LoadingFooterHelper.setState((Activity) context, rvHistory, LoadingFooter.State.TheEnd, null);
        } else {
            // Normal clears the Loading state so the scroll listener can ask again.
            LoadingFooterHelper.setState((Activity) context, rvHistory, LoadingFooter.State.Normal, null);
        }

        this.goodsList.addAll(goodsList);

        goodsAdapter.notifyDataSetChanged();

        // Incremented even after an empty page, which leaves currentPage above totalPages from
        // then on.
        currentPage++;
    }
}
