/*
 * Checks the home tab of MainActivity and the ad click handler it uses. The first test waits until
 * the goods list and the banner's ViewPager are filled. It then clicks an ad page, a goods card
 * and the search box and checks each Intent they start, and finally posts collect events to make
 * the list reload. The second test builds one ad bean per ad_type, passes each to
 * AdClickHandler.handleAdClick, and checks which screen opens, including no screen at all for an
 * unknown type.
 */
package com.norvotia.mmm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.activity.MyCouponsActivity;
import com.norvotia.mmm.activity.SearchActivity;
import com.norvotia.mmm.activity.WebviewUrlActivity;
import com.norvotia.mmm.entity.CollectEvent;
import com.norvotia.mmm.entity.HomeAdBean;
import com.rkwl.luxuryhub.R;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import app.AppTestCase;
import app.common.AdClickHandler;
import app.common.JsonUtils;

public class HomeFragment2Test extends AppTestCase {

    @Test
    public void theHomeTabShowsTheAdsAndGoodsAndEachOpensItsScreen() {
        MainActivity main = open(MainActivity.class, new Intent());
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView goods = home.findViewById(R.id.rv_home);
        // The Banner's first child is taken to be its ViewPager. The wait below needs that pager
        // to have an adapter and a laid-out page before anything is counted or clicked.
        ViewPager ads = (ViewPager) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> goods.getAdapter().getItemCount() > 0 && ads.getAdapter() != null && ads.getChildCount() > 0);
        assertEquals(3, ads.getAdapter().getCount());
        // The list shows exactly the goods held in the static MainActivity.goodsList.
        assertEquals(MainActivity.goodsList.size(), goods.getAdapter().getItemCount());

        advance(600);
        ads.getChildAt(0).performClick();
        Intent ad = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("id", 0));

        advance(600);
        // The card at adapter position 1 passes the goods id, the from_type home and its position
        // 1, so position is the adapter index.
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent card = nextStarted(main);
        assertEquals(MainActivity.goodsList.get(1).getId().intValue(), card.getIntExtra("id", 0));
        assertEquals("home", card.getStringExtra("from_type"));
        assertEquals(1, card.getIntExtra("position", -1));

        advance(600);
        home.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A collect in the detail posts two CollectEvents: one reload's goods stand.
        EventBus.getDefault().post(new CollectEvent(true));
        EventBus.getDefault().post(new CollectEvent(true));
        // settle lets both reloads run to their end before the count is read.
        settle();
        assertTrue(goods.getAdapter().getItemCount() > 0);
    }

    /**
     * Builds an AdListBean from JSON with the given ad_type and link, clicks it at index 0, and
     * returns the Intent it started, which is null when no screen was started.
     */
    private static Intent adClick(MainActivity main, String type, String link) {
        advance(600);
        AdClickHandler.handleAdClick(main, JsonUtils.fromJson("{\"ad_type\":\"" + type + "\",\"link\":\"" + link + "\"}",
                HomeAdBean.DataBean.AdListBean.class), 0);
        return nextStarted(main);
    }

    @Test
    public void eachAdTypeOpensItsScreen() {
        MainActivity main = open(MainActivity.class, new Intent());
        Intent web = adClick(main, "1", "https://www.example.org/sale");
        assertEquals(WebviewUrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("normal", web.getStringExtra("type"));
        assertEquals("https://www.example.org/sale", web.getStringExtra("url"));
        // With ad_type 2, a numeric link such as 6 opens that goods id, while a word such as bags
        // opens SearchActivity instead.
        assertEquals(6, adClick(main, "2", "6").getIntExtra("id", 0));
        assertEquals(SearchActivity.class.getName(), adClick(main, "2", "bags").getComponent().getClassName());
        assertEquals(SearchActivity.class.getName(), adClick(main, "3", "").getComponent().getClassName());
        assertEquals(MyCouponsActivity.class.getName(), adClick(main, "4", "").getComponent().getClassName());
        // An ad_type that no case handles, here 9, starts nothing.
        assertTrue(adClick(main, "9", "") == null);
    }
}
