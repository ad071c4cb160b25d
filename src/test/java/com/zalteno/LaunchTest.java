/*
 * Starts UserGuidingActivity and moves the clock on in 100 ms steps until it starts another
 * activity. The test then checks that launch stored the contact phone and the currency symbol, set
 * MainActivity.currencySymbol, pointed the pay URL at a local https host, and finished itself.
 */
package com.zalteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.norvotia.mmm.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.AppTestCase;
import app.common.ApiConfig;
import app.common.PrefsStore;

public class LaunchTest extends AppTestCase {

    @Test
    public void launchAppliesTheSiteSettingsAndOpensTheMainTabs() {
        // Both static values are reset first, the pay URL to a foreign host, so the asserts below
        // pass only if launch writes them itself.
        MainActivity.currencySymbol = null;
        ApiConfig.Urls.payUrl = "https://pay.example/pay";
        UserGuidingActivity launch = Robolectric.buildActivity(UserGuidingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Each check moves the clock 100 ms before looking for a started Intent; the one it finds
        // is kept in next[0] for the asserts.
        waitFor(() -> {
            advance(100);
            return (next[0] = nextStarted(launch)) != null;
        });

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // The phone is read from a preferences file named contact_phone, under a key with the same
        // name.
        assertEquals("+44 20 7946 0000", app.getSharedPreferences("contact_phone", Context.MODE_PRIVATE).getString("contact_phone", ""));
        assertEquals("£", PrefsStore.getCurrencySymbol(app));
        assertEquals("£", MainActivity.currencySymbol);
        // The pay host of the stand-in the launch reached: the one on the base host's port where the
        // base host resolves (one per Robolectric sandbox), else the one the start pointed it at.
        assertTrue(ApiConfig.Urls.payUrl, ApiConfig.Urls.payUrl.matches("https://127\\.0\\.0\\.1:\\d+/pay"));
        assertTrue(launch.isFinishing());
    }
}
