/*
 * Drives the main screen's classify tab under Robolectric and checks what its category pages show
 * and which screens they open. pages() opens MainActivity, clicks the second tab and waits until a
 * ClassifyFragment holds four child pages; it hands the activity back through a one-element array
 * because its return value is the page list. The tests wait for each page's list to fill, then
 * click rows, banner pages, more links and grid cells, reading the Intent each click started. Two
 * tests change the setting before loading: one replaces the ad reply, the other removes the
 * network.
 */
package com.norvotia.mmm.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.activity.SearchActivity;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppTestCase;
import app.ui.HeaderAndFooterWrapper;

public class ClassifyFragmentTest extends AppTestCase {

    /** The main screen on its classify tab, once the category pages are there. */
    private static List<ClassifyFragment2> pages(MainActivity[] main) {
        // main is an out parameter: callers pass a fresh one-element array and read main[0]
        // afterwards.
        main[0] = open(MainActivity.class, new Intent());
        ((android.view.ViewGroup) main[0].findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        List<ClassifyFragment2> pages = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : main[0].getSupportFragmentManager().getFragments()) {
                // The check passes only when a ClassifyFragment's child manager holds exactly four
                // fragments, the four tabs of the pager.
                if (f instanceof ClassifyFragment && f.getChildFragmentManager().getFragments().size() == 4) {
                    pages.clear();
                    // Every child is cast to ClassifyFragment2, so a child of another type would
                    // throw ClassCastException here.
                    f.getChildFragmentManager().getFragments().forEach(p -> pages.add((ClassifyFragment2) p));
                    return true;
                }
            }
            return false;
        });
        return pages;
    }

    /** A row of a page's list, bound as the list shows it. */
    private static View row(ClassifyFragment2 page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.rv_classify);
        // A holder exists only for rows the RecyclerView has laid out. For any other position a
        // new holder is created and bound through the adapter, so the returned view is filled in
        // but not attached to the list.
        if (list.findViewHolderForAdapterPosition(position) != null) {
            return list.findViewHolderForAdapterPosition(position).itemView;
        }
        // The item view type is passed along so that header rows and group rows get the right
        // holder.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Counts adapter items, including any header the adapter wraps in, not the rows on screen.
     */
    private static int rows(ClassifyFragment2 page) {
        return ((RecyclerView) page.getView().findViewById(R.id.rv_classify)).getAdapter().getItemCount();
    }

    @Test
    public void theClassifyTabHasBrandsRecommendedAndAPagePerGender() {
        MainActivity[] main = new MainActivity[1];
        List<ClassifyFragment2> pages = pages(main);
        // The ViewPager sits in the first ClassifyFragment; pages() has already waited for one, so
        // get() finds it.
        ViewPager pager = (ViewPager) ((Fragment) main[0].getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassifyFragment).findFirst().get()).getView().findViewById(R.id.vp_classify);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(List.of("Brands", "Recommended", "Women", "Men"), titles);
    }

    @Test
    public void eachCategoryPageShowsItsGoodsAndOpensTheirScreens() {
        MainActivity[] main = new MainActivity[1];
        List<ClassifyFragment2> pages = pages(main);
        // Page 0 is Brands, 1 Recommended, 2 Women, 3 Men; the Women page is not waited on because
        // no check below reads it.
        waitFor(() -> rows(pages.get(0)) == 3 && rows(pages.get(1)) == 3 && rows(pages.get(3)) == 4);

        advance(600);
        row(pages.get(0), 2).performClick();
        Intent brand = nextStarted(main[0]);
        assertEquals(SearchActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("3", brand.getStringExtra("brand_id"));

        RecyclerView recommended = pages.get(1).getView().findViewById(R.id.rv_classify);
        // The Recommended adapter is a HeaderAndFooterWrapper with one header, so adapter row 0 is
        // the banner and row 1 is the first group.
        assertEquals(1, ((HeaderAndFooterWrapper) recommended.getAdapter()).getHeadersCount());
        assertEquals("Recommended", ((TextView) row(pages.get(1), 1).findViewById(R.id.tv_title)).getText().toString());
        // The header's first child is taken to be the ViewGroup that holds the banner pages. It
        // must be laid out and hold a page before one can be clicked.
        ViewGroup bannerPages = (ViewGroup) ((ViewGroup) row(pages.get(1), 0)).getChildAt(0);
        waitFor(() -> bannerPages.getHeight() > 0 && bannerPages.getChildCount() > 0);
        advance(600);
        bannerPages.getChildAt(0).performClick();
        assertEquals(6, nextStarted(main[0]).getIntExtra("id", 0));

        View men = row(pages.get(3), 0);
        assertEquals("Bags", ((TextView) men.findViewById(R.id.tv_title)).getText().toString());
        advance(600);
        men.findViewById(R.id.tv_much).performClick();
        Intent more = nextStarted(main[0]);
        assertEquals("Bags", more.getStringExtra("group_label"));
        assertEquals("3", more.getStringExtra("category_type"));
        GridView cells = men.findViewById(R.id.gv_classify);
        advance(600);
        // getView(0, null, cells) builds a new cell view only to pass to performItemClick, which
        // calls the grid's item listener with position 0 and id 0.
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        Intent goods = nextStarted(main[0]);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("classify", goods.getStringExtra("from_type"));
        assertEquals(3, goods.getIntExtra("id", 0));
    }

    @Test
    public void anAdReplyWithoutDataLeavesTheRecommendedPageItsGroups() {
        // Only requests whose path ends in /Ad_list get a reply with code 1 and no data; every
        // other request reaches the server as usual.
        intercept(chain -> chain.request().url().encodedPath().endsWith("/Ad_list")
                ? reply(chain.request(), "{\"code\":1,\"msg\":\"ok\"}") : chain.proceed(chain.request()));
        MainActivity[] main = new MainActivity[1];
        List<ClassifyFragment2> pages = pages(main);
        // Without ad data the page still reaches three rows, with the Recommended group at row 1,
        // the same layout as in the test with ads.
        waitFor(() -> rows(pages.get(1)) == 3);
        assertEquals("Recommended", ((TextView) row(pages.get(1), 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void withoutNetworkTheCategoryPagesSaySo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app reports that it has no network, which the test
        // checks through the neterror toast shown when the pages load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity[] main = new MainActivity[1];
        pages(main);
        assertToast(main[0].getString(R.string.neterror));
    }
}
