/*
 * Sends requests through an OkHttpClient whose first interceptor is the app's AuthInterceptor. Its
 * second interceptor either records the request and forwards it to the test server, or answers by
 * itself. All clients built in one test append to the shared sent list, so indexes 0, 1 and 2
 * follow the order of the calls. Each test saves a token first, because the headers it checks
 * depend on that token.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.norvotia.mmm.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppTestCase;
import app.common.ApiConfig;
import app.common.PrefsStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AuthInterceptorTest extends AppTestCase {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Request> sent = new ArrayList<>();

    /** The app's interceptor, then a recorder of what it passes on to the network. */
    private OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(app)).addInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build();
    }

    @Test
    public void getsGoToTheShopWithTheAppHeadersAndTheTokenOnlyWhenLoggedIn() throws Exception {
        // For GET requests an empty token counts as logged out, so no token header is sent at all.
        PrefsStore.saveToken(app, "");
        String body = client().newCall(new Request.Builder().url(ApiConfig.Urls.webInfoUrl).build()).execute().body().string();
        assertTrue(body, body.contains("currency_symbol"));
        Request first = sent.get(0);
        assertEquals(server.baseUrl() + "/api.v2.web/WebInfo", first.url().toString());
        assertEquals("en", first.header("rklang"));
        assertEquals("android", first.header("equipment"));
        assertEquals("2.23112", first.header("v"));
        assertNull(first.header("token"));

        PrefsStore.saveToken(app, "t-1");
        client().newCall(new Request.Builder().url(ApiConfig.Urls.userInfoUrl).build()).execute().close();
        assertEquals("t-1", sent.get(1).header("token"));
        // Pointing payUrl at the test server shows that the token is withheld on this URL even
        // while one is saved, unlike userInfoUrl just above.
        ApiConfig.Urls.payUrl = server.baseUrl() + "/pay";
        client().newCall(new Request.Builder().url(ApiConfig.Urls.payUrl + "?id=1").build()).execute().close();
        assertNull(sent.get(2).header("token"));
    }

    @Test
    public void postsCarryTheTokenEvenWhenEmptyAndKeepTheirForm() throws Exception {
        PrefsStore.saveToken(app, "");
        FormBody form = new FormBody.Builder().add("identification", "Checkout-Notice").build();
        String body = client().newCall(new Request.Builder().url(ApiConfig.Urls.noticeListUrl).post(form).build()).execute().body().string();
        assertTrue(body, body.contains("Secure payment"));
        // For POST requests the header is present even with an empty value, the opposite of the
        // GET case.
        assertEquals("", sent.get(0).header("token"));
        assertEquals("Checkout-Notice", ((FormBody) sent.get(0).body()).value(0));
    }

    /** The app's interceptor in front of a server that answers every call with this body. */
    private OkHttpClient answering(String body) {
        return new OkHttpClient.Builder().addInterceptor(new AuthInterceptor(app)).addInterceptor(chain -> reply(chain.request(), body)).build();
    }

    @Test
    public void codeTwoLogsTheUserOutAndEveryBodyReachesTheCaller() throws Exception {
        PrefsStore.saveToken(app, "t-2");
        String[] reply = new String[1];
        // execute blocks until the reply comes, so the call runs on its own thread while the test
        // thread watches for the login screen; as a daemon it cannot keep the JVM alive if it
        // hangs.
        Thread call = new Thread(() -> {
            try {
                reply[0] = answering("{\"code\":2,\"msg\":\"expired\"}").newCall(new Request.Builder().url(ApiConfig.Urls.userInfoUrl).build()).execute().body().string();
            } catch (Exception ignored) {
            }
        });
        call.setDaemon(true);
        call.start();
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals("", PrefsStore.getToken(app));
        // join waits at most 5 seconds; if the thread is still running or has thrown, reply[0]
        // stays null and the next assertion fails.
        call.join(5000);
        assertEquals("{\"code\":2,\"msg\":\"expired\"}", reply[0]);

        // A body that is not JSON reaches the caller unchanged too.
        String page = "<html>502 Bad Gateway</html>";
        assertEquals(page, answering(page).newCall(new Request.Builder().url(ApiConfig.Urls.webInfoUrl).build()).execute().body().string());
    }
}
