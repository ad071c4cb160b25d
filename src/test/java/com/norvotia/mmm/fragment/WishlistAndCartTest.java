/*
 * Checks the wishlist and shopping cart tabs of MainActivity against the test server. tab() clicks
 * a tab by index and returns the view of the first fragment of the given class; row() waits until
 * the list has laid out a holder at that position. Each test logs in a new user and prepares the
 * server through ApiClient calls, whose callbacks set flags in arrays. It then drives the tab and
 * compares it with the server's stored user. The checkout Intent is fed into ConfirmOrderActivity
 * to check the prices it quotes.
 */
package com.norvotia.mmm.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvotia.mmm.activity.ConfirmOrderActivity;
import com.norvotia.mmm.activity.GoodsDetailActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.rkwl.luxuryhub.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import app.AppTestCase;
import app.api.ApiClient;
import app.common.AppUtils;
import event.FinishEvent;

public class WishlistAndCartTest extends AppTestCase {

    /** The main screen on the tab at position, and that tab's view. */
    private static View tab(MainActivity main, int position, Class<? extends Fragment> page) {
        ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(position).performClick();
        advance(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError();
    }

    private static View row(RecyclerView list, int position) {
        // Only laid-out rows are returned; the wait holds until the list has bound a holder at
        // that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theWishlistShowsCollectedGoodsOpensAndRemovesThem() {
        loginNewUser();
        MainActivity main = open(MainActivity.class, new Intent());
        // The callback writes into an array because a lambda can capture only effectively final
        // locals.
        boolean[] done = new boolean[1];
        ApiClient.getInstance().collectGoods(main, "8", result -> done[0] = true);
        waitFor(() -> done[0]);
        // Tab index 2 is the wishlist, which should list just the goods 8 collected above.
        View page = tab(main, 2, WishlistFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_wishlist);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Brava Cashmere Coat", text(row(list, 0), R.id.tv_name));
        advance(600);
        row(list, 0).performClick();
        Intent goods = nextStarted(main);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(8, goods.getIntExtra("id", 0));

        // Clicking the collect icon on the only row removes it from the wishlist, so the list must
        // empty and the empty text must show.
        row(list, 0).findViewById(R.id.img_collect).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0 && page.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theCartChangesQuantitiesTotalsRemovesAndChecksOut() {
        String email = loginNewUser();
        MainActivity main = open(MainActivity.class, new Intent());
        int[] added = new int[1];
        // The arguments are goods id, spec name, spec value and quantity: the row then shows
        // quantity 2 and "Size: One size". The second add starts only after the first reply, so
        // the cart rows come in order.
        ApiClient.getInstance().addToCart(main, "1", "Size", "One size", "2", result -> added[0]++);
        waitFor(() -> added[0] == 1);
        ApiClient.getInstance().addToCart(main, "9", "Size", "M", "1", result -> added[0]++);
        waitFor(() -> added[0] == 2);
        View page = tab(main, 3, ShoppingCartFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_cart);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View tote = row(list, 0);
        assertEquals("2", text(tote, R.id.tv_num));
        assertEquals("Size: One size", text(tote, R.id.tv_spec));

        ((CheckBox) tote.findViewById(R.id.cb_select)).setChecked(true);
        waitFor(() -> text(page, R.id.tv_total).equals(AppUtils.withUnit("840.00")));
        tote.findViewById(R.id.tv_add).performClick();
        waitFor(() -> text(row(list, 0), R.id.tv_num).equals("3") && text(page, R.id.tv_total).equals(AppUtils.withUnit("1260.00")));

        // Deleting row 1, the goods 9 line, leaves one cart row both in the list and on the
        // server.
        row(list, 1).findViewById(R.id.img_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, server.shop.userByEmail(email).getAsJsonArray("cart").size());

        advance(600);
        page.findViewById(R.id.tv_checkout).performClick();
        Intent checkout = nextStarted(main);
        assertEquals(ConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("cart", checkout.getStringExtra("from_type"));
        // The ids extra is the remaining row's server id followed by ";".
        int rowId = server.shop.userByEmail(email).getAsJsonArray("cart").get(0).getAsJsonObject().get("id").getAsInt();
        assertEquals(rowId + ";", checkout.getStringExtra("ids"));
        // The checkout quotes the chosen rows, also when a single id comes without a separator.
        for (Intent cart : new Intent[]{checkout, new Intent(checkout).putExtra("ids", "" + rowId)}) {
            ConfirmOrderActivity screen = open(ConfirmOrderActivity.class, cart);
            // Both the "id;" form and the bare "id" form must give the subtotal 1260.00 of the
            // checked row.
            waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_sub_total_money).equals(AppUtils.withUnit("1260.00")));
        }
    }

    @Test
    public void theCartReloadsAfterGoodsAreAddedAndAnEmptyCartLeadsHome() {
        loginNewUser();
        MainActivity main = open(MainActivity.class, new Intent());
        View page = tab(main, 3, ShoppingCartFragment.class);
        // A new user's cart is empty, so the empty layout shows before anything is added.
        waitFor(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        int[] added = new int[1];
        ApiClient.getInstance().addToCart(main, "5", "Size", "38", "1", result -> added[0]++);
        waitFor(() -> added[0] == 1);
        // Posting FinishEvent(true) makes the open cart tab load again, so the goods 5 added above
        // appear as one row.
        EventBus.getDefault().post(new FinishEvent(true));
        RecyclerView list = page.findViewById(R.id.rv_cart);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // tv_go_shopping sends the main pager back to item 0, the home tab.
        page.findViewById(R.id.tv_go_shopping).performClick();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
