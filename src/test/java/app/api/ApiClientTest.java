/*
 * Checks ApiClient's response parsing against literal JSON bodies, using Robolectric's toast
 * shadow to show which message reaches the user.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.AppTestCase;

public class ApiClientTest extends AppTestCase {
    private final ApiClient api = ApiClient.getInstance();

    @Test
    public void parseResponseKeepsSuccessAndToastsTheFirstErrorKey() {
        assertEquals("{\"code\":1,\"msg\":\"ok\"}", api.parseResponse("{\"code\":1,\"msg\":\"ok\"}"));
        assertEquals("{\"code\":0,\"message\":\"success\"}", api.parseResponse("{\"code\":0,\"message\":\"success\"}"));
        // With code 0, an error key wins over msg: the body yields null and "bad" is toasted,
        // while the code 0 body with message "success" above is passed through whole.
        assertNull(api.parseResponse("{\"code\":0,\"error\":\"bad\",\"msg\":\"ignored\"}"));
        assertEquals("bad", lastToast());
        assertNull(api.parseResponse("{\"code\":3,\"msg\":\"closed\"}"));
        assertEquals("closed", lastToast());
        // Clearing the recorded toast lets the last assertion prove that neither input below
        // toasts anything.
        ShadowToast.reset();
        assertNull(api.parseResponse("{\"message\":\"success\"}"));
        assertNull(api.parseResponse("not json"));
        assertNull(lastToast());
    }

    @Test
    public void parseDataResponseHandsOnlyTheDataOn() {
        assertEquals("{\"token\":\"t\"}", api.parseDataResponse("{\"code\":1,\"data\":{\"token\":\"t\"}}"));
        assertEquals("12.50", api.parseDataResponse("{\"code\":1,\"data\":\"12.50\"}"));
        assertNull(api.parseDataResponse("{\"code\":1,\"msg\":\"no data\"}"));
        assertEquals("no data", lastToast());
        // A data key is not enough on its own: code 0 still yields null and toasts the msg.
        assertNull(api.parseDataResponse("{\"code\":0,\"msg\":\"denied\",\"data\":{}}"));
        assertEquals("denied", lastToast());
    }
}
