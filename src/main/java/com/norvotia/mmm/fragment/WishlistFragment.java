/*
 * Shows the collected goods in the same two-column card as the home tab, always with the red
 * selected heart. The list is refilled from the server on every resume and on every CollectEvent.
 * Removing a goods only sends the request and, on success, posts CollectEvent. This fragment is
 * registered for that event, so it then reloads itself.
 */
package com.norvotia.mmm.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.entity.CollectEvent;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.WishBean;
import com.rkwl.luxuryhub.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.common.PrefsStore;
import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import viewholder.CommonViewHolder;

/**
 * The wishlist tab: the collected goods. A goods opens its page; its heart removes it. The list
 * reloads when shown and after any collect change.
 */
public class WishlistFragment extends BaseFragment {
    /**
     * Backing list of the adapter; show replaces its contents in place.
     */
    private final List<HomeGoodsData.GoodsListBean> goods = new ArrayList<>();
    private RecyclerView recyclerView;
    private View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_wishlist;
    }

    @Override
    public void initView() {
        // Needed for onCollectChanged; BaseFragment unregisters it with the view.
        registerEventBus();
        emptyView = findView(R.id.tv_empty);
        recyclerView = (RecyclerView) findView(R.id.rv_wishlist);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        BaseRecyclerAdapter<HomeGoodsData.GoodsListBean> adapter = new BaseRecyclerAdapter<HomeGoodsData.GoodsListBean>(context, R.layout.layout_guess_rv_item, goods) {
            @Override
            protected void convert(CommonViewHolder holder, HomeGoodsData.GoodsListBean item, int position) {
                // Every entry here is collected, so the heart is always the red selected one.
                HomeFragment2.showGoodsCard(mContext, holder, item, R.mipmap.tab_ic_collect_selected_red);
                // Here the heart removes the goods instead of opening it.
                holder.setOnClickListener(R.id.img_collect, v -> remove(item));
            }
        };
        adapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Sends from_type "wish" and, unlike the home grid, no position.
                startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id", goods.get(position).getId())
                        .putExtra("from_type", "wish"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(CollectEvent event) {
        load();
    }

    private void load() {
        // When logged out, the list is emptied and no request is made.
        if (PrefsStore.getToken(context).equals("")) {
            show(new ArrayList<>());
            return;
        }
        ApiClient.getInstance().getWishList(context, new ApiClient.ErrorCallback<WishBean>() {
            @Override
            public void onSuccess(WishBean result) {
                if (result != null && result.getData() != null && result.getData().getGoods_list() != null) {
                    show(result.getData().getGoods_list());
                }
            }

            // On error the list stays as it is.
            @Override
            public void onError() {
            }
        });
    }

    private void show(List<HomeGoodsData.GoodsListBean> list) {
        // A reply that arrives after the view is gone is dropped.
        if (getView() == null) {
            return;
        }
        goods.clear();
        goods.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
        // The empty hint shows exactly when no goods are left.
        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void remove(HomeGoodsData.GoodsListBean item) {
        ApiClient.getInstance().removeFromFavorites(context, "" + item.getId(), result -> {
            // Nothing is removed locally: the posted event makes onCollectChanged reload the list.
            // A null result leaves the list untouched.
            if (result != null) {
                EventBus.getDefault().post(new CollectEvent(true));
            }
        });
    }
}
