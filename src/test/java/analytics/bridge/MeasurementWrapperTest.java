/*
 * Drives MeasurementWrapper over a single MeasurementClient through listener registration, the
 * data-collection switch, user properties and conditional user properties, asserting what each
 * step lets through.
 */
package analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeasurementWrapperTest {

    @Test
    public void eachCallReachesTheMeasurementClient() {
        MeasurementWrapper wrapper = new MeasurementWrapper(new MeasurementClient());
        List<String> heard = new ArrayList<>();
        MeasurementWrapper.MeasurementEventListener listener = (origin, name, params, time) -> heard.add(origin + ":" + name + ":" + params.getString("item"));
        wrapper.registerOnMeasurementEventListener(listener);
        Bundle params = new Bundle();
        params.putString("item", "tote");
        wrapper.logEvent("app", "add_to_cart", params);
        // The purchase event is logged while collection is off and must not reach the listener.
        wrapper.setDataCollectionEnabled(false);
        wrapper.logEvent("app", "purchase", params);
        wrapper.setDataCollectionEnabled(true);
        wrapper.unregisterOnMeasurementEventListener(listener);
        // After unregistering, view_item is not heard either, so add_to_cart is the only entry
        // expected.
        wrapper.logEvent("app", "view_item", params);
        assertEquals(List.of("app:add_to_cart:tote"), heard);

        wrapper.setUserProperty("app", "tier", "gold");
        // The lookup with "ti" is expected to return the tier property, so the second argument is
        // matched as the start of the name.
        assertEquals("gold", wrapper.getUserProperties("app", "ti", false).get("tier"));
        assertTrue(wrapper.getMaxUserProperties("app") > 0);

        Bundle property = new Bundle();
        property.putString("name", "vip");
        wrapper.setConditionalUserProperty(property);
        // Looking up the name vip finds the one property set above. After it is cleared, a lookup
        // with null name and origin is expected to find nothing.
        assertEquals(1, wrapper.getConditionalUserProperties("vip", null).size());
        wrapper.clearConditionalUserProperty("vip", null, null);
        assertEquals(0, wrapper.getConditionalUserProperties(null, null).size());
    }
}
