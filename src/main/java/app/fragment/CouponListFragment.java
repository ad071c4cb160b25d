/*
 * Shows a list of coupons handed in through the fragment arguments and lets the user pick one to
 * return to the calling activity. newInstance stores a type and the list in a Bundle. initData
 * reads them back and records the current time. loadData then builds the adapter over that list.
 * Each row's price, badge and colours depend on the price text, the is_use flag and the start and
 * end times. Tapping an unused coupon sends it back as an activity result and finishes the
 * activity.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haozhang.lib.SlantedTextView;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.databinding.FragmentHomeGoodsBinding;
import com.norvotia.mmm.entity.CouponBean;
import com.rkwl.luxuryhub.R;

import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import viewholder.CommonViewHolder;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;
import util.ViewHelper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CouponListFragment extends BaseFragment<FragmentHomeGoodsBinding> {
    private BaseRecyclerAdapter<CouponBean.DataBean.UserCouponsListBean> couponAdapter;

    private ExecutorService executor;
    //分页加载设置
    private int currentPage = 0;//用来分页
    private int pageSize = 20;
    private int pageOffset = 0;//用来设置偏移量
    /**
     * Replaced in initData by the list from the arguments; the adapter binds whichever list this
     * field refers to when initCouponAdapter runs, so initData has to run first.
     */
    private ArrayList<CouponBean.DataBean.UserCouponsListBean> couponList = new ArrayList<>();
    private int couponType = 0;
    /**
     * Seconds since the epoch, captured once in initData; every row's expiry test compares
     * end_time with this snapshot, not with the live clock.
     */
    private  long currentTime = 0;

    /**
     * Builds the row adapter and the click handler, then installs the adapter on the RecyclerView
     * inside a HeaderAndFooterWrapper with a vertical LinearLayoutManager.
     */
    private void initCouponAdapter() {
        //主体部分
        couponAdapter = new BaseRecyclerAdapter<CouponBean.DataBean.UserCouponsListBean>(context, R.layout.fragment_my_coupon_item_rv_item,couponList) {
            @Override
            protected void convert(CommonViewHolder holder, CouponBean.DataBean.UserCouponsListBean couponListBean, int pos) {
                String price = couponListBean.getCoupons_price();

                // A price containing "%" is shown as a percentage: "15%" gives unit "%" and number
                // "15", with every "%" removed, not just a trailing one.
                if(price.contains("%")){
                    holder.setText(R.id.tv_unit,"%");
                    holder.setText(R.id.tv_money,price.replaceAll("%",""));
                }else{
                    // Other coupons use MainActivity.currencySymbol as the unit. It is stripped
                    // from the number only when the price starts with it.
                    holder.setText(R.id.tv_unit, MainActivity.currencySymbol);
                    //截取数字部分  第一个位置为¥代替数字
                    if (price.startsWith(MainActivity.currencySymbol)) {
                        holder.setText(R.id.tv_money, price.substring(MainActivity.currencySymbol.length()));
                    }else{
                        holder.setText(R.id.tv_money, price);
                    }
                }
                ViewHelper.adapt(holder.itemView);

                holder.setText(R.id.tv_des, couponListBean.getComment());
                holder.setText(R.id.tv_time, couponListBean.getExpiration_date());
                holder.setText(R.id.tv_name, couponListBean.getCoupon_name());
                SlantedTextView stv = holder.getView(R.id.stv);
                // Only an is_use value of exactly "0" counts as unused; any other value takes the
                // grey "used" style in the else branch.
                if(couponListBean.getIs_use().equals("0")){
                    // An unused coupon whose end_time is at or before the snapshot time is drawn
                    // grey with the expired label; for example, end_time 1000 against currentTime
                    // 1000 is already expired.
                    if(currentTime >= couponListBean.getEnd_time()){
                        holder.setBackgroundResource(R.id.con,R.drawable.shape_d7d7d7_939393_6dp);
                        holder.setBackgroundResource(R.id.tv_use,R.drawable.shape_585858_20dp);
                        holder.setVisible(R.id.img_down,false);
                        holder.setVisible(R.id.tv_designated,false);
                        holder.setTextColor(R.id.tv_time,0xFF6E6E6E);

                        stv.setVisibility(View.VISIBLE);
                        stv.setText(getString(R.string.coupons_expired));
                    }else{
                        holder.setVisible(R.id.tv_designated,true);
                        holder.setVisible(R.id.img_down,true);
                        holder.setTextColor(R.id.tv_time,0xFF999999);

                        holder.setBackgroundResource(R.id.con,R.drawable.shape_ffecb2_ffda6d_6dp);
                        holder.setBackgroundResource(R.id.tv_use,R.drawable.shape_000000_17dp);
                        // 3600 * 24 * 7 = 604800 seconds, one week; a coupon that started less
                        // than a week ago by the live clock gets the "new" badge, otherwise the
                        // badge is hidden so a recycled row does not keep it.
                        if((System.currentTimeMillis() / 1000) - couponListBean.getStart_time() < 3600 * 24 * 7){
                            stv.setText(getString(R.string.coupons_new));
                            stv.setVisibility(View.VISIBLE);
                        }else{
                            stv.setVisibility(View.GONE);
                        }
                    }
                }else{
                    holder.setVisible(R.id.img_down,false);
                    holder.setTextColor(R.id.tv_time,0xFF6E6E6E);

                    holder.setVisible(R.id.tv_designated,false);
                    holder.setBackgroundResource(R.id.con,R.drawable.shape_d7d7d7_939393_6dp);
                    holder.setBackgroundResource(R.id.tv_use,R.drawable.shape_585858_20dp);

                    stv.setVisibility(View.VISIBLE);
                    stv.setText(getString(R.string.coupons_used));
                }
            }
        };

        couponAdapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Selection depends only on is_use; the end-time check used for display is not
                // repeated here.
                if(couponList.get(position).getIs_use().equals("0")){
                    if(getActivity() != null){
                        Intent intent=new Intent();
                        // The bean is put into the Intent as a Parcelable, so the cast requires
                        // UserCouponsListBean to implement Parcelable.
                        intent.putExtra("coupon",(Parcelable) couponList.get(position));
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        binding.rvHomeGoods.setLayoutManager(new LinearLayoutManager(context));
        // The coupon adapter is wrapped so that header and footer views, such as the loading
        // footer, can be added around its rows.
        binding.rvHomeGoods.setAdapter(new HeaderAndFooterWrapper(couponAdapter));
        binding.rvHomeGoods.setHasFixedSize(true);
    }

    /**
     * Packs the coupon type under "type" and the list under "list"; initData reads the same keys
     * back.
     */
    public static CouponListFragment newInstance(int type, ArrayList<CouponBean.DataBean.UserCouponsListBean> list) {
        CouponListFragment fragment = new CouponListFragment();//创建该fragment对象
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putParcelableArrayList("list",list);
        fragment.setArguments(bundle);
        return fragment;
    }

    //加载页面
    @Override
    public void loadData() {
        // No request is made here; the rows come entirely from the list passed through
        // newInstance.
        initCouponAdapter();
    }

    public void loadMore() {
    }

    /**
     * Returns early while the footer shows Loading so scroll events do not start overlapping
     * loads; otherwise it sets Loading and calls loadMore while currentPage is below pageSize, and
     * shows TheEnd once it is not.
     */
    private EndlessScrollListener loadMoreListener = new EndlessScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterHelper.getState(binding.rvHomeGoods);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Robin", "the state is Loading, just wait..");
                return;
            }

            //分页加载的page还没结束呢
            if (currentPage < pageSize) {
                LoadingFooterHelper.setState((Activity) context, binding.rvHomeGoods, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                //证明加载完了
                LoadingFooterHelper.setState((Activity) context, binding.rvHomeGoods, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    @Override
    public void initData() {
        currentTime = System.currentTimeMillis() / 1000;
        executor = Executors.newSingleThreadExecutor();
        // Falls back to -1 when no "type" argument was stored.
        couponType = getArguments().getInt("type", -1);
        couponList = getArguments().getParcelableArrayList("list");
    }
}
