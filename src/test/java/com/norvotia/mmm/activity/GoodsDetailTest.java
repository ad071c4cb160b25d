/*
 * Exercises the goods detail screen against the test shop server. It covers what the screen shows
 * for a product, switching colour or size, the search from a parameter row, and login checks on
 * collecting and buying. It also covers the wishlist toggle, adding to the cart, recommended goods
 * and the browsing history. An EventBus subscriber gathers CollectEvent and FinishEvent posts into
 * one list, in arrival order, so tests can check what the screen broadcast. goods waits for the
 * title before returning, so every test starts from a loaded product.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norvotia.mmm.entity.CollectEvent;
import com.norvotia.mmm.entity.GoodsDetailBean;
import com.norvotia.mmm.widget.FlowLayout;
import com.rkwl.luxuryhub.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.AppTestCase;
import app.common.PrefsStore;
import event.FinishEvent;

public class GoodsDetailTest extends AppTestCase {
    /**
     * Holds every subscribed event in arrival order. Each test gets a new instance, so the list
     * starts empty.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onCollect(CollectEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onCart(FinishEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
        // MainActivity.goodsList is static and outlives a test, so it is cleared before each one.
        MainActivity.goodsList.clear();
    }

    @After
    public void stopListening() {
        // Unregistering keeps the bus from delivering to this instance during later tests.
        EventBus.getDefault().unregister(this);
    }

    private static GoodsDetailActivity goods(int id) {
        GoodsDetailActivity screen = open(GoodsDetailActivity.class, new Intent().putExtra("id", id).putExtra("from_type", "home").putExtra("position", 0));
        waitFor(() -> !((TextView) screen.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the goods' own collect icon (the recommended cards below have one each too). */
    private static void collect(GoodsDetailActivity screen) {
        advance(600);
        screen.imgCollect.performClick();
    }

    private static void tapItem(AdapterView<?> list, int position) {
        advance(600);
        // The row view is built from the adapter and passed to performItemClick, so the item click
        // listener runs with the position used as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theGoodsPageShowsTheProductAndItsSections() {
        GoodsDetailActivity screen = goods(1);
        assertEquals("Aurel Leather Tote", text(screen, R.id.tv_title));
        // Goods 1 shows a price of 420.0, 19% off, two colours, one size, four parameter rows and
        // no size guide.
        assertEquals(app.common.AppUtils.withUnit("420.0"), text(screen, R.id.tv_price));
        assertEquals("-19%", text(screen, R.id.tv_rate));
        assertEquals("312 orders", text(screen, R.id.tv_sales_num));
        assertEquals(2, ((AdapterView<?>) screen.findViewById(R.id.gv_color)).getAdapter().getCount());
        assertEquals(1, ((FlowLayout) screen.findViewById(R.id.fl_size)).getChildCount());
        assertEquals(4, ((AdapterView<?>) screen.findViewById(R.id.lv_detail)).getAdapter().getCount());
        WebView description = (WebView) ((ViewGroup) screen.findViewById(R.id.ll_webview)).getChildAt(0);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("made with care"));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_guide).getVisibility());

        AdapterView<?> reviews = screen.findViewById(R.id.gv_ratings);
        assertEquals(1, reviews.getAdapter().getCount());
        // Tapping the ratings header expands the list from one review to two. The second review
        // has a photo, and tapping it opens a dialog.
        click(screen, R.id.tv_ratings);
        assertEquals(2, reviews.getAdapter().getCount());
        View withPhoto = reviews.getAdapter().getView(1, null, reviews);
        AdapterView<?> photos = withPhoto.findViewById(R.id.gv_pic);
        tapItem(photos, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The logistics text starts hidden and appears after its header is tapped.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_logistics_content).getVisibility());
        click(screen, R.id.tv_logistics);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_logistics_content).getVisibility());
        assertEquals("Ships within 2 days, tracked.", text(screen, R.id.tv_logistics_content).trim());
    }

    @Test
    public void anotherColourLoadsThatGoods() {
        GoodsDetailActivity screen = goods(1);
        AdapterView<?> colours = screen.findViewById(R.id.gv_color);
        // Tapping the second colour loads goods 2, which then marks that colour as selected.
        tapItem(colours, 1);
        waitFor(() -> ((GoodsDetailBean.DataBean.SameGroupBean) colours.getAdapter().getItem(1)).isSelected());
        assertEquals(2, ((GoodsDetailBean.DataBean.SameGroupBean) colours.getAdapter().getItem(1)).getId().intValue());
    }

    @Test
    public void aChosenSizeIsBoughtAndTheSizeGuideShows() {
        loginNewUser();
        GoodsDetailActivity screen = goods(4);
        FlowLayout sizes = screen.findViewById(R.id.fl_size);
        assertEquals(4, sizes.getChildCount());
        // Goods 4 has four sizes and the third is 40. Buying passes it to the confirm screen with
        // label Size and quantity 1.
        sizes.getChildAt(2).findViewById(R.id.tv_size).performClick();
        click(screen, R.id.tv_buy);
        Intent buy = nextStarted(screen);
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("goods", buy.getStringExtra("from_type"));
        assertEquals(4, buy.getIntExtra("id", 0));
        assertEquals("Size", buy.getStringExtra("label"));
        assertEquals("40", buy.getStringExtra("value"));
        assertEquals("1", buy.getStringExtra("number"));

        click(screen, R.id.tv_guide);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String guide = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wb_guide)).getLastLoadDataWithBaseURL().data;
        // The size guide dialog loads HTML that carries the asserted font-size pair.
        assertTrue(guide, guide.contains("font-size:14.5px;font-size:10px;"));
    }

    @Test
    public void aParameterSearchesForItsValue() {
        GoodsDetailActivity screen = goods(1);
        tapItem(screen.findViewById(R.id.lv_detail), 1);
        Intent search = nextStarted(screen);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Leather", search.getStringExtra("keyword"));
    }

    @Test
    public void collectingAndTheCartAreGuardedByLogin() {
        // An empty token counts as logged out, so collecting, adding to the cart and buying each
        // start the login screen instead.
        PrefsStore.saveToken(RuntimeEnvironment.getApplication(), "");
        GoodsDetailActivity screen = goods(1);
        collect(screen);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        for (int id : new int[]{R.id.tv_add_cart, R.id.tv_buy}) {
            click(screen, id);
            assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        }
    }

    @Test
    public void collectingTogglesTheGoodsInTheWishlist() {
        String email = loginNewUser();
        GoodsDetailActivity screen = goods(1);
        collect(screen);
        assertToast("Added to your wishlist");
        assertEquals(1, server.shop.userByEmail(email).getAsJsonArray("collects").size());
        // Two events have arrived by now, and the later one is a CollectEvent reporting collected.
        // A second tap removes the goods from the wishlist again.
        assertEquals(2, events.size());
        assertTrue(((CollectEvent) events.get(1)).isCollected());
        collect(screen);
        assertToast("Removed from your wishlist");
        assertEquals(0, server.shop.userByEmail(email).getAsJsonArray("collects").size());
    }

    @Test
    public void addToCartPutsTheChosenOptionInTheCart() {
        String email = loginNewUser();
        GoodsDetailActivity screen = goods(1);
        click(screen, R.id.tv_add_cart);
        waitFor(() -> events.size() == 1);
        assertTrue(events.get(0) instanceof FinishEvent);
        // The server assigns ids to the cart entry, so the regex strips every numeric id field
        // before comparing. The comparison runs on a deep copy of the entry.
        assertEquals("{\"goods_id\":1,\"label\":\"Size\",\"value\":\"One size\",\"number\":1}",
                server.shop.userByEmail(email).getAsJsonArray("cart").get(0).getAsJsonObject().deepCopy().toString().replaceAll("\"id\":\\d+,", ""));
    }

    @Test
    public void aGoodsWithoutColoursOrSizesHidesThemAndCannotBeAdded() {
        loginNewUser();
        // Goods 11 has no colours or sizes: both rows are hidden, and add to cart only shows an
        // error toast.
        GoodsDetailActivity screen = goods(11);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_Color).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_size).getVisibility());
        click(screen, R.id.tv_add_cart);
        assertToast("error");
    }

    @Test
    public void anUnknownGoodsShowsTheShopsMessage() {
        // An unknown id shows the server's message as a toast.
        open(GoodsDetailActivity.class, new Intent().putExtra("id", 999));
        assertToast("This goods is no longer sold");
    }

    @Test
    public void recommendedGoodsLoadAndOpen() {
        GoodsDetailActivity screen = goods(1);
        AdapterView<?> recommended = screen.findViewById(R.id.gv_recommend);
        // The recommendations load after the product. The first card opens goods 4 with from_type
        // current_guess.
        waitFor(() -> recommended.getAdapter().getCount() == 4);
        advance(600);
        ListAdapter adapter = (ListAdapter) recommended.getAdapter();
        View card = adapter.getView(0, null, recommended);
        card.performClick();
        Intent next = nextStarted(screen);
        assertEquals("current_guess", next.getStringExtra("from_type"));
        assertEquals(4, next.getIntExtra("id", 0));
    }

    @Test
    public void browsingHistoryListsViewedGoodsAndOpensThem() {
        loginNewUser();
        // Viewing goods 6 and then goods 3 while logged in records both. The history lists the
        // newer one first, so row 1 opens goods 6.
        goods(6);
        goods(3);
        ViewHistoryActivity history = open(ViewHistoryActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView rows = history.findViewById(R.id.rv_history);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Brava Canvas Weekender", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        assertEquals(app.common.AppUtils.withUnit(" 1250.00"), text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.tv_money));
        advance(600);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(6, nextStarted(history).getIntExtra("id", 0));
    }
}
