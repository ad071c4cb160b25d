/*
 * Checks the content screens. The about list shows cached pages when the server can't be reached
 * and the shop's pages otherwise. The web page screen loads an about page's HTML by id or a given
 * URL, hands other schemes to outside apps, and steps back through page history. The feedback form
 * is checked for its validation and its confirmation toast.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.norvotia.mmm.entity.AboutBean;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import app.AppTestCase;
import app.common.ApiConfig;
import app.common.JsonUtils;

public class ContentTest extends AppTestCase {

    private static String row(ListView list, int position) {
        // Rows are page beans, so the title comes straight from the adapter item rather than from
        // the row view.
        return ((AboutBean.DataBean.PageListBean) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void aboutShowsTheCachedPagesFirstThenTheShopsAndOpensOne() {
        // Seeds the disk cache under the key the about screen reads. With the base URL pointing
        // away from the test server, the cached title is what appears.
        CacheDiskUtils.getInstance("request").put("request_about", JsonUtils.fromJson(
                "{\"code\":1,\"data\":{\"page_list\":[{\"id\":9,\"title\":\"Cached page\",\"content\":\"\"}]}}", AboutBean.class));
        ApiConfig.Urls.customBaseUrl = "http://127.0.0.1:9";
        AboutActivity offline = open(AboutActivity.class, new Intent());
        advance(1000);
        assertEquals("Cached page", row(offline.findViewById(R.id.lv_about), 0));

        ApiConfig.Urls.customBaseUrl = server.baseUrl();
        AboutActivity screen = open(AboutActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.lv_about);
        waitFor(() -> row(list, 0).equals("About LuxuryHub"));
        // With the server reachable, the list is replaced by the shop's three pages.
        assertEquals(3, list.getAdapter().getCount());

        advance(600);
        // Clicking position 1 opens that page by its id, 2, with type about.
        list.performItemClick(list, 1, 1);
        Intent page = nextStarted(screen);
        assertEquals(WebviewUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("about", page.getStringExtra("type"));
        assertEquals(2, page.getIntExtra("id", 0));
    }

    @Test
    public void anAboutPageLoadsItsHtmlByIdAndWebPagesLoadTheirUrl() {
        WebviewUrlActivity about = open(WebviewUrlActivity.class, new Intent().putExtra("type", "about").putExtra("id", 2));
        waitFor(() -> ((TextView) about.findViewById(R.id.tv_title)).getText().toString().equals("Privacy Policy"));
        ShadowWebView.LoadDataWithBaseURL html = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadDataWithBaseURL();
        assertTrue(html.data, html.data.contains("We keep your data only to run your orders."));
        // Checks that the HTML reaching the web view keeps the page text, the paragraph style and
        // the relative link exactly as asserted.
        assertTrue(html.data, html.data.contains("<p style=\"font-size:14px;font-size:28px\">") && html.data.contains("<a href=\"/contact\">"));

        String link = server.baseUrl() + "/pay/page?id=0";
        WebviewUrlActivity privacy = open(WebviewUrlActivity.class, new Intent().putExtra("type", "privacy").putExtra("url", link));
        assertEquals(privacy.getString(R.string.web_privacy), ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        WebView web = privacy.findViewById(R.id.webview);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void linksOfOtherAppsOpenOutsideAndBackGoesThroughThePageHistory() {
        WebviewUrlActivity screen = open(WebviewUrlActivity.class, new Intent().putExtra("type", "normal").putExtra("url", server.baseUrl() + "/pay/page?id=0"));
        WebView web = screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The client claims the tel link and sends it out as an ACTION_VIEW intent with the link
        // unchanged as its data.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel://+442079460000"));
        Intent outside = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel://+442079460000", outside.getDataString());

        // An http link to the test server is loaded in place instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/pay/page?id=1");
        assertEquals(server.baseUrl() + "/pay/page?id=1", shadow.getLastLoadedUrl());
        // With history available, back calls goBack once and leaves the screen open instead of
        // finishing it.
        shadow.setCanGoBack(true);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void feedbackIsSentAndTheRepliesMessageShown() {
        SuggestionActivity screen = open(SuggestionActivity.class, new Intent());
        type(screen, R.id.et_message, "Do you ship to Norway?");
        // A message alone is rejected with a toast. Once name and e-mail are filled in, sending
        // shows the thanks, finishes the screen, and the server records the message.
        click(screen, R.id.tv_layout);
        assertToast("Please enter your email and a message");
        assertTrue(!screen.isFinishing());
        type(screen, R.id.et_name, "Dana");
        type(screen, R.id.et_email, "dana@mail.test");
        click(screen, R.id.tv_layout);
        assertToast("Thank you for your feedback");
        assertTrue(screen.isFinishing());
        assertEquals("Do you ship to Norway?", server.shop.feedback.get(server.shop.feedback.size() - 1).get("message").getAsString());
    }
}
