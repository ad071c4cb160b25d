/*
 * Shows the user's orders in five status tabs. initView fills the titles, then initData builds one
 * OrderListFragment per title and links the pager to the tab layout, so the titles must be set
 * before setupViewPager runs.
 */
package com.norvotia.mmm.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.fragment.OrderListFragment;
import app.ui.HomePagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingImageTabLayout;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    SlidingImageTabLayout tablayout;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    private String[] titles = new String[5];
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    private void setupViewPager() {
        // Cleared again so that a repeated call replaces the fragments instead of adding five
        // more.
        fragments.clear();
        // Fragments get the 1-based indexes 1 to 5: tab 0, all orders, is created with 1, and tab
        // 4, completed, with 5.
        for (int i = 1; i <= titles.length; i++) {
            fragments.add(OrderListFragment.newInstance(i));
        }
        vpOrder.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), titles, fragments));
        tablayout.setViewPager(vpOrder);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager with its default page animation.
                vpOrder.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    @Override
    protected void initView() {
        fragments.clear();
        titles[0] = getString(R.string.order_all);
        titles[1] = getString(R.string.order_unpaid);
        titles[2] = getString(R.string.order_processing);
        titles[3] = getString(R.string.order_shipped);
        titles[4] = getString(R.string.order_completed);
    }

    @Override
    protected void initData() {
        setupViewPager();
    }


}
