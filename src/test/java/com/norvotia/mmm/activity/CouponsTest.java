/*
 * Covers the user's coupon screens against the test server. It checks claiming through the API or
 * the claim list, the four My Coupons tabs with their counts, and how a row shows its amount, unit
 * and state. It also checks how using a coupon switches the main screen's pager. Coupon state is
 * arranged by editing the server's copy of the user's coupons before a screen loads.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rkwl.luxuryhub.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.AppTestCase;
import app.api.ApiClient;

public class CouponsTest extends AppTestCase {

    /**
     * Claims a coupon through the API client and waits for its callback, so the coupon exists on
     * the server before any screen is opened.
     */
    private static void claim(String id) {
        boolean[] done = new boolean[1];
        ApiClient.getInstance().receiveCoupon(open(ContactUsActivity.class, new Intent()), id, result -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** A row of the coupon list on the tab, bound as the list shows it. */
    private static View row(ViewPager pager, int tab, int position) {
        // Selecting the tab and advancing the clock lets the pager attach that tab's fragment. The
        // list is then polled until the row at the position is bound.
        pager.setCurrentItem(tab);
        advance(100);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_home_goods);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myCouponsSplitsTheCouponsAndUsingOneShowsTheCart() {
        String email = loginNewUser();
        claim("2");
        claim("3");
        claim("1");
        ((JsonObject) server.shop.userByEmail(email).getAsJsonArray("coupons").get(2)).addProperty("is_use", "1");
        // MainActivity is opened first so that using a coupon has a main pager to switch.
        MainActivity main = open(MainActivity.class, new Intent());
        MyCouponsActivity screen = open(MyCouponsActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.vp_coupon);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(List.of("All（3）", "Valid（1）", "Used（1）", "Expired（1）"), titles(pager));

        // The valid coupon is a percentage, shown with a % unit and 10. The used one is an amount
        // of £20.
        View percent = row(pager, 1, 0);
        assertEquals("%", text(percent, R.id.tv_unit));
        assertEquals("10", text(percent, R.id.tv_money));
        assertEquals(screen.getString(R.string.coupons_new), text(percent, R.id.stv));
        View used = row(pager, 2, 0);
        assertEquals("£", text(used, R.id.tv_unit));
        assertEquals("20", text(used, R.id.tv_money));
        assertEquals(screen.getString(R.string.coupons_used), text(used, R.id.stv));
        assertEquals(screen.getString(R.string.coupons_expired), text(row(pager, 3, 0), R.id.stv));

        advance(600);
        // Tapping a valid coupon finishes My Coupons and moves the main pager to page 3.
        row(pager, 1, 0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aDollarUnitIsStrippedFromTheAmountOnly() {
        loginNewUser();
        claim("1");
        // The currency symbol is set to $ and the coupon list response is rewritten to use $. The
        // unit then shows $ while the amount keeps only the number 20.
        MainActivity.currencySymbol = "$";
        intercept(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            return chain.request().url().encodedPath().endsWith("/UserCouponsList")
                    ? reply(chain.request(), response.body().string().replace("£", "$")) : response;
        });
        MyCouponsActivity screen = open(MyCouponsActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.vp_coupon);
        waitFor(() -> pager.getAdapter() != null);
        View amount = row(pager, 0, 0);
        assertEquals("$", text(amount, R.id.tv_unit));
        assertEquals("20", text(amount, R.id.tv_money));
    }

    @Test
    public void aCouponEndingNowCountsAsExpired() {
        String email = loginNewUser();
        claim("1");
        claim("2");
        JsonArray coupons = server.shop.userByEmail(email).getAsJsonArray("coupons");
        // Server end times are in seconds. The first coupon ends at the current second and the
        // second a minute later, so the one ending now counts as expired and only the second stays
        // valid.
        long now = System.currentTimeMillis() / 1000;
        ((JsonObject) coupons.get(0)).addProperty("end_time", now);
        ((JsonObject) coupons.get(1)).addProperty("end_time", now + 60);
        MyCouponsActivity screen = open(MyCouponsActivity.class, new Intent());
        ViewPager pager = screen.findViewById(R.id.vp_coupon);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(List.of("All（2）", "Valid（1）", "Used（0）", "Expired（1）"), titles(pager));
        assertEquals("Ten percent", text(row(pager, 1, 0), R.id.tv_name));
    }

    @Test
    public void couponsAreClaimedAndAClaimedOneLeadsToTheCart() {
        String email = loginNewUser();
        MainActivity main = open(MainActivity.class, new Intent());
        View positionAd = main.findViewById(R.id.img_position_ad);
        // The position ad appears once the home data loads. Clicking it starts the claim list
        // screen, which is opened here from the started intent.
        waitFor(() -> positionAd.getVisibility() == View.VISIBLE);
        advance(600);
        positionAd.performClick();
        GetCouponsActivity screen = open(GetCouponsActivity.class, nextStarted(main));
        RecyclerView list = screen.findViewById(R.id.rv_coupon);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View welcome = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(screen.getString(R.string.receive), text(welcome, R.id.tv_use));
        // Claiming the first coupon flips its button from receive to use and adds exactly one
        // coupon for the user on the server.
        welcome.performClick();
        waitFor(() -> text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_use).equals(screen.getString(R.string.use)));
        assertEquals(1, server.shop.userByEmail(email).getAsJsonArray("coupons").size());

        advance(600);
        // Tapping a claimed coupon finishes the claim list and moves the main pager to page 3,
        // just as using one from My Coupons does.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
