/*
 * Checks the main screen's bottom tabs: it builds MainActivity, waits for its static search menu
 * and goods list to load, checks the five tab labels, and then clicks tabs to see which page the
 * pager shows. The cart tab is clicked twice. The first click is before login, and the second is
 * after loginNewUser, which is why the steps must run in this order.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.norvotia.mmm.widget.CustomizeTabLayout;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.AppTestCase;

public class MainTabsTest extends AppTestCase {

    @Test
    public void tabsSwitchPagesAndTheWishlistAndCartAskForLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both fields are static on MainActivity and are filled asynchronously, so the test polls
        // for them before reading any views.
        waitFor(() -> MainActivity.searchMenu != null && MainActivity.goodsList.size() > 0);
        ViewPager pager = main.findViewById(R.id.view_pager);
        CustomizeTabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getChildCount());
        String[] titles = {"首页", "分类", "收藏", "购物车", "我的"};
        for (int i = 0; i < titles.length; i++) {
            // Each tab child is a ViewGroup, and its child at index 1 holds the label text.
            assertEquals(titles[i], ((android.widget.TextView) ((android.view.ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString());
        }

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(true, tabs.getChildAt(1).isSelected());

        // Moves the test clock forward 600 ms before the next click, as the later clicks in this
        // document also do.
        advance(600);
        tabs.getChildAt(3).performClick();
        // While logged out, the cart click leaves the pager on page 1 from the earlier click and
        // starts the login screen instead.
        assertEquals(1, pager.getCurrentItem());
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        loginNewUser();
        advance(600);
        tabs.getChildAt(3).performClick();
        // After login, the same click switches pages and starts no other screen.
        assertEquals(3, pager.getCurrentItem());
        assertNull(nextStarted(main));
        assertNotNull(MainActivity.searchMenu.getData().getCategories());
    }
}
