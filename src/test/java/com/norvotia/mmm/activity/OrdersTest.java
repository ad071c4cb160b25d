/*
 * Tests the My orders list, the order detail and parcel tracking against the fake server's shop.
 * Each test logs in a new user and stores the email, and then places orders through the checkout
 * API with placeOrder. It moves those orders through server.shop.pay and server.shop.ship, and
 * then opens a screen and checks its views. The helpers tab and row read list contents without
 * relying on layout: tab waits until a tab's fragment shows a given count, and row binds a fresh
 * holder for any position. The helper order reads the shop's stored record, which lets a test
 * check what a click changed on the server.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.IdentityHashMap;
import java.util.Map;

import app.AppTestCase;
import app.api.ApiClient;
import app.common.AppUtils;
import app.common.JsonUtils;
import app.fragment.OrderListFragment;

public class OrdersTest extends AppTestCase {
    /**
     * The application context, used to read string resources and the clipboard service.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by each test from loginNewUser before placeOrder or order(int) runs, because both look
     * the user up by this address.
     */
    private String email;

    /** Places an order of one goods through the checkout API and returns its id. */
    private int placeOrder(int goodsId, String value) {
        // Checkout needs an address id, so the user's first order saves an address through the
        // API, and later orders reuse address 0.
        if (server.shop.userByEmail(email).getAsJsonArray("addresses").size() == 0) {
            // A one-element array lets the callback lambda set a flag that the polling lambda can
            // read.
            boolean[] saved = new boolean[1];
            // The opened ContactUsActivity is passed as the activity that saveAddress takes.
            ApiClient.getInstance().saveAddress(open(ContactUsActivity.class, new Intent()), "Ann", "Lee", "1", "11", "London",
                    "2 Oxford St", "W1D 1AN", "7700900000", "1", result -> saved[0] = true);
            waitFor(() -> saved[0]);
        }
        // An IdentityHashMap compares keys by reference, and every key here is a distinct literal,
        // so each put adds its own entry.
        Map<String, String> order = new IdentityHashMap<>();
        order.put("address_id", server.shop.userByEmail(email).getAsJsonArray("addresses").get(0).getAsJsonObject().get("id").getAsString());
        order.put("pay_id", "2");
        order.put("shipping_id", "1");
        // The indexed goods_list[0][...] keys describe the order's single line: the goods id, the
        // option label and value, and a quantity of 1.
        order.put("goods_list[0][goods_id]", "" + goodsId);
        order.put("goods_list[0][label]", "Size");
        order.put("goods_list[0][value]", value);
        order.put("goods_list[0][number]", "1");
        String[] placed = new String[1];
        ApiClient.getInstance().updateCheckoutParams(order, data -> placed[0] = data);
        waitFor(() -> placed[0] != null);
        // Every non-digit is stripped from the checkout reply, and the rest is read as the id; for
        // example, "order 42" gives 42. Any other digit in the reply would therefore join the
        // number.
        return Integer.parseInt(placed[0].replaceAll("\\D", ""));
    }

    /**
     * Scans the user's orders in the shop for a matching id and returns null once the order is
     * gone, which the delete test waits on.
     */
    private JsonObject order(int id) {
        for (com.google.gson.JsonElement o : server.shop.userByEmail(email).getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("id").getAsInt() == id) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order list of a tab of My orders, once it shows count rows. */
    private static RecyclerView tab(MyOrderActivity screen, int position, int count) {
        ViewPager pager = screen.findViewById(R.id.vp_order);
        pager.setCurrentItem(position);
        // Moves the clock forward 100 ms after the page change, before the fragments are polled.
        advance(100);
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderListFragment && f.getArguments().getInt("type") == position + 1 && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.tv_my_order);
                    return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
                }
            }
            return false;
        });
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder directly means any adapter position can be checked,
        // whether or not the RecyclerView has laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Three orders are set up: one unpaid, one paid, and one paid and shipped. The All tab lists
     * them newest first, so row 0 is the shipped order with its receipt and tracking buttons, row
     * 1 is the paid order with neither tracking nor delete, and row 2 is the unpaid order with Pay
     * in the tv_logistics slot.
     */
    @Test
    public void myOrdersSortsOrdersIntoTheirTabsWithTheirButtons() {
        email = loginNewUser();
        int unpaid = placeOrder(4, "40");
        int processing = placeOrder(5, "38");
        server.shop.pay(processing);
        int shipped = placeOrder(6, "40mm");
        server.shop.pay(shipped);
        server.shop.ship(shipped);
        MyOrderActivity screen = open(MyOrderActivity.class, new Intent());
        RecyclerView all = tab(screen, 0, 3);
        View newest = row(all, 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tv_evaluate).getVisibility());
        assertEquals(app.getString(R.string.order_receipted), text(newest, R.id.tv_evaluate));
        assertEquals(app.getString(R.string.order_logistics), text(newest, R.id.tv_logistics));
        View paid = row(all, 1);
        assertEquals(View.GONE, paid.findViewById(R.id.tv_logistics).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_delete).getVisibility());
        View open = row(all, 2);
        assertEquals(app.getString(R.string.order_pay), text(open, R.id.tv_logistics));
        assertEquals(View.GONE, open.findViewById(R.id.tv_evaluate).getVisibility());
        // A row that showed the paid order, reused for the unpaid one, shows Pay again.
        RecyclerView.ViewHolder reused = all.getAdapter().createViewHolder(all, all.getAdapter().getItemViewType(1));
        all.getAdapter().bindViewHolder(reused, 1);
        all.getAdapter().bindViewHolder(reused, 2);
        // Binding position 1 and then position 2 onto one holder checks that the bind sets
        // tv_logistics visible again rather than keeping the GONE left by the paid row.
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.tv_logistics).getVisibility());

        // Tab 1 (type 2) holds only the unpaid order. Its number is the row text with the label
        // string removed.
        assertEquals(order(unpaid).get("order_number").getAsString(), text(row(tab(screen, 1, 1), 0), R.id.tv_order_num).replace(app.getString(R.string.order_number), ""));
        // Tabs 2 and 3 must each reach exactly one row.
        tab(screen, 2, 1);
        tab(screen, 3, 1);
        advance(600);
        // row() binds a new holder, so the click runs the listener the adapter set in its bind.
        // Row 1 is the paid order, and the detail intent carries its id as a string.
        row(all, 1).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("" + processing, detail.getStringExtra("order_id"));
    }

    @Test
    public void anEmptyListShowsGoodsToGuessAndAnUnpaidOrderIsPaidFromTheList() {
        email = loginNewUser();
        guessGoods();
        MyOrderActivity screen = open(MyOrderActivity.class, new Intent());
        RecyclerView empty = tab(screen, 0, 7);
        assertEquals("Aurel Leather Tote", text(row(empty, 1), R.id.tv_name));

        // The screen is closed before the order is placed, so a new screen loads the list that
        // includes that order.
        screen.finish();
        int unpaid = placeOrder(7, "40mm");
        screen = open(MyOrderActivity.class, new Intent());
        RecyclerView unpaidTab = tab(screen, 1, 1);
        advance(600);
        // On an unpaid row, tv_logistics is the Pay button. It starts ConfirmOrderActivity with
        // from_type "order", the id and the order number.
        row(unpaidTab, 0).findViewById(R.id.tv_logistics).performClick();
        Intent pay = nextStarted(screen);
        assertEquals(ConfirmOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("order", pay.getStringExtra("from_type"));
        assertEquals("" + unpaid, pay.getStringExtra("order_id"));
        assertEquals(order(unpaid).get("order_number").getAsString(), pay.getStringExtra("order_number"));
    }

    /** The guess goods the order screens reuse, as the home tab has loaded them. */
    private void guessGoods() {
        // Replaces the contents of the static MainActivity.goodsList with six copies of one goods
        // item, parsed through HomeGoodsData as a goods_list reply.
        MainActivity.goodsList.clear();
        MainActivity.goodsList.addAll(JsonUtils.fromJson("{\"goods_list\":[" + String.join(",", java.util.Collections.nCopies(6,
                "{\"id\":1,\"goods_name\":\"Aurel Leather Tote\",\"sales_price\":\"420.00\",\"image\":\"/public/goods/1.png\"}")) + "]}",
                com.norvotia.mmm.entity.HomeGoodsData.class).getGoods_list());
    }

    @Test
    public void receiptIsConfirmedFromTheListAndFromTheDetail() {
        email = loginNewUser();
        int first = placeOrder(4, "40");
        int second = placeOrder(5, "38");
        for (int id : new int[]{first, second}) {
            server.shop.pay(id);
            server.shop.ship(id);
        }
        MyOrderActivity screen = open(MyOrderActivity.class, new Intent());
        // This row is bound from tab 3 before the All tab is waited on. Its button text is then
        // polled on this detached view, so the text changes only if the click handler updates that
        // bound view.
        View row = row(tab(screen, 3, 2), 0);
        RecyclerView all = tab(screen, 0, 2);
        row.findViewById(R.id.tv_evaluate).performClick();
        waitFor(() -> text(row, R.id.tv_evaluate).equals(app.getString(R.string.order_evaluate)));
        assertEquals(6, order(second).get("order_status_code").getAsInt());
        // The type-1 list reloads.
        waitFor(() -> text(row(all, 0), R.id.tv_evaluate).equals(app.getString(R.string.order_evaluate)));

        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", "" + first));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_receipted).equals(app.getString(R.string.order_receipted)));
        click(detail, R.id.tv_receipted);
        // The detail's tv_receipted button confirms the first order, because the list has already
        // confirmed the second.
        waitFor(() -> order(first).get("order_status_code").getAsInt() == 6);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_receipted).equals(app.getString(R.string.order_evaluate)));
    }

    @Test
    public void ordersAreDeletedFromTheListAndFromTheDetail() {
        email = loginNewUser();
        int first = placeOrder(4, "40");
        int second = placeOrder(5, "38");
        MyOrderActivity screen = open(MyOrderActivity.class, new Intent());
        RecyclerView all = tab(screen, 0, 2);
        // Row 0 is the newer, second order. Deleting it must remove only that order and shrink the
        // All tab to one row.
        row(all, 0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> order(second) == null);
        assertTrue(order(first) != null);
        tab(screen, 0, 1);

        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", "" + first));
        // Waiting for the order number shows the detail has loaded before its delete button is
        // clicked.
        waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.tv_order_number).isEmpty());
        click(detail, R.id.tv_delete_order);
        waitFor(() -> order(first) == null);
    }

    @Test
    public void theOrderDetailShowsTheOrderAndCopiesItsNumbers() {
        email = loginNewUser();
        int id = placeOrder(4, "40");
        server.shop.pay(id);
        server.shop.ship(id);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", "" + id));
        View page = detail.getWindow().getDecorView();
        waitFor(() -> !text(page, R.id.tv_order_number).isEmpty());
        JsonObject order = order(id);
        assertEquals(app.getString(R.string.order_status__) + " Shipped", text(page, R.id.tv_order_completion));
        assertEquals(app.getString(R.string.order_number) + order.get("order_number").getAsString(), text(page, R.id.tv_order_number));
        // For example, id 7 gives "RM100000007GB". The screen keeps all but the last four
        // characters and shows "RM1000000****".
        String tracking = "RM" + (100000000 + id) + "GB";
        assertEquals(app.getString(R.string.order_carrier_number) + tracking.substring(0, tracking.length() - 4) + "****",
                text(page, R.id.tv_order_carrier_number));
        assertEquals(AppUtils.withUnit("308.80"), text(page, R.id.tv_order_total_money));
        assertTrue(text(page, R.id.tv_detail_address).contains("2 Oxford St"));
        assertEquals(1, ((AdapterView<?>) page.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals(app.getString(R.string.order_receipted), text(page, R.id.tv_receipted));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_logistics).getVisibility());

        page.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number in the first clip item.
        assertEquals(order.get("order_number").getAsString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(detail, R.id.tv_logistics);
        Intent track = nextStarted(detail);
        assertEquals(LogisticsActivity.class.getName(), track.getComponent().getClassName());
        // The tracking screen receives the full number, not the masked one.
        assertEquals("RM" + (100000000 + id) + "GB", track.getStringExtra("number"));
    }

    @Test
    public void aParcelIsTrackedWithItsEvents() {
        email = loginNewUser();
        int id = placeOrder(6, "40mm");
        server.shop.pay(id);
        server.shop.ship(id);
        // Shipped 40 hours ago: three of the carrier's four steps (18 hours apart) have happened.
        long shipped = System.currentTimeMillis() - 40 * 3600000L;
        // Overwrites shipped_at in the shop's order record before tracking is requested.
        order(id).addProperty("shipped_at", shipped);
        LogisticsActivity screen = open(LogisticsActivity.class, new Intent().putExtra("number", "RM" + (100000000 + id) + "GB")
                .putExtra("order_id", "" + id));
        RecyclerView events = screen.findViewById(R.id.rv_logistic);
        // Four items: one header and three events.
        waitFor(() -> events.getAdapter().getItemCount() == 4);
        waitFor(() -> events.findViewHolderForAdapterPosition(0) != null);
        View header = events.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(app.getString(R.string.logistics_carrier) + "Royal Mail", text(header, R.id.tv_carrier));
        waitFor(() -> text(header, R.id.tv_shipping).startsWith("2 Oxford St, London"));
        assertTrue(text(row(events, 1), R.id.tv_tip).startsWith("Arrived at the local depot"));
        // The oldest event is the last row, and it shows its time formatted as
        // yyyy-MM-dd'T'HH:mm:ss in the default time zone.
        assertEquals("Parcel collected\n" + new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date(shipped)),
                text(row(events, 3), R.id.tv_tip));
        // The newest event has the dark dot; the last row has no line under it.
        for (int position = 1; position <= 3; position++) {
            View event = row(events, position);
            assertEquals(position == 1 ? R.mipmap.logistics_black : R.mipmap.logistics_grey,
                    shadowOf(((android.widget.ImageView) event.findViewById(R.id.img_circle)).getDrawable()).getCreatedFromResId());
            assertEquals(position == 3 ? View.GONE : View.VISIBLE, event.findViewById(R.id.view_line).getVisibility());
        }
    }

    @Test
    public void trackingRepliesWithMissingPartsStillShowTheParcel() {
        email = loginNewUser();
        // The two canned replies are used in order, one per /gettrackinfo call. Queue.remove
        // throws if a third call arrives.
        java.util.Queue<String> replies = new java.util.concurrent.ConcurrentLinkedQueue<>(java.util.List.of(
                "{\"code\":1,\"data\":{\"accepted\":[{\"number\":\"RM1GB\"}],\"rkinformation\":{}}}",
                "{\"code\":1,\"data\":{}}"));
        // Only the tracking path is answered from the queue, and every other request goes to the
        // fake server.
        intercept(chain -> chain.request().url().encodedPath().endsWith("/gettrackinfo")
                ? reply(chain.request(), replies.remove()) : chain.proceed(chain.request()));
        LogisticsActivity screen = open(LogisticsActivity.class, new Intent().putExtra("number", "RM1GB").putExtra("order_id", "0"));
        RecyclerView events = screen.findViewById(R.id.rv_logistic);
        waitFor(() -> events.findViewHolderForAdapterPosition(0) != null
                && text(events.findViewHolderForAdapterPosition(0).itemView, R.id.tv_tracking).equals("RM1GB"));
        // The first reply's empty information still yields a single item, which is the header
        // showing the tracking number.
        assertEquals(1, events.getAdapter().getItemCount());

        open(LogisticsActivity.class, new Intent().putExtra("number", "RM2GB").putExtra("order_id", "0"));
        // The second screen takes the reply with empty data, and settle() then runs the work left
        // after that reply.
        waitFor(replies::isEmpty);
        settle();
    }

    @Test
    public void unknownTrackingNumbersSaySo() {
        email = loginNewUser();
        open(LogisticsActivity.class, new Intent().putExtra("number", "XX0").putExtra("order_id", "0"));
        // A number the fake server does not know must end in the "no data" toast.
        assertToast("no data");
    }
}
