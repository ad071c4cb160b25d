/*
 * Shows one order-status tab: it fetches that tab's orders page by page and, when the first page
 * is empty, shows a two-column grid of suggested goods instead. loadData calls loadOrders. Each
 * page-1 response rebuilds the RecyclerView through setupRecyclerView, and later pages are
 * appended by the scroll listener. orderPage and pageSize are shared between loadOrders and that
 * listener: orderPage advances after each response, and pageSize is lowered when a page comes back
 * empty so that paging stops. Row buttons call ApiClient to confirm receipt or cancel an order, or
 * open other activities. A CloseEvent posted on the EventBus, including the one this fragment
 * posts after confirming receipt, reloads matching tabs from page 1.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.activity.ConfirmOrderActivity;
import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.activity.LogisticsActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.activity.OrderDetailActivity;
import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.databinding.FragmentMyOrderItemBinding;
import com.norvotia.mmm.databinding.FragmentMyOrderItemHeaderViewBinding;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.OrderBean;
import com.rkwl.luxuryhub.R;

import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import app.api.ApiClient;
import app.common.AppUtils;
import app.common.ImageLoadUtils;
import event.CloseEvent;
import event.EventMessage;
import viewholder.CommonViewHolder;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;
import app.ui.RecyclerHeaderUtils;
import util.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment<FragmentMyOrderItemBinding> {

    /**
     * Holds a LinearLayoutManager for orders or a two-column GridLayoutManager for suggestions;
     * the span lookup casts it back to the grid type, so it must not change while that lookup is
     * in use.
     */
    private RecyclerView.LayoutManager layoutManager;
    private HeaderAndFooterWrapper wrapperAdapter;
    private BaseRecyclerAdapter<OrderBean.DataBean.OrderListBean> orderAdapter;
    private BaseRecyclerAdapter<HomeGoodsData.GoodsListBean> guessAdapter;
    /**
     * Header view placed above the suggestion grid; it is inflated again each time
     * initGuessAdapter runs.
     */
    private ViewBinding headerBinding;

    //分页加载设置
    private int pageSize = 20;//用来分页
    private int pageOffset = 0;//用来设置偏移量
    /**
     * Stays at 1 throughout, so appendGoods always replaces the suggestion list instead of
     * appending to it.
     */
    private int goodsPage = 1;
    /**
     * Next order page to request, starting at 1; loadOrders increments it after every non-null
     * response, whichever page it was.
     */
    private int orderPage = 1;
    private List<HomeGoodsData.GoodsListBean> goodsList = new ArrayList<>();
    private List<OrderBean.DataBean.OrderListBean> orderList = new ArrayList<>();
    /**
     * Order status sent to getOrders and matched against CloseEvent types; it stays -1 when no
     * "type" argument is given.
     */
    private int orderType = -1;

    /**
     * Inflates the header and creates the suggestion adapter over goodsList; it does not attach
     * them to the RecyclerView, which setupRecyclerView does.
     */
    private void initGuessAdapter() {
        //0.初始化顶部adapter
        headerBinding = FragmentMyOrderItemHeaderViewBinding.inflate(getLayoutInflater());

        //1.初始化主体部分
        guessAdapter = new BaseRecyclerAdapter<HomeGoodsData.GoodsListBean>(context, R.layout.layout_guess_rv_item, goodsList) {
            @Override
            protected void convert(CommonViewHolder holder, HomeGoodsData.GoodsListBean goodsListBean, int pos) {
                ViewHelper.adapt(holder.itemView);
                // Each badge is hidden when its text is empty and shown otherwise, so a recycled
                // cell never keeps a previous item's badge.
                if (TextUtils.isEmpty(goodsListBean.getLabel())) {
                    holder.setVisible(R.id.img_type1, false);
                } else {
                    holder.setVisible(R.id.img_type1, true);
                    holder.setText(R.id.tv_type1, goodsListBean.getLabel());
                }
                if (TextUtils.isEmpty(goodsListBean.getRate())) {
                    holder.setVisible(R.id.img_type2, false);
                } else {
                    holder.setVisible(R.id.img_type2, true);
                    holder.setText(R.id.tv_type2, goodsListBean.getRate());
                }

                // The red collected icon is shown only after MainActivity.loggedIn is set and
                // the item is collected. Every other combination shows the plain icon.
                if (MainActivity.loggedIn) {
                    if (goodsListBean.getIs_collection()) {
                        holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect_selected_red);
                    } else {
                        holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);
                    }
                } else {
                    holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);
                }
                ImageLoadUtils.loadImage(context, goodsListBean.getImage(), holder.getView(R.id.img_goods));

                holder.setText(R.id.tv_money, AppUtils.withUnit(goodsListBean.getSales_price()));
                holder.setText(R.id.tv_old, AppUtils.withUnit(goodsListBean.getOriginal_price()));
                TextView tvOld = holder.getView(R.id.tv_old);
                // Assigning the flags replaces any existing paint flags, leaving strike-through
                // and anti-aliasing on the old price.
                tvOld.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.tv_name, goodsListBean.getGoods_name());

                // The click listener is replaced on every bind so that it captures the item now
                // shown in this cell; it opens the goods detail with the item id and from_type
                // "guess".
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("id", goodsListBean.getId());
                        intent.putExtra("from_type", "guess");
                        context.startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * 设置recyclerView
     */
    private void setupRecyclerView() {
        // The first page decides the whole layout: any orders give a linear order list with the
        // load-more listener attached, and none gives the suggestion grid.
        if (orderList.size() > 0) {
            initOrderAdapter();
            layoutManager = new LinearLayoutManager(context);
            wrapperAdapter = new HeaderAndFooterWrapper(orderAdapter);
            binding.tvMyOrder.setLayoutManager(layoutManager);
            binding.tvMyOrder.setAdapter(wrapperAdapter);
            //为rv设置滚动监听
            binding.tvMyOrder.addOnScrollListener(loadMoreListener);
        } else {
            initGuessAdapter();
            layoutManager = new GridLayoutManager(context, 2);
            wrapperAdapter = new HeaderAndFooterWrapper(guessAdapter);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer positions span the full row (getSpanCount, 2 here), while
                    // each goods cell takes one of the two columns.
                    boolean isHeaderOrFooter = wrapperAdapter.isHeader(position) || wrapperAdapter.isFooter(position);
                    return isHeaderOrFooter ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
            binding.tvMyOrder.setLayoutManager(layoutManager);
            binding.tvMyOrder.setAdapter(wrapperAdapter);

            RecyclerHeaderUtils.setHeaderIfEmpty(binding.tvMyOrder, headerBinding.getRoot());
            // Reuses the goods already held in MainActivity.goodsList when there are any; only
            // when it is empty is a request made, and its result arrives later through
            // appendGoods.
            if (MainActivity.goodsList.size() == 0) {
                loadGuessGoods();
            } else {
                goodsList.clear();
                goodsList.addAll(MainActivity.goodsList);
                guessAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initOrderAdapter() {
        //主体部分
        orderAdapter = new BaseRecyclerAdapter<OrderBean.DataBean.OrderListBean>(context, R.layout.fragment_my_order_item_header_view_lv_item, orderList) {
            @Override
            protected void convert(CommonViewHolder holder, OrderBean.DataBean.OrderListBean orderListBean, int pos) {
                ViewHelper.adapt(holder.getItemView());
                // Order status code that drives the pay line, the button texts and visibility in
                // the switch below, and the logistics click.
                int status = orderListBean.getOrder_status_code();
                TextView tvEvaluate = holder.getView(R.id.tv_evaluate);
                TextView tvLogistics = holder.getView(R.id.tv_logistics);
                TextView tvDelete = holder.getView(R.id.tv_delete);

                ImageLoadUtils.loadImage(context, orderListBean.getImage(), holder.getView(R.id.img_goods));
                holder.setText(R.id.tv_order_num, getString(R.string.order_number) + orderListBean.getOrder_number());
                holder.setText(R.id.tv_order_type, orderListBean.getOrder_status_value());
                holder.setText(R.id.tv_num, String.format("x%s", orderListBean.getNum()));
                // Status 1 hides the actual-paid line; every other status shows it as the label
                // plus the formatted actual_pay.
                if (status == 1) {
                    holder.setVisible(R.id.tv_actual, false);
                } else {
                    holder.setVisible(R.id.tv_actual, true);
                    holder.setText(R.id.tv_actual, getString(R.string.order_actual_pay) + AppUtils.withUnit(orderListBean.getActual_pay()));
                }

                holder.setText(R.id.tv_total, getString(R.string.order_total_price) + AppUtils.withUnit(orderListBean.getTotal_price()));
                holder.setText(R.id.tv_name, orderListBean.getGoods_name());
                // With a non-empty label the row shows "label : value" and uses tv_money; without
                // one it hides that line and uses tv_money_copy. Both price views get the same
                // text, so only visibility differs.
                if (!TextUtils.isEmpty(orderListBean.getLabel())) {
                    holder.setText(R.id.tv_color_size, orderListBean.getLabel() + " : " + orderListBean.getValue());
                    holder.setVisible(R.id.tv_color_size, true);
                    holder.setVisible(R.id.tv_money, true);
                    holder.setVisible(R.id.tv_money_copy, false);
                } else {
                    holder.setVisible(R.id.tv_color_size, false);
                    holder.setVisible(R.id.tv_money, false);
                    holder.setVisible(R.id.tv_money_copy, true);
                }
                holder.setText(R.id.tv_money, AppUtils.withUnit(orderListBean.getGoods_price()));
                holder.setText(R.id.tv_money_copy, AppUtils.withUnit(orderListBean.getGoods_price()));

                //重置删除按钮
                tvDelete.setText(getString(R.string.order_delete_order));
                tvDelete.setVisibility(View.VISIBLE);
                //重置背景
                tvLogistics.setBackgroundResource(R.drawable.shape_f39800_1px_50dp);

                // Each case only changes what its status needs, so the resets just above keep a
                // recycled row from keeping the remind text or the pay background. For example, a
                // status-1 row reused for status 6 gets back the normal logistics background.
                switch (status) {
                    case 1://待付款
                        tvEvaluate.setVisibility(View.GONE);
                        holder.setVisible(R.id.view_evaluate, false);
                        tvLogistics.setText(getString(R.string.order_pay));
                        tvLogistics.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.view_logistics, true);
                        tvLogistics.setBackgroundResource(R.drawable.shape_ffe79e_50dp);
                        break;

                    // Status 3 hides every action button; the delete button's text is still set to
                    // the remind string, which its click handler checks.
                    case 3:
                        tvLogistics.setVisibility(View.GONE);
                        tvEvaluate.setVisibility(View.GONE);
                        holder.setVisible(R.id.view_evaluate, false);
                        holder.setVisible(R.id.view_logistics, false);
                        holder.setVisible(R.id.tv_delete, false);
                        tvDelete.setText(getString(R.string.order_remind));
                        break;

                    // The evaluate button is labelled with the received text here, which its click
                    // handler treats as the confirm-receipt action.
                    case 5:
                        //确认收货,查看物流
                        tvEvaluate.setText(getString(R.string.order_receipted));
                        tvLogistics.setText(getString(R.string.order_logistics));
                        tvLogistics.setVisibility(View.VISIBLE);
                        tvDelete.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.view_logistics, true);
                        tvEvaluate.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.view_evaluate, true);
                        // The earlier VISIBLE is overridden: the delete button ends up invisible
                        // but still takes its space in the layout.
                        tvDelete.setVisibility(View.INVISIBLE);
                        break;

                    case 6:
                        //评价，查看物流,删除订单
                        tvEvaluate.setText(getString(R.string.order_evaluate));
                        tvLogistics.setVisibility(View.VISIBLE);
                        tvLogistics.setText(getString(R.string.order_logistics));
                        tvDelete.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.view_logistics, true);
                        tvEvaluate.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.view_evaluate, true);
                        break;

                    default://查看物流,删除订单
                        tvLogistics.setText(getString(R.string.order_logistics));
                        tvLogistics.setVisibility(View.VISIBLE);
                        tvEvaluate.setVisibility(View.GONE);
                        holder.setVisible(R.id.view_evaluate, false);
                        holder.setVisible(R.id.view_logistics, true);
                        break;
                }

                //确认收货,评价
                tvEvaluate.setOnClickListener(v -> {
                    // The action is chosen by comparing the button's current text with string
                    // resources, so these texts must stay distinct and must match what the switch
                    // sets.
                    if (tvEvaluate.getText().toString().equals(getString(R.string.order_receipted))) {
                        //确认收货
                        ApiClient.getInstance().confirmReceipt(context, "" + orderListBean.getId(), new ApiClient.ResultCallback<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean result) {
                                if (result == null) return;
                                ToastUtils.showShort(result.getMsg());
                                tvEvaluate.setText(getString(R.string.order_evaluate));
                                // Relabels the button as evaluate without reloading this row, then
                                // posts a refresh for type 1; only fragments whose orderType is 1
                                // match it in onEventMainThread.
                                EventBus.getDefault().post(new CloseEvent(true, 1));
                            }
                        });
                    } else if (tvEvaluate.getText().toString().equals(getString(R.string.order_evaluate))) {
                        //评价功能
                        ToastUtils.showShort(getString(R.string.order_toast_refund));
                    }
                });
                //立即支付//查看物流
                tvLogistics.setOnClickListener(v -> {
                    Intent intent;
                    // Reads the status from the bean, not from the button text, so status 1 always
                    // opens the payment screen with the order id, number and from_type "order".
                    if (orderListBean.getOrder_status_code() == 1) {
                        intent = new Intent(context, ConfirmOrderActivity.class);
                        intent.putExtra("order_id", orderListBean.getId() + "");
                        intent.putExtra("from_type", "order");
                        intent.putExtra("order_number", orderListBean.getOrder_number());
                    } else {
                        // Any status other than 1 needs a logistics number; without one a toast is
                        // shown and nothing is opened.
                        if (TextUtils.isEmpty(orderListBean.getLogistics_no())) {
                            ToastUtils.showShort("No logistics information");
                            return;
                        }
                        intent = new Intent(context, LogisticsActivity.class);
                        intent.putExtra("number", orderListBean.getLogistics_no());
                        intent.putExtra("order_id", orderListBean.getId() + "");
                    }
                    startActivity(intent);

                });
                //提醒或删除订单
                tvDelete.setOnClickListener(v -> {
                    // The remind text set for status 3 only shows a toast; any other text cancels
                    // the order through deleteOrder.
                    if (tvDelete.getText().toString().equals(getString(R.string.order_remind))) {
                        ToastUtils.showShort(getString(R.string.order_toast_remind));
                    } else {
                        deleteOrder(orderListBean.getId() + "");
                    }
                });
            }
        };

        orderAdapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // Status 6 is passed to the detail screen as isReceived = true; every other status
                // passes false.
                intent.putExtra("isReceived", orderList.get(position).getOrder_status_code() == 6);
                intent.putExtra("order_id", orderList.get(position).getId() + "");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    private void appendGoods(HomeGoodsData data) {
        if (data == null) return;
        // Returns quietly on a null response; with goodsPage at 1 the list is cleared before the
        // new goods are added and the grid is refreshed.
        if (goodsPage == 1) {
            goodsList.clear();
        }
        goodsList.addAll(data.getGoods_list());
        guessAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the status under "type", the key initData reads into orderType.
     */
    public static OrderListFragment newInstance(int orderStatus) {
        OrderListFragment fragment = new OrderListFragment();//创建该fragment对象
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String id) {
        ApiClient.getInstance().cancelOrder(context, id, new ApiClient.ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (result == null) return;
                ToastUtils.showShort(result.getMsg());
                // After a successful cancel the list is reloaded from page 1, which also rebuilds
                // the adapter and may switch to the suggestion grid if no orders remain.
                orderPage = 1;
                loadOrders();
            }
        });
    }

    /**
     * 加载猜你喜欢
     */
    private void loadGuessGoods() {
        // The response is passed to appendGoods, which ignores a null result.
        ApiClient.getInstance().getLikedGoods(context, "0", "0", "1", data -> appendGoods(data));
    }

    //加载页面
    @Override
    public void loadData() {
        loadOrders();
    }

    /**
     * 加载订单
     */
    public void loadOrders() {
        // Requests page orderPage for orderType, both sent as strings. A null result changes
        // nothing, not even orderPage.
        ApiClient.getInstance().getOrders(context, orderType + "", orderPage + "", new ApiClient.ResultCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean result) {
                if (result == null) return;
                // Page 1 replaces the list and rebuilds the RecyclerView through
                // setupRecyclerView, so a refresh starts from a clean adapter and layout.
                if (orderPage == 1) {
                    orderList.clear();
                    orderList.addAll(result.getData().getOrder_list());
                    setupRecyclerView();
                } else {
                    // An empty later page sets pageSize to that page number. For example, if page
                    // 3 is empty, pageSize becomes 3, orderPage then becomes 4, and the listener's
                    // test 4 < 3 fails, so it shows TheEnd from then on.
                    if (result.getData().getOrder_list().size() == 0) {
                        //分页加载的page结束了  有可能全部到底了
                        pageSize = orderPage;//证明是最后一页
                        LoadingFooterHelper.setState((Activity) context, binding.tvMyOrder, LoadingFooter.State.TheEnd, null);
                    } else {
                        orderList.addAll(result.getData().getOrder_list());
                        orderAdapter.notifyDataSetChanged();
                        LoadingFooterHelper.setState(binding.tvMyOrder, LoadingFooter.State.Normal);
                    }
                }
                //一页结束，跳转另一页
                orderPage++;
            }
        });
    }

    private EndlessScrollListener loadMoreListener = new EndlessScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterHelper.getState(binding.tvMyOrder);
            // While a request is pending the footer stays Loading, and further scroll events
            // return here; loadOrders sets the footer back to Normal or TheEnd when the response
            // arrives.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Robin", "the state is Loading, just wait..");
                return;
            }

            //分页加载的page还没结束呢
            if (orderPage < pageSize) {
                // Loads the next page only while orderPage is below pageSize. With the starting
                // pageSize of 20, page 19 is the last one requested unless an empty page lowers
                // the limit first.
                LoadingFooterHelper.setState((Activity) context, binding.tvMyOrder, LoadingFooter.State.Loading, null);
                loadOrders();
            } else {
                //证明加载完了
                LoadingFooterHelper.setState((Activity) context, binding.tvMyOrder, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    @Override
    public void initData() {
        // Registers this fragment for EventBus so that the @Subscribe handlers below receive
        // posted events.
        registerEventBus();
        orderType = getArguments().getInt("type", -1);
    }

    @Override
    public void onDestroy() {
        // Clears and drops both lists before the fragment is destroyed; the null checks keep a
        // second call from failing.
        if (null != goodsList) {
            goodsList.clear();
            goodsList = null;
        }
        if (null != orderList) {
            orderList.clear();
            orderList = null;
        }
        super.onDestroy();
    }

    /**
     * 监控订单状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseEvent event) {
        if (event.isRefresh()) {
            // Only refresh events reload. A matching type or type 0 resets to page 1, so for
            // example CloseEvent(true, 1) reloads only the tab with orderType 1, and a type-0
            // event reloads every registered tab.
            if (event.getType() == orderType || event.getType() == 0) {
                orderPage = 1;
                loadOrders();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        throw null;
    }
}
