/*
 * Exercises the shipping address screens for a freshly logged-in user. Addresses are created
 * directly through ApiClient.saveAddress. The checkout, address list and add-address screens are
 * then driven, and their results are checked against the address array the shop stores. Some tests
 * put an interceptor in front of requests, either to record quote parameters or to hold back one
 * country's zones. Picker dialogs are worked by walking their view tree.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppTestCase;
import app.api.ApiClient;

public class AddressTest extends AppTestCase {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void addAddress(String first, String isDefault) {
        boolean[] saved = new boolean[1];
        // A ContactUsActivity is opened only to serve as the activity argument; the callback flag
        // is polled because the save completes asynchronously.
        ApiClient.getInstance().saveAddress(open(ContactUsActivity.class, new Intent()), first, "Lee", "2", "21", "Paris",
                "1 Rue de Rivoli", "75001", "612345678", isDefault, result -> saved[0] = true);
        waitFor(() -> saved[0]);
    }

    /** The address rows (the add button sits above them as the list's header). */
    private static View row(RecyclerView list, int index) {
        // Adapter position 0 is the header, so address index n sits at position n+1; the wait
        // covers rows that are not yet bound.
        waitFor(() -> list.findViewHolderForAdapterPosition(index + 1) != null);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPickedAddressReachesCheckoutAndIsQuoted() {
        String email = loginNewUser();
        addAddress("Ann", "1");
        addAddress("Eve", "0");
        // A copy-on-write list, because the interceptor adds to it from OkHttp's call thread while
        // the test thread reads it.
        java.util.List<String> quotedAddresses = new java.util.concurrent.CopyOnWriteArrayList<>();
        intercept(chain -> {
            if (chain.request().url().encodedPath().endsWith("/checkout_form_goods")) {
                quotedAddresses.add(chain.request().url().queryParameter("address_id"));
            }
            return chain.proceed(chain.request());
        });
        ConfirmOrderActivity checkout = open(ConfirmOrderActivity.class, new Intent().putExtra("from_type", "goods")
                .putExtra("id", 4).putExtra("label", "Size").putExtra("value", "40").putExtra("number", "1"));
        // Ann, the default address, is preselected on checkout.
        waitFor(() -> ((TextView) checkout.findViewById(R.id.tv_name)).getText().toString().equals("Ann Lee"));
        click(checkout, R.id.con_no_address);
        Intent pick = nextStarted(checkout);
        assertEquals("choice", pick.getStringExtra("from"));
        ShippingAddressActivity addresses = open(ShippingAddressActivity.class, pick);
        RecyclerView list = addresses.findViewById(R.id.rv_ship_address);
        advance(600);
        // Tapping Eve's row in "choice" mode finishes the list and hands the address back to
        // checkout.
        row(list, 1).performClick();
        assertTrue(addresses.isFinishing());
        assertEquals("Eve Lee", ((TextView) checkout.findViewById(R.id.tv_name)).getText().toString());
        String eve = server.shop.userByEmail(email).getAsJsonArray("addresses").get(1).getAsJsonObject().get("id").getAsString();
        // The last quote must carry Eve's id, which shows that checkout quoted again with the
        // picked address; earlier entries hold Ann's id.
        waitFor(() -> !quotedAddresses.isEmpty() && quotedAddresses.get(quotedAddresses.size() - 1).equals(eve));
    }

    @Test
    public void addressesAreSetAsDefaultAndDeleted() {
        String email = loginNewUser();
        addAddress("Ann", "1");
        addAddress("Bob", "0");
        ShippingAddressActivity screen = open(ShippingAddressActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_ship_address);
        // Three items: the header plus the two addresses.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Bob Lee", text(row(list, 1), R.id.tv_name));
        row(list, 1).findViewById(R.id.view_default_click).performClick();
        JsonArray stored = server.shop.userByEmail(email).getAsJsonArray("addresses");
        waitFor(() -> stored.get(1).getAsJsonObject().get("is_default").getAsString().equals("1"));
        assertEquals("0", stored.get(0).getAsJsonObject().get("is_default").getAsString());

        // Deleting Ann at index 0 leaves Bob as the only row and the only stored address.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, stored.size());
        assertEquals("Bob Lee", text(row(list, 0), R.id.tv_name));
    }

    /** Turns the picker's wheel to the item and confirms it. */
    private static void pick(int index) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The content's first child holds a button bar at index 0, whose third child confirms, and
        // the NumberPicker at index 1.
        ViewGroup container = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) container.getChildAt(1)).setValue(index);
        ((ViewGroup) container.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void aNewAddressIsCheckedAndAdded() {
        String email = loginNewUser();
        AddingShippingAdressActivity screen = open(AddingShippingAdressActivity.class, new Intent());
        click(screen, R.id.tv_add);
        // Submitting before any country is picked gives the choose-country toast first.
        assertToast(app.getString(R.string.address_choose_country));
        advance(1000);
        click(screen, R.id.img_country_add);
        // Index 1 of the country list gives France, which also sets the +33 dialling code.
        pick(1);
        assertEquals("France", text(screen.getWindow().getDecorView(), R.id.tv_country));
        assertEquals("+33", text(screen.getWindow().getDecorView(), R.id.tv_area_num));
        advance(1000);
        click(screen, R.id.img_zone_add);
        pick(1);
        assertEquals("Provence", text(screen.getWindow().getDecorView(), R.id.tv_zone));
        click(screen, R.id.tv_add);
        assertToast(app.getString(R.string.address_choose_name));
        type(screen, R.id.et_contact_name, "Cleo");
        type(screen, R.id.et_mobile, "612345678");
        type(screen, R.id.et_last_name, "Martin");
        type(screen, R.id.et_street, "3 Cours Mirabeau");
        type(screen, R.id.et_zip, "13100");
        type(screen, R.id.et_city, "Aix");
        click(screen, R.id.tv_add);
        waitFor(screen::isFinishing);
        assertEquals("22", server.shop.userByEmail(email).getAsJsonArray("addresses").get(0).getAsJsonObject().get("province_id").getAsString());
    }

    @Test
    public void aNewCountryNeverOffersTheOldCountrysZones() {
        loginNewUser();
        // Every request with country_id 2 is held for up to 15 seconds, until the test counts the
        // latch down, so that country's zones stay pending.
        java.util.concurrent.CountDownLatch franceZones = new java.util.concurrent.CountDownLatch(1);
        intercept(chain -> {
            if ("2".equals(chain.request().url().queryParameter("country_id"))) {
                try {
                    franceZones.await(15, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Interceptor.intercept may only throw IOException, so the interruption is
                    // wrapped in one.
                    throw new java.io.IOException(e);
                }
            }
            return chain.proceed(chain.request());
        });
        AddingShippingAdressActivity screen = open(AddingShippingAdressActivity.class, new Intent());
        advance(1000);
        click(screen, R.id.img_country_add);
        Dialog countries = ShadowDialog.getLatestDialog();
        pick(0);
        click(screen, R.id.img_zone_add);
        waitFor(() -> ShadowDialog.getLatestDialog() != countries);
        Dialog zones = ShadowDialog.getLatestDialog();
        pick(1);
        assertEquals("Scotland", text(screen.getWindow().getDecorView(), R.id.tv_zone));

        click(screen, R.id.img_country_add);
        pick(1);
        click(screen, R.id.img_zone_add);
        // While the new country's zones are held back, the zone button shows nothing, so the old
        // Scotland list is never offered; once they are released, the same dialog shows again with
        // Provence at index 1.
        assertTrue(!zones.isShowing());
        franceZones.countDown();
        waitFor(zones::isShowing);
        pick(1);
        assertEquals("Provence", text(screen.getWindow().getDecorView(), R.id.tv_zone));
    }
}
