/*
 * Shows one order's detail: a header with the order's items, totals, address and carrier, above a
 * two-column grid of suggested goods. initView builds the header and adapters, then requests the
 * order. showOrderDetail fills the shared state (orderData, orderStatusCode, orderGoods) that the
 * copy buttons, GoodsAdapter and onViewClicked read. One action button is driven by its own text:
 * showOrderDetail sets a label from the status code, and onViewClicked picks the action by
 * matching that label. Deleting the order or confirming receipt posts a CloseEvent on EventBus.
 */
package com.norvotia.mmm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.OrderDetailBean;
import com.norvotia.mmm.widget.Scroll4Listview;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;
import recycler.BaseRecyclerAdapter;
import app.common.AppUtils;
import app.common.ImageLoadUtils;
import event.CloseEvent;
import event.EventMessage;
import util.ViewHelper;
import adapter.CommonAdapter;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;
import app.ui.RecyclerHeaderUtils;
import viewholder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.rv_order_detail)
    RecyclerView rvOrderDetail;
    @BindView(R.id.tv_delete_order)
    TextView tvDeleteOrder;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.tv_receipted)
    TextView tvReceipted;
    /**
     * Header views, looked up in initHeaderView; they stay null until it runs, so showOrderDetail
     * depends on initView building the header before the order request is sent.
     */
    private TextView tvOrderCompletion, //订单状态
            tvSubTotalMoney,//该订单中物品合价
            tvTime,//下单时间
            tvTaxMoney,//税
            tvDiscountMoney,//折扣
            tvDetailAddress,//地址
            tvShippingMoney,//运费
            tvActual,//实际付款title
            tvActualMoney,//实际付款
            tvOrderNumber,//订单号
            tvOrderTime,//订单时间
            tvOrderCarrier,//运送公司
            tvOrderCarrierNumber;//运单号
    private View viewActual;
    private TextView tvOrderTotalMoney,
            tvCouponMoney,
            tvNote;
    /**
     * Lists the order's own items inside the header; it holds orderGoods itself, so refilling that
     * list and notifying is enough to refresh it.
     */
    private CommonAdapter<HomeGoodsData.GoodsListBean> orderItemAdapter;
    /**
     * Suggested goods in the grid below the header; wrapperAdapter wraps it so the header can sit
     * in the same RecyclerView.
     */
    private BaseRecyclerAdapter<HomeGoodsData.GoodsListBean> guessAdapter;
    private HeaderAndFooterWrapper wrapperAdapter;
    private ExecutorService executor;
    /**
     * Compared with pageNum in loadMoreListener: loading continues while pageNum is below this
     * value, so with the starting values 1 and 20 the first end-of-list check loads.
     */
    private int pageSize = 20;//总页数
    private int pageOffset = 0;
    private int pageNum = 1;
    private RelativeLayout rlLogistics;
    private String orderId;
    private RecyclerView.LayoutManager layoutManager;
    private List<HomeGoodsData.GoodsListBean> guessList = new ArrayList<>();
    private List<HomeGoodsData.GoodsListBean> orderGoods = new ArrayList<>();
    private OrderDetailBean.DataBean orderData;
    private boolean received = false;
    /**
     * Package-private so GoodsAdapter can read it; null until the order detail arrives.
     */
    Integer orderStatusCode;
    private View headerView;
    /**
     * Taken from the logistics data and handed to the logistics screen; stays null when the order
     * has no tracking number.
     */
    private String trackingNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    private EndlessScrollListener loadMoreListener = new EndlessScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A load already in progress is left alone, so repeated end-of-list callbacks do not
            // stack requests.
            LoadingFooter.State state = LoadingFooterHelper.getState(rvOrderDetail);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@LoadMore", "the state is Loading, just wait..");
                return;
            }

            // Below the limit the footer shows loading and another batch is fetched; otherwise the
            // footer is switched to its end state.
            if (pageNum < pageSize) {
                // loading more
                LoadingFooterHelper.setState((Activity) context, rvOrderDetail, LoadingFooter.State.Loading, null);
                loadMoreData();
            } else {
                //the end
                LoadingFooterHelper.setState((Activity) context, rvOrderDetail, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Builds a multi-line block of name, street, city with post code, state, country and phone
     * number for the header.
     */
    private void showShippingAddress() {
        final OrderDetailBean.DataBean.ShippingAddressBean address = orderData.getShipping_address();
        // The area code is put in front only when the number does not already start with "+"; "+1
        // 555" stays as is, while "555" with area code "1" shows as "1555".
        String areaCode = address.getContact_number().startsWith("+") ? "" : address.getArea_code();
        String addressString = address.getUser_name() + "\n" +
                address.getStreet_address() + "\n" + address.getCity() + " " + address.getPost_code() + "\n" +
                address.getState() + "\n" + address.getCountry() + "\n" + areaCode + address.getContact_number();
        tvDetailAddress.setText(addressString);
    }

    /**
     * Asks the server to cancel the order. On success it shows the server's message, closes this
     * screen and posts CloseEvent(true) so subscribers elsewhere can react.
     */
    private void deleteOrder(String orderId) {
        ApiClient.getInstance().cancelOrder(context, orderId, new ApiClient.ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                ToastUtils.showShort(bean.getMsg());
                finishActivity();
                //发eventbus
                EventBus.getDefault().post(new CloseEvent(true));
            }
        });
    }

    private void loadGuessGoods() {
        // Fetches suggested goods with fixed arguments and hands the result to showGuessGoods.
        ApiClient.getInstance().getLikedGoods(context, "0", "1", "0", data -> showGuessGoods(data));
    }

    private void loadMoreData() {
        loadGuessGoods();
    }

    /**
     * Inflates the header and looks up its views, wires the two copy buttons, and builds both
     * adapters and the two-column grid. It must run before any order data arrives.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_order_detail_header_view, null);
        ViewHelper.adapt(headerView);
        Scroll4Listview listView = headerView.findViewById(R.id.listview);
        tvOrderCompletion = headerView.findViewById(R.id.tv_order_completion);
        tvSubTotalMoney = headerView.findViewById(R.id.tv_sub_toyal_money);
        tvTime = headerView.findViewById(R.id.tv_time);
        tvTaxMoney = headerView.findViewById(R.id.tv_tax_money);
        tvDiscountMoney = headerView.findViewById(R.id.tv_discount_money);
        tvDetailAddress = headerView.findViewById(R.id.tv_detail_address);
        tvShippingMoney = headerView.findViewById(R.id.tv_shipping_money);
        tvActual = headerView.findViewById(R.id.tv_actual);
        viewActual = headerView.findViewById(R.id.view_actual);
        tvActualMoney = headerView.findViewById(R.id.tv_actual_money);
        tvOrderNumber = headerView.findViewById(R.id.tv_order_number);
        tvOrderCarrier = headerView.findViewById(R.id.tv_order_carrier);
        tvOrderCarrierNumber = headerView.findViewById(R.id.tv_order_carrier_number);
        rlLogistics = headerView.findViewById(R.id.rl_logistics);
        tvOrderTime = headerView.findViewById(R.id.tv_order_time);
        tvOrderTotalMoney = headerView.findViewById(R.id.tv_order_total_money);
        tvCouponMoney = headerView.findViewById(R.id.tv_coupon_money);
        tvNote = headerView.findViewById(R.id.tv_note);
        View tvCopy = headerView.findViewById(R.id.tv_copy);
        View tvCarrierCopy = headerView.findViewById(R.id.tv_carrier_copy);
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the order detail has loaded.
                if (orderData == null) return;
                copyToClipboard(orderData.getOrder_number());
                // Reads the clipboard back and confirms with a toast only when it holds the same
                // order number.
                boolean equals = getClipboardText().equals(orderData.getOrder_number());
                if (equals) {
                    ToastUtils.showShort("Copied");
                }
            }
        });
        tvCarrierCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderData == null) return;
                // Copies the full tracking number, not the masked form shown in the header.
                copyToClipboard(orderData.getLogistics().getFinalX());
                boolean equals = getClipboardText().equals(orderData.getLogistics().getFinalX());
                if (equals) {
                    ToastUtils.showShort("Copied");
                }
            }
        });
        // Gives the item adapter this activity so each row can read orderStatusCode and start the
        // comment screen.
        orderItemAdapter = new GoodsAdapter(this, context, R.layout.activity_order_detail_lv_item, orderGoods);
        listView.setAdapter(orderItemAdapter);
        guessAdapter = new BaseRecyclerAdapter<HomeGoodsData.GoodsListBean>(context, R.layout.layout_guess_rv_item, guessList) {
            @Override
            protected void convert(CommonViewHolder holder, final HomeGoodsData.GoodsListBean goods, final int position) {
                ViewHelper.adapt(holder.itemView);
                if (TextUtils.isEmpty(goods.getLabel()))
                    holder.setVisible(R.id.img_type1, false);
                else {
                    holder.setVisible(R.id.img_type1, true);
                    holder.setText(R.id.tv_type1, goods.getLabel());

                }
                if (TextUtils.isEmpty(goods.getRate())) {
                    holder.setVisible(R.id.img_type2, false);
                } else {
                    holder.setVisible(R.id.img_type2, true);
                    holder.setText(R.id.tv_type2, goods.getRate());
                }
                // The selected collect icon shows only for a logged-in user whose item is marked
                // collected; every other case sets the plain icon, which also resets a recycled
                // row.
                if (MainActivity.loggedIn) {
                    if (goods.getIs_collection()) {
                        holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect_selected_red);
                    } else
                        holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);
                } else {
                    holder.setImageResource(R.id.img_collect, R.mipmap.tab_ic_collect);

                }
                ImageView imgGoods = holder.getView(R.id.img_goods);
                ImageLoadUtils.loadImage(context, goods.getImage(), imgGoods);
                holder.setText(R.id.tv_money, AppUtils.withUnit(goods.getSales_price()));
                holder.setText(R.id.tv_old, AppUtils.withUnit((goods.getOriginal_price())));
                TextView textView = holder.getView(R.id.tv_old);
                // Strikes through the original price so it reads as the old price beside the sales
                // price.
                textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.setText(R.id.tv_name, goods.getGoods_name());
                // Tapping a suggested good opens its detail screen with the good's id and "guess"
                // as the source.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        intent.putExtra("id", goods.getId());
                        intent.putExtra("from_type", "guess");
                        context.startActivity(intent);
                    }
                });
                // Even positions show the right spacer and odd positions the left one, giving the
                // gap between the two columns.
                if (position % 2 == 0) {
                    holder.setVisible(R.id.view_left, false);
                    holder.setVisible(R.id.view_right, true);
                } else {
                    holder.setVisible(R.id.view_left, true);
                    holder.setVisible(R.id.view_right, false);
                }
            }
        };
        // Two columns: each suggested good takes one span, while header and footer positions take
        // the full span count so they stretch across the row.
        layoutManager = new GridLayoutManager(context, 2);
        wrapperAdapter = new HeaderAndFooterWrapper(guessAdapter);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                boolean isHeaderOrFooter =
                        wrapperAdapter.isHeader(position) || wrapperAdapter.isFooter(position);
                return isHeaderOrFooter ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
            }
        });
        rvOrderDetail.setLayoutManager(layoutManager);
        rvOrderDetail.setAdapter(wrapperAdapter);
        RecyclerHeaderUtils.setHeaderIfEmpty(rvOrderDetail, headerView);

    }

    /**
     * A null result is dropped. On page 1 the list is replaced; on any later page new goods are
     * appended after the existing ones.
     */
    private void showGuessGoods(HomeGoodsData data) {
        if (data == null) {
            return;
        }
        if (pageNum == 1) {
            guessList.clear();
        }
        guessList.addAll(data.getGoods_list());
        guessAdapter.notifyDataSetChanged();
    }

    private void showOrderDetail(OrderDetailBean bean) {
        // The reply arrives asynchronously and may come after the screen has started closing; it
        // is dropped then.
        if (context == null || isFinishing()) {
            return;
        }
        orderData = bean.getData();
        // Set before orderItemAdapter is notified, because GoodsAdapter reads it while binding
        // each row.
        orderStatusCode = bean.getData().getOrder_status_code();
        orderGoods.clear();
        orderGoods.addAll(bean.getData().getGoods_list());
        // Reuses the goods MainActivity already holds when there are any, and fetches only when
        // that list is empty.
        if (MainActivity.goodsList.size() == 0) {
            loadGuessGoods();
        } else {
            guessList.clear();
            guessList.addAll(MainActivity.goodsList);
            guessAdapter.notifyDataSetChanged();
        }
        orderItemAdapter.notifyDataSetChanged();
        executor = Executors.newSingleThreadExecutor();
        tvTime.setText(orderData.getCreate_time());
        // Order number, time, address and totals are written straight into the header views found
        // in initHeaderView.
        tvOrderNumber.setText(getString(R.string.order_number) + orderData.getOrder_number());
        showShippingAddress();
        OrderDetailBean.DataBean.OrderTotalBean orderTotal = orderData.getOrder_total();
        tvSubTotalMoney.setText(AppUtils.withUnit(orderTotal.getItem_total()));
        tvShippingMoney.setText(AppUtils.withUnit(orderTotal.getShipping_fee()));
        // The payment discount, extra offers and coupon discount are each shown as a negative
        // amount with a leading minus.
        tvTaxMoney.setText("-" + AppUtils.withUnit(orderTotal.getPayment_discount()));
        tvDiscountMoney.setText("-" + AppUtils.withUnit(orderTotal.getExtra_offers()));
        // Status 1 hides the actual-paid line; every other status shows it with the amount
        // actually paid.
        if (orderStatusCode == 1) {
            tvActual.setVisibility(View.GONE);
            tvActualMoney.setVisibility(View.GONE);
        } else {
            tvActual.setVisibility(View.VISIBLE);
            tvActualMoney.setVisibility(View.VISIBLE);
            tvActualMoney.setText(AppUtils.withUnit(orderTotal.getActual_pay()));
        }
        tvOrderTime.setText(getString(R.string.order_time) + orderData.getCreate_time());
        tvOrderTotalMoney.setText(AppUtils.withUnit(orderTotal.getOrder_total()));
        tvNote.setText("");
        tvCouponMoney.setText("-" + AppUtils.withUnit(orderTotal.getCoupon_discount()));
        // The status code is unboxed here, so it must not be null. Code 1 (unpaid) hides
        // tvLogistics and pads the pay label with two spaces on each side; onViewClicked trims the
        // text before comparing, so the padding does not stop it matching. Codes 5 and 6 leave
        // tvLogistics as it is. Any other code (2–4 included) sets the remind text but hides the
        // button.
        switch (orderStatusCode) {
            case 1:
                tvLogistics.setVisibility(View.INVISIBLE);
                tvReceipted.setText(String.format("  %s  ", getString(R.string.order_pay)));
                break;
            case 5:
                tvReceipted.setText(getString(R.string.order_receipted));
                break;
            case 6:
                tvReceipted.setText(getString(R.string.order_evaluate));
                break;
            default:
                tvLogistics.setVisibility(View.VISIBLE);
                tvReceipted.setText(getString(R.string.order_remind));
                tvReceipted.setVisibility(View.INVISIBLE);
                break;
        }
        //订单状态
        tvOrderCompletion.setText(getString(R.string.order_status__) + " " + bean.getData().getOrder_status());
        // Without logistics data, or with an empty tracking number, the carrier block is hidden
        // and tvLogistics keeps the visibility the switch above gave it.
        if (orderData.getLogistics() == null || orderData.getLogistics().getFinalX().equals("")) {
            rlLogistics.setVisibility(View.GONE);
        } else {
            trackingNumber = orderData.getLogistics().getFinalX();
            rlLogistics.setVisibility(View.VISIBLE);
            tvOrderCarrier.setText(getString(R.string.order_carrier) + orderData.getLogistics().getCarrier_name());
            // Masks the last four characters: "AB12345678" shows as "AB1234****" and "1234" as
            // just "****". A number of three characters or fewer leaves the carrier-number text
            // unset.
            if (trackingNumber.length() > 3) {
                tvOrderCarrierNumber.setText(getString(R.string.order_carrier_number) + trackingNumber.substring(0, trackingNumber.length() - 4) + "****");
            }
            // Any tracking number makes the logistics button visible, including for status 1,
            // where the switch had hidden it.
            tvLogistics.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // The header and adapters are built before the request so that showOrderDetail finds its
        // views ready.
        registerEventBus();
        initHeaderView();
        Intent intent = getIntent();
        // orderId stays null when the extra is missing and is then passed on to the request as it
        // is.
        if (intent.hasExtra("order_id")) {
            orderId = intent.getStringExtra("order_id");
        }
        if (intent.hasExtra("isReceived")) {
            received = intent.getBooleanExtra("isReceived", false);
        }
        //订单详情
       ApiClient.getInstance().getOrderDetail(context, orderId, bean -> showOrderDetail(bean));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        throw null;
    }


    @OnClick({R.id.tv_delete_order, R.id.tv_logistics, R.id.tv_receipted})
    public void onViewClicked(View view) {
        // Every button does nothing until the order detail has loaded.
        if (orderData == null) return;
        switch (view.getId()) {
            case R.id.tv_delete_order:
                deleteOrder(orderId);
                break;
            case R.id.tv_logistics:
                Intent intent = new Intent(context, LogisticsActivity.class);
                // The tracking number may still be null here when the order has no logistics data.
                intent.putExtra("number", trackingNumber);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case R.id.tv_receipted:
                // Each branch matches the button's current text against a string resource, so the
                // action depends on showOrderDetail or the receipt callback having set exactly
                // that string.
                String trim = tvReceipted.getText().toString().trim();
                if (trim.equals(getString(R.string.order_pay))) {
                    //待付款
                    Intent intent1 = new Intent(context, ConfirmOrderActivity.class);
                    intent1.putExtra("order_id", "" + orderId);
                    intent1.putExtra("from_type", "order");
                    intent1.putExtra("order_number", orderData.getOrder_number());
                    startActivity(intent1);
                } else if (trim.equals(getString(R.string.order_receipted))) {
                  // On success the label switches to the evaluate text, so the next tap shows the
                  // refund toast instead of confirming receipt again.
                  ApiClient.getInstance().confirmReceipt(context, orderId + "", new ApiClient.ResultCallback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            if (bean == null) return;
                            ToastUtils.showShort(bean.getMsg());
                            tvReceipted.setText(getString(R.string.order_evaluate));
                            EventBus.getDefault().post(new CloseEvent(true));
                        }
                    });
                } else if (trim.equals(getString(R.string.order_evaluate))) {
                    ToastUtils.showShort(getString(R.string.order_toast_refund));
                } else if (trim.equals(getString(R.string.order_remind))) {
                    ToastUtils.showShort(getString(R.string.order_toast_remind));
                    // Closes the screen after the reminder toast.
                    finish();
                }
                break;
        }
    }

    // 复制
    public void copyToClipboard(String info) {
        // Sets the trimmed text, then replaces it with a plain-text clip of the untrimmed value;
        // that clip is what stays on the clipboard and what getClipboardText reads back.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(info.trim());
        ClipData clip = ClipData.newPlainText(null, info);
        clipboard.setPrimaryClip(clip);
    }

    // 读取剪切板内容
    public String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Returns the first clip item's text. It returns an empty string when there is no
        // clipboard service, no clip, no item or no text.
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            String resultString = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
            if (!TextUtils.isEmpty(resultString)) {
                return resultString;
            }
        }
        return "";
    }
}
