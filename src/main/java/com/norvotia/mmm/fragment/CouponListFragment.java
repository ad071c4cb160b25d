/*
 * Shows a user's coupons in a RecyclerView. newInstance stores a type and an initial list in the
 * arguments, initView reads them back, and initData binds an adapter to that list. Each row shows
 * the coupon value, its unit and a badge, styled by whether the coupon was used, has expired or is
 * less than a week old. Tapping an unused coupon closes MyCouponsActivity and posts a CouponEvent.
 * Reaching the end of the list can call loadCoupons, which replaces the list contents with the
 * server result for the same type.
 */
package com.norvotia.mmm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haozhang.lib.SlantedTextView;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.activity.MyCouponsActivity;
import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.entity.CouponBean;
import com.rkwl.luxuryhub.R;

import app.api.ApiClient;
import app.common.ActivityStack;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;
import event.CouponEvent;
import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import viewholder.CommonViewHolder;
import util.ViewHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CouponListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private ExecutorService executor;
    /**
     * Compared with pageSize when the end of the list is reached: below it, for example 0 < 20, a
     * load starts; otherwise the footer shows the end state.
     */
    private int loadedCount = 0;
    private int pageSize = 20;
    private int unusedIndex = 0;
    private ArrayList<CouponBean.DataBean.UserCouponsListBean> couponList = new ArrayList<>();

    private int couponType = 0;
    /**
     * Unix time in seconds, taken once in initView; rows are marked expired against this value.
     */
    private long currentSeconds = 0;

    private EndlessScrollListener scrollListener = new EndlessScrollListener() {

        // Returns while the footer is already Loading, so only one load runs at a time.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterHelper.getState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Rowan", "the state is Loading, just wait..");
                return;
            }

            if (loadedCount < pageSize) {
                LoadingFooterHelper.setState((Activity) context, recyclerView, LoadingFooter.State.Loading, null);
                loadCoupons();
            } else {
                //the end
                LoadingFooterHelper.setState((Activity) context, recyclerView, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    private BaseRecyclerAdapter<CouponBean.DataBean.UserCouponsListBean> couponAdapter;

    private void initAdapter() {
        (couponAdapter = new BaseRecyclerAdapter<CouponBean.DataBean.UserCouponsListBean>(context, R.layout.fragment_my_coupon_item_rv_item, couponList) {
            @Override
            protected void convert(CommonViewHolder holder, CouponBean.DataBean.UserCouponsListBean item, int position) {
                String coupons_price = item.getCoupons_price();
                // For example, "15%" shows unit "%" and amount "15". Other prices use
                // MainActivity.currencySymbol as the unit and strip that prefix from the amount.
                if (coupons_price.contains("%")) {
                    holder.setText(R.id.tv_unit, "%");

                    holder.setText(R.id.tv_money, coupons_price.replaceAll("%", ""));
                } else {
                    holder.setText(R.id.tv_unit, MainActivity.currencySymbol);
                    if (coupons_price.startsWith(MainActivity.currencySymbol))
                        holder.setText(R.id.tv_money, coupons_price.substring(MainActivity.currencySymbol.length()));
                    else
                        holder.setText(R.id.tv_money, coupons_price);
                }
                ViewHelper.adapt(holder.itemView);
                holder.setText(R.id.tv_des, item.getComment());
                holder.setText(R.id.tv_time, item.getExpiration_date());
                holder.setText(R.id.tv_name, item.getCoupon_name());
                SlantedTextView stv = holder.getView(R.id.stv);
                // "0" marks an unused coupon, which is styled as expired or active. Any other
                // value gets the grey used style and the used badge.
                if (item.getIs_use().equals("0")) {
                    // Expired when the stored time is at or past end_time; for example, end_time
                    // 1000 with currentSeconds 1000 counts as expired.
                    if (currentSeconds >= item.getEnd_time()) {
                        holder.setBackgroundResource(R.id.con, R.drawable.shape_d7d7d7_939393_6dp);
                        holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_585858_20dp);
                        holder.setVisible(R.id.img_down, false);
                        holder.setVisible(R.id.tv_designated, false);
                        holder.setTextColor(R.id.tv_time, 0xff6E6E6E);
                        stv.setVisibility(View.VISIBLE);
                        stv.setText(getString(R.string.coupons_expired));
                    } else {
                        holder.setVisible(R.id.tv_designated, true);
                        holder.setVisible(R.id.img_down, true);
                        holder.setTextColor(R.id.tv_time, 0xff999999);
                        holder.setBackgroundResource(R.id.con, R.drawable.shape_ffecb2_ffda6d_6dp);
                        holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_000000_17dp);
                        // Shows the "new" badge when the coupon started less than 604800 seconds
                        // (seven days) ago. This check uses the live clock, not currentSeconds.
                        if (System.currentTimeMillis() / 1000 - item.getStart_time() < 60 * 60 * 24 * 7L) {
                            stv.setText(getString(R.string.coupons_new));
                            stv.setVisibility(View.VISIBLE);
                        } else
                            stv.setVisibility(View.GONE);
                    }
                } else {
                    holder.setVisible(R.id.img_down, false);
                    holder.setTextColor(R.id.tv_time, 0xff6E6E6E);
                    holder.setVisible(R.id.tv_designated, false);
                    holder.setBackgroundResource(R.id.con, R.drawable.shape_d7d7d7_939393_6dp);
                    holder.setBackgroundResource(R.id.tv_use, R.drawable.shape_585858_20dp);
                    stv.setVisibility(View.VISIBLE);
                    stv.setText(getString(R.string.coupons_used));
                }

            }
        }).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only unused coupons react, including expired unused ones. The tap closes the
                // coupons screen and posts CouponEvent(true, 3).
                if (couponList.get(position).getIs_use().equals("0")) {
                    ActivityStack.finishActivityOfClass(MyCouponsActivity.class);
                    EventBus.getDefault().post(new CouponEvent(true, 3));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The wrapper adds footer support, which LoadingFooterHelper uses to show the loading and
        // end states.
        recyclerView.setAdapter(new HeaderAndFooterWrapper(couponAdapter));
        recyclerView.setHasFixedSize(true);

    }

    /**
     * The list is stored under "list" and action under "type". initView reads both back, and the
     * type becomes the filter sent to getUserCoupons.
     */
    public static CouponListFragment newInstance(int action, ArrayList<CouponBean.DataBean.UserCouponsListBean> data) {
        CouponListFragment fragment = new CouponListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", action);
        bundle.putParcelableArrayList("list", data);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initData() {
        initAdapter();

    }

    @Override
    public void initView() {
        // Captured once, so expiry is judged against when the view was created rather than when
        // each row is drawn.
        currentSeconds = System.currentTimeMillis() / 1000;
        recyclerView = (RecyclerView) findView(R.id.rv_home_goods);
        executor = Executors.newSingleThreadExecutor();
        // Falls back to -1 when no type argument was given.
        couponType = getArguments().getInt("type", -1);
        // Replaces the field with the list from the arguments before initData builds the adapter,
        // so the adapter shows this list.
        couponList = getArguments().getParcelableArrayList("list");
    }


    /**
     * Sends couponType as text. A null result is ignored. Otherwise the list contents are replaced
     * in place, so the adapter, which holds the same list, shows the new coupons.
     */
    public void loadCoupons() {

        ApiClient.getInstance().getUserCoupons(context, "" + couponType, new ApiClient.ResultCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean data) {
                if (data == null)
                    return;
                couponList.clear();
                couponList.addAll(data.getData().getUser_coupons_list());
                couponAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_goods;
    }

}
