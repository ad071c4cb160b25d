/*
 * Asks the server for the gender options and, once they arrive, builds the category tabs. A brands
 * page and a recommend page always come first, then one page per returned option, each a
 * ClassifyFragment2 given its category type. The pager and tab strip are wired only inside the
 * callback, so both stay empty until the answer comes.
 */
package com.norvotia.mmm.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingImageTabLayout;
import com.norvotia.mmm.entity.SexBean;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.ui.HomePagerAdapter;

/**
 * The classify tab: a tab strip over the category pages, brands first, then recommended and hot
 * sale, then one page per gender that the server offers.
 */
public class ClassifyFragment extends BaseFragment {
    private SlidingImageTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void initView() {
        tabLayout = (SlidingImageTabLayout) findView(R.id.tablayout);
        viewPager = (ViewPager) findView(R.id.vp_classify);
    }

    @Override
    public void initData() {
        ApiClient.getInstance().getSexOptions(context, result -> {
            // A null result, or a view that is already gone, leaves the pager without an adapter.
            if (result == null || getView() == null) {
                return;
            }
            List<String> titles = new ArrayList<>();
            List<Fragment> pages = new ArrayList<>();
            titles.add(getString(R.string.classify_brands));
            pages.add(page(0));
            titles.add(getString(R.string.classify_recommend));
            pages.add(page(1));
            // With two options the pager ends up with four pages, of category types 0, 1 and then
            // the two option ids.
            if (result.getData() != null) {
                for (SexBean.DataBean sex : result.getData()) {
                    titles.add(sex.getLabel());
                    pages.add(page(sex.getId()));
                }
            }
            // Keeps every page alive, so switching tabs never rebuilds one.
            viewPager.setOffscreenPageLimit(pages.size());
            viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), titles.toArray(new String[0]), pages));
            tabLayout.setViewPager(viewPager);
        });
    }

    /**
     * Passes categoryType to a new ClassifyFragment2 before the pager adds it.
     */
    private static ClassifyFragment2 page(int categoryType) {
        ClassifyFragment2 page = new ClassifyFragment2();
        page.setCategoryType(categoryType);
        return page;
    }
}
