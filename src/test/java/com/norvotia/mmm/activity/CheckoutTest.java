/*
 * Exercises the order confirmation screen against the test shop server: quoting, re-quoting when
 * shipping, payment method or coupon changes, placing the order, and each payment path. Helpers
 * build the preconditions, which are a logged-in user with a saved address and a buy-now screen
 * whose quote has arrived. Results are read back from the server's copy of the user's orders. Some
 * tests reroute the client by assigning ApiConfig.Urls.customBaseUrl or by adding an interceptor,
 * so the order of steps within a test matters.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.AppTestCase;
import app.api.ApiClient;
import app.common.ApiConfig;
import app.common.AppUtils;
import app.common.JsonUtils;

public class CheckoutTest extends AppTestCase {
    /**
     * Application context, used only to resolve the string resources the screen is expected to
     * show.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A logged-in user with a default address in London; returns the e-mail. */
    private String userWithAddress() {
        String email = loginNewUser();
        // A one-element array lets the callback lambda flip a flag the test can poll, because
        // captured locals must be effectively final.
        boolean[] saved = new boolean[1];
        // ContactUsActivity is opened only to act as the caller the API client needs. The saved
        // address is the one the confirm screen later shows and the one copied into the order's
        // billing address.
        ApiClient.getInstance().saveAddress(open(ContactUsActivity.class, new Intent()), "Ann", "Lee", "1", "11", "London",
                "2 Oxford St", "W1D 1AN", "7700900000", "1", result -> saved[0] = true);
        waitFor(() -> saved[0]);
        return email;
    }

    private static ConfirmOrderActivity buyNow(int goodsId, String size) {
        ConfirmOrderActivity screen = open(ConfirmOrderActivity.class, new Intent().putExtra("from_type", "goods")
                .putExtra("id", goodsId).putExtra("label", "Size").putExtra("value", size).putExtra("number", "1"));
        // The subtotal text stays empty until the quote returns, so waiting on it makes every
        // caller start from a quoted screen.
        waitFor(() -> !text(screen, R.id.tv_sub_total_money).isEmpty());
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        // The clock is advanced and the list polled until it holds the position, so the row
        // requested by index exists when it is clicked.
        advance(600);
        waitFor(() -> list.getCount() > position);
        // Builds the row view from the adapter and clicks it, which runs the row's own click
        // handler rather than the list's item click listener.
        list.getAdapter().getView(position, null, list).performClick();
    }

    private JsonObject lastOrder(String email) {
        com.google.gson.JsonArray orders = server.shop.userByEmail(email).getAsJsonArray("orders");
        // Takes the newest order. With no orders the index is -1 and the get throws.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void buyNowQuotesReQuotesAndPlacesTheOrder() {
        String email = userWithAddress();
        ConfirmOrderActivity screen = buyNow(4, "40");
        // Goods 4 in size 40 quotes 310.00 plus 5.00 shipping, so the total reads 315.00.
        assertEquals(AppUtils.withUnit("310.00"), text(screen, R.id.tv_sub_total_money));
        assertEquals(AppUtils.withUnit("5.00"), text(screen, R.id.tv_shipping_money));
        assertEquals(app.getString(R.string.confirm_total) + AppUtils.withUnit("315.00"), text(screen, R.id.tv_total));
        assertEquals("Ann Lee", text(screen, R.id.tv_name));
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.rollView)).getChildCount());

        // The second shipping method raises shipping to 15.00 and the second payment method takes
        // off 6.20, so the re-quote is 310.00 + 15.00 − 6.20 = 318.80.
        tap(screen.findViewById(R.id.lv_shipping), 1);
        waitFor(() -> text(screen, R.id.tv_shipping_money).equals(AppUtils.withUnit("15.00")));
        tap(screen.findViewById(R.id.lv_payment), 1);
        waitFor(() -> text(screen, R.id.tv_payment_discount_money).equals("-" + AppUtils.withUnit("6.20")));
        assertEquals(app.getString(R.string.confirm_total) + AppUtils.withUnit("318.80"), text(screen, R.id.tv_total));

        // Placing the order reveals the pay panel with the order number. The server now holds the
        // order in status 1 with the same re-quoted total.
        click(screen, R.id.tv_payment);
        waitFor(() -> screen.findViewById(R.id.con_pay).getVisibility() == View.VISIBLE && !text(screen, R.id.tv_pay_order_num).isEmpty());
        JsonObject order = lastOrder(email);
        assertEquals(order.get("order_number").getAsString(), text(screen, R.id.tv_pay_order_num));
        assertEquals(1, order.get("order_status_code").getAsInt());
        assertEquals("318.80", order.getAsJsonObject("totals").get("order_total").getAsString());
    }

    @Test
    public void payingOnlineShowsThePayPageAndAPaidOrderOpensItsDetail() {
        String email = userWithAddress();
        ConfirmOrderActivity screen = buyNow(5, "38");
        tap(screen.findViewById(R.id.lv_payment), 1);
        waitFor(() -> text(screen, R.id.tv_payment_discount_money).equals("-" + AppUtils.withUnit("3.60")));
        click(screen, R.id.tv_payment);
        waitFor(() -> screen.findViewById(R.id.con_pay).getVisibility() == View.VISIBLE);
        // The first click placed the order. This second click, on the now visible pay panel, opens
        // the pay dialog with its web page.
        click(screen, R.id.tv_payment);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_webview) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        WebView page = (WebView) ((LinearLayout) pay.findViewById(R.id.ll_webview)).getChildAt(0);
        int orderId = lastOrder(email).get("id").getAsInt();
        // The pay URL must point at the local test server, so the loaded address is the server's
        // pay page for this order id.
        assertTrue(ApiConfig.Urls.payUrl, ApiConfig.Urls.payUrl.startsWith("https://127.0.0.1:"));
        assertEquals(ApiConfig.Urls.payUrl + "/page?id=" + orderId, shadowOf(page).getLastLoadedUrl());

        // A finished page load triggers the payment check. Before the server marks the order paid,
        // nothing is started.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        advance(1000);
        assertTrue(nextStarted(screen) == null);
        // Once the order is paid, the next page load opens the order detail for this order and
        // finishes the confirm screen.
        server.shop.pay(orderId);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Intent[] detail = new Intent[1];
        waitFor(() -> (detail[0] = nextStarted(screen)) != null);
        assertEquals(OrderDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        assertEquals("" + orderId, detail[0].getStringExtra("order_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOfflineMethodOpensThePaySuccessfullyScreen() {
        userWithAddress();
        ConfirmOrderActivity screen = buyNow(10, "M");
        // With the third payment method, placing the order goes straight to the success screen,
        // which receives the discount and payment details as extras.
        tap(screen.findViewById(R.id.lv_payment), 2);
        waitFor(() -> text(screen, R.id.tv_payment_discount_money).equals("-" + AppUtils.withUnit("4.75")));
        click(screen, R.id.tv_payment);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        assertEquals(PaySuccessfullyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("5", next[0].getStringExtra("discount"));
        assertEquals("IBAN GB29 NWBK 6016 1331 9268 19", next[0].getStringExtra("payment"));
        PaySuccessfullyActivity done = open(PaySuccessfullyActivity.class, next[0]);
        assertEquals("IBAN GB29 NWBK 6016 1331 9268 19", text(done, R.id.tv_payment));
        assertEquals(done.getString(R.string.pay_order_id, next[0].getStringExtra("order_id")), text(done, R.id.tv_order_id));
    }

    @Test
    public void aCardPaymentAsksForTheBillingAddressFirst() {
        String email = userWithAddress();
        ConfirmOrderActivity screen = buyNow(4, "41");
        // No method is tapped here, so the default one applies, and the dialog that follows asks
        // for a billing address before paying.
        click(screen, R.id.tv_payment);
        waitFor(() -> screen.findViewById(R.id.con_pay).getVisibility() == View.VISIBLE);
        click(screen, R.id.tv_payment);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rb_add) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rb_add).isShown());
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.payment_billing_address), ((TextView) form.findViewById(R.id.tv_center)).getText().toString());
        form.findViewById(R.id.rb_add).performClick();
        ((TextView) form.findViewById(R.id.tv_country)).setText("");
        form.findViewById(R.id.tv_refresh).performClick();
        assertToast(app.getString(R.string.address_choose_country));

        // The default address is accepted: the pay page loads for the order, and the order stores
        // the saved address as its billing address.
        form.findViewById(R.id.rb_default).performClick();
        form.findViewById(R.id.tv_refresh).performClick();
        LinearLayout container = form.findViewById(R.id.ll_webview);
        waitFor(() -> container.getChildAt(0) instanceof WebView && shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl() != null);
        WebView page = (WebView) container.getChildAt(0);
        int orderId = lastOrder(email).get("id").getAsInt();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pay/page?id=" + orderId));
        assertEquals("London", lastOrder(email).getAsJsonObject("billing_address").get("city").getAsString());
    }

    @Test
    public void aCouponIsChosenAndAppliedANegativeTotalShowsAsOneCentAndThePlacedOrderKeepsTheCoupon() {
        userWithAddress();
        // Claims coupons 2 and 4, waiting on each separately so both exist on the server before
        // the screen quotes.
        boolean[] claimed = new boolean[2];
        Activity caller = open(ContactUsActivity.class, new Intent());
        ApiClient.getInstance().receiveCoupon(caller, "2", result -> claimed[0] = true);
        waitFor(() -> claimed[0]);
        ApiClient.getInstance().receiveCoupon(caller, "4", result -> claimed[1] = true);
        waitFor(() -> claimed[1]);
        ConfirmOrderActivity screen = buyNow(1, "One size");
        click(screen, R.id.click_coupon);
        ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        // A hand-built result selects coupon 4 without going through the chooser. Its 500.00 off
        // exceeds the order, and the negative total is shown as 0.01.
        Intent voucher = new Intent().putExtra("coupon", (android.os.Parcelable) JsonUtils.fromJson(
                "{\"id\":4,\"is_use\":\"0\"}", com.norvotia.mmm.entity.CouponBean.DataBean.UserCouponsListBean.class));
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, voucher);
        waitFor(() -> text(screen, R.id.tv_coupon_money).equals("-" + AppUtils.withUnit("500.00")));
        assertEquals(app.getString(R.string.confirm_total) + AppUtils.withUnit("0.01"), text(screen, R.id.tv_total));

        click(screen, R.id.click_coupon);
        choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UseCouponActivity.class.getName(), choose.intent.getComponent().getClassName());
        // The chooser is then driven for real. It lists both claimed coupons, and tapping the
        // first finishes it with a result that re-quotes at 42.00 off.
        UseCouponActivity coupons = open(UseCouponActivity.class, choose.intent);
        androidx.viewpager.widget.ViewPager tabs = coupons.findViewById(R.id.vp_coupon);
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
        androidx.recyclerview.widget.RecyclerView available = ((androidx.fragment.app.FragmentPagerAdapter) tabs.getAdapter())
                .getItem(0).getView().findViewById(R.id.rv_home_goods);
        waitFor(() -> available.findViewHolderForAdapterPosition(1) != null);
        advance(600);
        available.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        waitFor(() -> text(screen, R.id.tv_coupon_money).equals("-" + AppUtils.withUnit("42.00")));

        // The pay step shows the methods and asks what the quote with the coupon asked.
        String quote = text(screen, R.id.tv_total);
        click(screen, R.id.tv_payment);
        waitFor(() -> !text(screen, R.id.tv_pay_order_num).isEmpty());
        assertTrue(screen.findViewById(R.id.lv_payment).isShown());
        // The total after placing the order equals the coupon quote, so the placed order kept the
        // coupon.
        assertEquals(quote, text(screen, R.id.tv_total));
    }

    @Test
    public void placingAnOrderNeedsAMethodAnAddressAndADelivery() {
        loginNewUser();
        // With the base URL moved off the test server, no payment methods load, so placing the
        // order first fails on the missing method.
        ApiConfig.Urls.customBaseUrl = "http://127.0.0.1:9";
        ConfirmOrderActivity offline = buyNowWithoutQuote();
        click(offline, R.id.tv_payment);
        assertToast(app.getString(R.string.payment_please_select_payment_method));

        ApiConfig.Urls.customBaseUrl = server.baseUrl();
        // Back on the test server but with no saved address yet, the order fails on the address.
        ConfirmOrderActivity noAddress = buyNow(4, "40");
        click(noAddress, R.id.tv_payment);
        assertToast(app.getString(R.string.order_select_address));

        userWithAddress();
        // The interceptor stays active for the rest of the test and makes only the delivery list
        // request fail. With a method and an address present, the shipping method is the one left
        // missing.
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/deliveryList")) {
                throw new IOException("no delivery service");
            }
            return chain.proceed(chain.request());
        });
        ConfirmOrderActivity noDelivery = buyNow(4, "40");
        click(noDelivery, R.id.tv_payment);
        assertToast(app.getString(R.string.order_select_shipping_method));
    }

    private static ConfirmOrderActivity buyNowWithoutQuote() {
        ConfirmOrderActivity screen = open(ConfirmOrderActivity.class, new Intent().putExtra("from_type", "goods")
                .putExtra("id", 4).putExtra("label", "Size").putExtra("value", "40").putExtra("number", "1"));
        // Nothing can be quoted while the server is unreachable, so the clock is advanced a fixed
        // second instead of waiting on the subtotal.
        advance(1000);
        return screen;
    }
}
