package app.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;
    private List<String> titleList;

    /**
     * The behavior is passed unchanged to the superclass constructor.
     */
    public HomePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
        this.titles = titles;
    }

    public HomePagerAdapter(FragmentManager fm,String[] titles, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows fragments, so titles needs at least as many entries whenever getPageTitle reads
        // it by position.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList takes precedence over the titles array whenever it is non-null.
        return titleList != null ? titleList.get(position) : titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
