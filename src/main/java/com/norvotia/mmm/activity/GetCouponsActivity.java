/*
 * Shows the coupons for the IDs the caller passes in and lets the user claim them. start() puts
 * the ID string in the "ids" extra, initView reads it into ids and builds the list, and onPostInit
 * sends the fetch, so the fetch has to run after initView. The fetch callback refills the shared
 * coupons list and refreshes the adapter. Tapping an unclaimed coupon sends a receive request and,
 * on reply, marks that entry claimed. Tapping a claimed one calls
 * ActivityStack.finishActivityOfClass for this class and posts a CouponEvent.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.haozhang.lib.SlantedTextView;
import com.norvotia.mmm.entity.BaseBean;
import com.norvotia.mmm.entity.CouponsGetBean;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;

import app.api.ApiClient;
import app.common.ActivityStack;
import event.CouponEvent;
import org.greenrobot.eventbus.EventBus;
import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import app.ui.HeaderAndFooterWrapper;
import util.ViewHelper;
import viewholder.CommonViewHolder;

public class GetCouponsActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<CouponsGetBean.DataBean.CouponListBean> adapter;
    /**
     * Handed to the adapter when it is built, so loads and claims change this list in place and
     * then call notifyDataSetChanged; it is only cleared and refilled, never reassigned.
     */
    private ArrayList<CouponsGetBean.DataBean.CouponListBean> coupons = new ArrayList<>();
    /**
     * Keeps its empty default if the intent has no "ids" extra; onPostInit sends whatever value it
     * holds.
     */
    private String ids = "";

    public static void start(Context context, String ids) {
        Intent intent = new Intent(context, GetCouponsActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_coupons;
    }

    @Override
    protected void initData() {
        onPostInit();
    }

    @Override
    protected void initView() {
        this.recyclerView = findViewById(R.id.rv_coupon);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so the check keeps the empty default
        // instead of storing null.
        if (intent.hasExtra("ids")) {
            this.ids = intent.getStringExtra("ids");
        }
        setupRecyclerView();
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // The full list is requested again each time onPostInit runs, and onCouponsLoaded replaces
        // the list contents rather than appending to them.
        ApiClient.getInstance().getCouponsByIds(this.context, this.ids, bean -> onCouponsLoaded(bean));
    }

    private void setupRecyclerView() {
        this.adapter = new BaseRecyclerAdapter<CouponsGetBean.DataBean.CouponListBean>(this.context, R.layout.fragment_my_coupon_item_rv_item, this.coupons) {
            @Override
            protected void convert(CommonViewHolder holder, CouponsGetBean.DataBean.CouponListBean entity, int position) {
                String price = entity.getPrice();
                // Percentage coupons show "%" as the unit, the others the currency symbol
                if (price.contains("%")) {
                    holder.setText(R.id.tv_unit, "%");
                    holder.setText(R.id.tv_money, price.replaceAll("%", ""));
                } else {
                    holder.setText(R.id.tv_unit, MainActivity.currencySymbol);
                    // A price may already carry the symbol used as the unit, so it is stripped to
                    // avoid showing it twice. If the symbol is "€", "€20" shows "€" and "20",
                    // while "20" stays unchanged. Only the leading symbol is removed.
                    if (price.startsWith(MainActivity.currencySymbol)) {
                        holder.setText(R.id.tv_money, price.substring(MainActivity.currencySymbol.length()));
                    } else {
                        holder.setText(R.id.tv_money, price);
                    }
                }
                ViewHelper.adapt(holder.itemView);
                holder.setText(R.id.tv_des, entity.getComment());
                holder.setText(R.id.tv_time, entity.getExpiration_date());
                holder.setText(R.id.tv_name, entity.getCoupon_name());
                SlantedTextView stv = holder.getView(R.id.stv);
                TextView tvUse = holder.getView(R.id.tv_use);
                stv.setText("new");
                // The same flag picks both the button label here and the tap behaviour in the
                // click listener below, so the label matches what a tap will do.
                if (entity.getIs_receive()) {
                    tvUse.setText(getString(R.string.use));
                } else {
                    tvUse.setText(getString(R.string.receive));
                }
            }
        };
        this.adapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // For a claimed coupon the tap means "use": the finish call and the posted
                // CouponEvent replace the claim, and the return keeps the same coupon from being
                // claimed again.
                if (coupons.get(position).getIs_receive()) {
                    ActivityStack.finishActivityOfClass(GetCouponsActivity.class);
                    EventBus.getDefault().post(new CouponEvent(true, 3));
                    return;
                }
                // Appending "" turns the id into the String that receiveCoupon takes; position
                // goes along so the reply marks the same entry.
                receiveCoupon(coupons.get(position).getId() + "", position);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(new HeaderAndFooterWrapper(this.adapter));
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the adapter
        // contents, so content changes need not trigger a re-layout of the view itself.
        this.recyclerView.setHasFixedSize(true);
    }

    private void receiveCoupon(String id, int pos) {
        ApiClient.getInstance().receiveCoupon(this.context, id, bean -> onCouponReceived(pos, bean));
    }

    /**
     * Shows the server's message and marks the entry claimed locally without fetching again; the
     * refresh rebinds the row, so its button then reads "use".
     */
    private void onCouponReceived(int pos, BaseBean result) {
        ToastUtils.showShort(result.getMsg());
        this.coupons.get(pos).setIs_receive(true);
        this.adapter.notifyDataSetChanged();
    }

    private void onCouponsLoaded(CouponsGetBean result) {
        // Clear then addAll keeps the same list instance the adapter holds, so the adapter sees
        // the new items.
        this.coupons.clear();
        this.coupons.addAll(result.getData().getCoupon_list());
        this.adapter.notifyDataSetChanged();
    }
}
