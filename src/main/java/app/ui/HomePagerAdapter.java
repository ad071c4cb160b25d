package app.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.o_2;

import java.util.List;

public class HomePagerAdapter extends o_2 {

    private List<Fragment> fragments;
    private String[] titles;
    private List<String> titleList;

    /**
     * The int is passed unchanged to the superclass constructor.
     */
    public HomePagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments, int i) {
        super(fm, i);
        this.fragments = fragments;
        this.titles = titles;
    }

    public HomePagerAdapter(FragmentManager fm,String[] titles, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment v(int position) {
        return fragments.get(position);
    }

    @Override
    public int e() {
        // The count follows fragments, so titles needs at least as many entries whenever g reads
        // it by position.
        return fragments.size();
    }

    @Override
    public CharSequence g(int position) {
        // titleList takes precedence over the titles array whenever it is non-null.
        return titleList != null ? titleList.get(position) : titles[position];
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {

    }
}
