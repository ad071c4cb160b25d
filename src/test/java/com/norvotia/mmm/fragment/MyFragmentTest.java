/*
 * Checks the "me" tab of MainActivity, which myTab() reaches by clicking tab index 4 and then
 * finding the MyFragment among the fragments. When logged in, the tab shows the user's name and
 * the ID line matching the number the test server stored for that email. Each entry row then
 * starts its activity. With the saved token set to empty, the name shows the login text, the ID
 * line is gone, and both the name and the orders row lead to LoginActivity instead.
 */
package com.norvotia.mmm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvotia.mmm.activity.AboutActivity;
import com.norvotia.mmm.activity.ContactUsActivity;
import com.norvotia.mmm.activity.LoginActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.activity.MyCouponsActivity;
import com.norvotia.mmm.activity.MyOrderActivity;
import com.norvotia.mmm.activity.ScoreActivity;
import com.norvotia.mmm.activity.SettingActivity;
import com.norvotia.mmm.activity.ShippingAddressActivity;
import com.norvotia.mmm.activity.SuggestionActivity;
import com.norvotia.mmm.activity.ViewHistoryActivity;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.AppTestCase;
import app.common.PrefsStore;

public class MyFragmentTest extends AppTestCase {

    /** The main screen on its "me" tab, and that tab's view. */
    private static View myTab(MainActivity[] main) {
        main[0] = open(MainActivity.class, new Intent());
        ((android.view.ViewGroup) main[0].findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        // advance(100) lets the tab switch run before the fragments are searched; if no MyFragment
        // is found, an AssertionError is thrown.
        advance(100);
        for (androidx.fragment.app.Fragment f : main[0].getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no my tab");
    }

    @Test
    public void theMyTabShowsTheUserAndOpensEachScreen() {
        String email = loginNewUser();
        MainActivity[] main = new MainActivity[1];
        View tab = myTab(main);
        TextView name = tab.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().toString().equals("Test User"));
        // server.shop holds the users the test server created. The tab shows "ID:" followed by the
        // number field of the user that loginNewUser registered.
        assertEquals("ID:" + server.shop.userByEmail(email).get("number").getAsString(), ((TextView) tab.findViewById(R.id.tv_id)).getText().toString());

        // Each pair holds a row id and the activity class its click must start. The loop casts
        // both back from Object.
        Object[][] entries = {{R.id.rl_setting, SettingActivity.class}, {R.id.rl_order, MyOrderActivity.class},
                {R.id.rl_history, ViewHistoryActivity.class}, {R.id.rl_coupons, MyCouponsActivity.class},
                {R.id.rl_address, ShippingAddressActivity.class}, {R.id.rl_about, AboutActivity.class},
                {R.id.rl_contact, ContactUsActivity.class}, {R.id.rl_feedback, SuggestionActivity.class}, {R.id.rl_score, ScoreActivity.class}};
        for (Object[] entry : entries) {
            advance(600);
            tab.findViewById((Integer) entry[0]).performClick();
            Intent next = nextStarted(main[0]);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[1] == SettingActivity.class) {
                assertNotNull(next.getSerializableExtra("user"));
            }
            if (entry[1] == ShippingAddressActivity.class) {
                assertFalse(next.hasExtra("from"));
            }
        }
    }

    @Test
    public void loggedOutTheMyTabOffersLogin() {
        // Saving an empty token is how this test logs out. The tab is read right after the switch,
        // with no wait, because no user request is needed.
        PrefsStore.saveToken(RuntimeEnvironment.getApplication(), "");
        MainActivity[] main = new MainActivity[1];
        View tab = myTab(main);
        TextView name = tab.findViewById(R.id.tv_name);
        assertEquals(main[0].getString(R.string.my_login), name.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_id).getVisibility());
        advance(600);
        name.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main[0]).getComponent().getClassName());
        advance(600);
        tab.findViewById(R.id.rl_order).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main[0]).getComponent().getClassName());
    }
}
