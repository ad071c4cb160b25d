/*
 * Lists the user's coupons in four tabs: all, valid, used and expired. initView sets the base tab
 * titles, then initData calls onPostInit, which fetches every coupon once and sorts each one into
 * exactly one of the three status lists. It passes the four lists to setupViewPager, which appends
 * counts to the titles and creates one CouponListFragment per tab.
 */
package com.norvotia.mmm.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.ui.HomePagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingImageTabLayout;
import com.norvotia.mmm.entity.CouponBean;
import com.norvotia.mmm.fragment.CouponListFragment;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyCouponsActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingImageTabLayout tablayout;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;
    /**
     * Four titles, in the same order as the lists passed to setupViewPager.
     */
    private String[] titles = new String[4];
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupons;
    }

    /**
     * Expects one list per title, in title order, so couponLists[i] feeds tab i; for example, a
     * title "Valid" becomes "Valid（2）" when two coupons are valid.
     */
    private void setupViewPager(ArrayList<CouponBean.DataBean.UserCouponsListBean>... couponLists) {
        // The reply may arrive after the screen closed; nothing is built then.
        if (context == null||isFinishing()) {return;}
        for (int i = 0; i < couponLists.length; i++) {
            titles[i] = titles[i] + "（" + couponLists[i].size() + "）";
        }
        for (int i = 0; i < titles.length; i++) {
            fragments.add(CouponListFragment.newInstance(i, couponLists[i]));
        }
        vpCoupon.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), titles, fragments));
        tablayout.setViewPager(vpCoupon);

        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpCoupon.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    @Override
    protected void initView() {
        fragments.clear();
        titles[0] = getString(R.string.coupons_all);
        titles[1] = getString(R.string.coupons_valid);
        titles[2] = getString(R.string.coupons_used);
        titles[3] = getString(R.string.coupons_expired);
    }

    @Override
    protected void initData() {
        onPostInit();
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        ApiClient.getInstance().getUserCoupons(context, "0", new ApiClient.ResultCallback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean result) {
                // Current Unix time in seconds, the unit this comparison assumes for end_time.
                long currentTime = System.currentTimeMillis() / 1000;
                ArrayList<CouponBean.DataBean.UserCouponsListBean> allCouponList = (ArrayList<CouponBean.DataBean.UserCouponsListBean>) result.getData().getUser_coupons_list();
                ArrayList<CouponBean.DataBean.UserCouponsListBean> unusedCouponLists = new ArrayList<>();
                ArrayList<CouponBean.DataBean.UserCouponsListBean> usedCouponLists = new ArrayList<>();
                ArrayList<CouponBean.DataBean.UserCouponsListBean> expiredCouponLists = new ArrayList<>();

                for (CouponBean.DataBean.UserCouponsListBean bean : allCouponList) {
                    // An is_use of "0" means unused: such a coupon is expired once the current
                    // second reaches its end time (end time 1000 at time 1000 counts as expired),
                    // and valid before that. Any other value counts as used, whatever its end
                    // time.
                    if (bean.getIs_use().equals("0")) {
                        if (currentTime >= bean.getEnd_time()) {
                            expiredCouponLists.add(bean);
                        } else {
                            unusedCouponLists.add(bean);
                        }
                    } else {
                        usedCouponLists.add(bean);
                    }
                }
                // The full list goes first as tab 0, so that tab holds every coupon while the
                // other three split them between them.
                setupViewPager(allCouponList, unusedCouponLists, usedCouponLists, expiredCouponLists);
            }
        });
    }
}
