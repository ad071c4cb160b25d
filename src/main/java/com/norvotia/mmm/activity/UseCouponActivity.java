/*
 * Coupon selection screen with two tabs, available and not available. loadData fetches the user's
 * coupons and splits them by use flag and by end time against the current clock. setupViewPager
 * then builds one CouponListFragment per group under the tab titles filled in by initView. Tab
 * taps and pager pages are kept in step through the tab layout.
 */
package com.norvotia.mmm.activity;

import androidx.fragment.app.Fragment;

import app.api.ApiClient;
import app.fragment.CouponListFragment;
import app.ui.HomePagerAdapter;

import com.norvotia.mmm.databinding.ActivityMyCouponsBinding;
import com.norvotia.mmm.entity.CouponBean;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class UseCouponActivity extends BaseBindingActivity<ActivityMyCouponsBinding> {
    private String[] tabTitles = new String[2];
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int tabTextSize;
    public static int requestCode = 999;

    /**
     * Each varargs list becomes a fragment whose index is its argument position. The argument
     * order must therefore match tabTitles: available first, then not available.
     */
    private void setupViewPager(ArrayList<CouponBean.DataBean.UserCouponsListBean>... couponsListBeans) {
        for (int i = 0; i < couponsListBeans.length; i++) {
            fragments.add(CouponListFragment.newInstance(i, couponsListBeans[i]));
        }

        binding.vpCoupon.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        binding.tablayout.setViewPager(binding.vpCoupon);

        // Tapping a tab moves the pager to that page; reselecting a tab does nothing.
        binding.tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.vpCoupon.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initView() {
        binding.tvTitle.setText(getString(R.string.use_coupons));
        // Example: a selected size of 28 becomes 28 * 33 / 28 = 33; the int cast drops any
        // fraction.
        tabTextSize = (int) (binding.tablayout.getTextSelectSize() * 33 / 28f);
        fragments.clear();
        binding.tablayout.setTextSelectsize(tabTextSize);
        binding.tablayout.setTextBold(1);

        tabTitles[0] = getString(R.string.coupons_available);
        tabTitles[1] = getString(R.string.coupons_not_available);

    }

    @Override
    protected void loadData() {
        super.loadData();

        ApiClient.getInstance().getUserCoupons(context, "0", new ApiClient.ResultCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean bean) {
                // Converted to seconds so it can be compared with getEnd_time.
                long epoch = System.currentTimeMillis() / 1000;
                // The cast assumes the reply's list is an ArrayList, and getData must be non-null.
                ArrayList<CouponBean.DataBean.UserCouponsListBean> source = (ArrayList<CouponBean.DataBean.UserCouponsListBean>) bean.getData().getUser_coupons_list();
                ArrayList<CouponBean.DataBean.UserCouponsListBean> available = new ArrayList<>();
                ArrayList<CouponBean.DataBean.UserCouponsListBean> notAvailable = new ArrayList<>();
                for (CouponBean.DataBean.UserCouponsListBean coupon : source) {
                    // Only unused ("0") coupons whose end time is still ahead go to available.
                    // Used coupons, and those at or past their end time, go to notAvailable.
                    // Example: with now at 1000, an end time of 1000 counts as expired.
                    if (coupon.getIs_use().equals("0")) {
                        if (epoch >= coupon.getEnd_time())
                            notAvailable.add(coupon);
                        else
                            available.add(coupon);
                    } else
                        notAvailable.add(coupon);
                }

                setupViewPager(available, notAvailable);
            }
        });

    }
}
