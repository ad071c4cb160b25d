/*
 * The base class for app tests. Before each test it points the app's URLs at a single ShopServer
 * held in a static field. Its helpers intercept HTTP calls, wait for OkHttp and the main looper,
 * move past the app's double-tap guard, log a user in, drive views, and read toasts and started
 * screens. The After step puts back any client that intercept replaced.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.ApiConfig;
import app.common.PrefsStore;
import shop.ShopServer;

/**
 * Runs the app under Robolectric against one stand-in shop server on loopback, which the app
 * reaches through its own base-URL override.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static ShopServer server;

    @Before
    public void pointAppAtShop() throws Exception {
        // Started by the first test and kept for the later ones, so the server and its users
        // outlive any single test.
        if (server == null) {
            server = ShopServer.start(0);
        }
        // Robolectric drops the main looper's queue between tests, with ButterKnife's pending
        // "click enabled again" message in it.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The static flag is set back to true by reflection, so the first tap of the new test is
        // not swallowed.
        enabled.set(null, true);
        ApiConfig.Urls.customBaseUrl = server.baseUrl();
        // The launch screen sets these from the shop's site settings before any other screen.
        com.norvotia.mmm.activity.MainActivity.currencySymbol = "£";
        // Both URLs hang off the same server: payments under the shop's payBase, uploads under the
        // base URL.
        ApiConfig.Urls.payUrl = server.shop.payBase + "/pay";
        ApiConfig.Urls.uploadUrl = server.baseUrl() + "/upload/";
    }

    /**
     * The app's client from before intercept, or null when there is nothing to restore.
     */
    private static okhttp3.OkHttpClient appClient;

    /** Until the test ends, every call of the app goes through the interceptor first. */
    protected static void intercept(okhttp3.Interceptor interceptor) {
        // A second call within one test saves the already wrapped client, and that is the one the
        // After step puts back.
        appClient = http.HttpRequests.getClient();
        http.HttpRequests.setClient(appClient.newBuilder().addInterceptor(interceptor).build());
    }

    /** A reply to the request with this JSON body, as the shop would send it. */
    protected static okhttp3.Response reply(okhttp3.Request request, String json) {
        return new okhttp3.Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1).code(200).message("OK")
                .body(okhttp3.ResponseBody.create(okhttp3.MediaType.parse("application/json"), json)).build();
    }

    @After
    public void restoreAppClient() {
        if (appClient != null) {
            http.HttpRequests.setClient(appClient);
            appClient = null;
        }
    }

    /** Waits until the app's calls have ended, then delivers their replies on the main thread. */
    protected static void settle() {
        // The dispatcher comes from the client the app is using now, which after intercept is the
        // wrapped one.
        okhttp3.Dispatcher calls = http.HttpRequests.getClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Replies posted to the main thread run only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, while OkHttp's threads do their work. */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up with an AssertionError after 15 seconds of wall time.
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Sleeping 10 ms between checks gives the OkHttp threads time to run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run on, past delays and the 500 ms double-tap guard. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Only an advance of 500 ms or more counts as passing the guard, which is then reset
        // directly.
        if (millis >= 500) {
            guardPassed();
        }
    }

    /** Logs a fresh shop user in, as the login screen would, and returns the e-mail. */
    protected static String loginNewUser() {
        // nanoTime keeps each address unique on the shared server.
        String email = "user" + System.nanoTime() + "@mail.test";
        // Saves the token that createUser returns into the app's prefs.
        PrefsStore.saveToken(RuntimeEnvironment.getApplication(), server.shop.createUser(email, "secret1"));
        return email;
    }

    /** Types into the screen's field of that id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the view of that id, after the 500 ms double-tap guard has passed. */
    protected static void click(Activity activity, int id) {
        advance(600);
        // advance(600) first runs the delayed messages that are due; guardPassed then clears
        // lastClickTime just before the tap.
        guardPassed();
        activity.findViewById(id).performClick();
    }

    /**
     * Lets the app's 500 ms guard against double taps pass. It reads the wall clock, which
     * Robolectric does not move, so the time of the last tap is set back instead.
     */
    protected static void guardPassed() {
        try {
            java.lang.reflect.Field last = app.common.AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // 0 makes the gap between now and the last tap far larger than 500 ms.
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the target on the caller's own intent object, and setup takes the
        // activity through create, start and resume.
        return org.robolectric.Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The text of the last toast shown (the app's toasts carry it in a custom view), or null. */
    protected static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Without a custom view, the toast's text is read directly; with no toast at all, that
        // gives null.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Waits until a toast with this text has been shown in this test. (Toasts of replies that come
     * late from earlier tests may show after it, so the latest toast is not enough.)
     */
    protected static void assertToast(String text) {
        waitFor(() -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                View message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
                if (message instanceof TextView && text.equals(((TextView) message).getText().toString())) {
                    return true;
                }
            }
            // Plain-text toasts have no view, so the latest toast's text is compared as well.
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** The next screen the activity (or the app) started, or null. */
    protected static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one;
        // the activity is asked first, then the application.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
