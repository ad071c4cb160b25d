/*
 * Keeps the cart rows and the ticked row ids side by side. Rows are replaced on every load, while
 * selected survives loads and is trimmed to the ids still present. Each tick change and each load
 * asks the server, through checkCart, for the total of the ticked ids. Each quantity change or
 * removal is sent to the server and followed by a full reload, not a local edit. Checkout hands
 * the ticked ids to ConfirmOrderActivity.
 */
package com.norvotia.mmm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotia.mmm.activity.ConfirmOrderActivity;
import com.norvotia.mmm.entity.GetCarListBean;
import com.rkwl.luxuryhub.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.api.ApiClient;
import app.common.AppUtils;
import app.common.ImageLoadUtils;
import app.common.PrefsStore;
import event.FinishEvent;
import event.TabSwitchEvent;
import recycler.BaseRecyclerAdapter;
import viewholder.CommonViewHolder;

/**
 * The cart tab: each row can be ticked, its quantity changed or removed; the total of the ticked
 * rows comes from the server, and checkout opens the order confirmation for them. The cart reloads
 * when shown and after goods are added or an order is placed.
 */
public class ShoppingCartFragment extends BaseFragment {
    /**
     * Backing list of the adapter; show clears and refills it in place.
     */
    private final List<GetCarListBean.DataBean.CartListBean> rows = new ArrayList<>();
    /**
     * Ids of the ticked rows, kept across reloads.
     */
    private final Set<Integer> selected = new HashSet<>();
    private RecyclerView recyclerView;
    private TextView totalView;
    private View emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void initView() {
        // Needed for onCartChanged; BaseFragment unregisters it with the view.
        registerEventBus();
        totalView = (TextView) findView(R.id.tv_total);
        emptyView = findView(R.id.ll_empty);
        findView(R.id.tv_go_shopping).setOnClickListener(v -> EventBus.getDefault().post(new TabSwitchEvent(true, 0)));
        findView(R.id.tv_checkout).setOnClickListener(v -> checkout());
        recyclerView = (RecyclerView) findView(R.id.rv_cart);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BaseRecyclerAdapter<GetCarListBean.DataBean.CartListBean>(context, R.layout.fragment_shopping_cart_item, rows) {
            @Override
            protected void convert(CommonViewHolder holder, GetCarListBean.DataBean.CartListBean item, int position) {
                CheckBox check = holder.getView(R.id.cb_select);
                // The listener is detached first because a recycled CheckBox still carries the
                // previous row's listener. Without this, setChecked would fire it and tick or
                // untick that other row.
                check.setOnCheckedChangeListener(null);
                // The tick comes from selected, not from the view, so it survives scrolling and
                // reloads.
                check.setChecked(selected.contains(item.getId()));
                check.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        selected.add(item.getId());
                    } else {
                        selected.remove(item.getId());
                    }
                    updateTotal();
                });
                holder.setText(R.id.tv_name, item.getGoods_name());
                holder.setText(R.id.tv_spec, item.getLabel() + ": " + item.getValue());
                holder.setText(R.id.tv_money, AppUtils.withUnit(item.getSales_price()));
                holder.setText(R.id.tv_num, "" + item.getNumber());
                // At quantity 1 the minus button asks for 0, which changeNumber drops.
                holder.setOnClickListener(R.id.tv_sub, v -> changeNumber(item, item.getNumber() - 1));
                holder.setOnClickListener(R.id.tv_add, v -> changeNumber(item, item.getNumber() + 1));
                // The cart reloads after the remove call whatever its result.
                holder.setOnClickListener(R.id.img_delete, v -> ApiClient.getInstance().removeFromCart(context, "" + item.getId(), result -> load()));
                ImageLoadUtils.loadImage(mContext, item.getImage(), holder.getView(R.id.img_goods));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartChanged(FinishEvent event) {
        load();
    }

    private void load() {
        // When logged out, the cart is shown empty and no request is made.
        if (PrefsStore.getToken(context).equals("")) {
            show(new ArrayList<>());
            return;
        }
        ApiClient.getInstance().getCartList(context, new ApiClient.ErrorCallback<GetCarListBean>() {
            @Override
            public void onSuccess(GetCarListBean result) {
                if (result != null && result.getData() != null && result.getData().getCart_list() != null) {
                    show(result.getData().getCart_list());
                }
            }

            // On error the current rows stay as they are.
            @Override
            public void onError() {
            }
        });
    }

    private void show(List<GetCarListBean.DataBean.CartListBean> list) {
        // A reply that arrives after the view is gone is dropped.
        if (getView() == null) {
            return;
        }
        rows.clear();
        rows.addAll(list);
        Set<Integer> ids = new HashSet<>();
        for (GetCarListBean.DataBean.CartListBean row : rows) {
            ids.add(row.getId());
        }
        // Drops ticks of rows that have left the cart, so they count neither in the total nor at
        // checkout. E.g. ticked {3, 8} with rows 3 and 5 leaves {3}.
        selected.retainAll(ids);
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The total is asked for again because the rows behind it were just replaced.
        updateTotal();
    }

    private void changeNumber(GetCarListBean.DataBean.CartListBean item, int number) {
        // Quantities below 1 are never sent; a row leaves the cart only through its delete button.
        if (number < 1) {
            return;
        }
        ApiClient.getInstance().updateCartNumber(context, "" + item.getId(), "" + number, result -> load());
    }

    private void updateTotal() {
        // IdentityHashMap compares keys by reference, and each new String is a separate object, so
        // every ticked id gets its own "ids[]" entry; a HashMap would keep only the last one. With
        // ids 4 and 9 the map holds two "ids[]" keys, with "4" and "9".
        Map<String, String> params = new IdentityHashMap<>();
        for (Integer id : selected) {
            params.put(new String("ids[]"), "" + id);
        }
        ApiClient.getInstance().checkCart(context, params, total -> {
            if (getView() != null) {
                // A null total shows as 0.00 with the unit.
                totalView.setText(AppUtils.withUnit(total == null ? "0.00" : total));
            }
        });
    }

    private void checkout() {
        // With nothing ticked, checkout does nothing.
        if (selected.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        // Ids follow row order and each one ends with ';'. E.g. rows 5, 7, 9 with 5 and 9 ticked
        // give "5;9;".
        for (GetCarListBean.DataBean.CartListBean row : rows) {
            if (selected.contains(row.getId())) {
                ids.append(row.getId()).append(';');
            }
        }
        startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("from_type", "cart").putExtra("ids", ids.toString()));
    }
}
