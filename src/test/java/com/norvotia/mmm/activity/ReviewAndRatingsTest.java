/*
 * Tests posting a review on a completed order's goods, and the ratings page. The review test
 * builds the order through the API and has the fake shop pay and ship it. It confirms receipt,
 * opens the review screen from the order detail's goods line, and then passes through each
 * validation toast before a review with one photo and four stars is saved. The ratings tests
 * select a star filter chip, load pages through the page's private scroll listener until the end,
 * and check that only the summary header is shown when offline.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.widget.XLHRatingBar;
import com.rkwl.luxuryhub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.AppTestCase;
import app.ui.EndlessScrollListener;
import selector.ImageSelectorActivity;

/**
 * Native graphics lets Bitmap.compress write real PNG bytes for the chosen photo.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewAndRatingsTest extends AppTestCase {

    @Test
    public void aCompletedOrdersGoodsIsReviewedWithAPhoto() throws Exception {
        String email = loginNewUser();
        int goodsId = 5;
        ReviewScreen review = openReviewFromCompletedOrder(email, goodsId);
        AddCommentActivity screen = review.screen;

        click(screen, R.id.tv_submit);
        // Submitting with no picture is rejected first.
        assertToast("Please select picture");
        AdapterView<?> photos = screen.findViewById(R.id.gv_pic);
        advance(600);
        photos.getChildAt(0).findViewById(R.id.img_add).performClick();
        // The add tile starts ImageSelectorActivity for a result, and the test delivers that
        // result itself below.
        ShadowActivity.IntentForResult selector = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "review.png");
        // A 200 by 200 green bitmap is written to the cache directory as the chosen file.
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // An upload that comes back without an id adds no picture.
        boolean[] noIds = {true};
        // While the flag is set, upload requests get a success reply whose data array is empty,
        // and every other request passes through.
        intercept(chain -> noIds[0] && chain.request().url().encodedPath().endsWith("/uploade")
                ? reply(chain.request(), "{\"code\":1,\"msg\":\"ok\",\"data\":[]}") : chain.proceed(chain.request()));
        shadowOf(screen).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        settle();
        // The grid still has its single cell, so the reply with no ids added no picture.
        assertEquals(1, photos.getAdapter().getCount());
        noIds[0] = false;
        shadowOf(screen).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", chosen));
        // With the real upload, the same result adds a second cell.
        waitFor(() -> photos.getAdapter().getCount() == 2);

        XLHRatingBar stars = screen.findViewById(R.id.ratingBar);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at 79% of the bar's width, at y 5, must set the rating to 4.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.79f, 5, 0));
        assertEquals(4f, stars.getRating(), 0);
        click(screen, R.id.tv_submit);
        // With a photo and a rating, an empty comment is still rejected.
        assertToast("Comments cannot be blank");
        type(screen, R.id.et_content, "Comfortable from the first day.");
        click(screen, R.id.tv_submit);
        assertToast("Thank you for your review");
        assertTrue(screen.isFinishing());
        com.google.gson.JsonArray comments = server.shop.reviewsOf(goodsId);
        // The newest review is the last one in the shop's array for this goods.
        com.google.gson.JsonObject mine = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("Comfortable from the first day.", mine.get("content").getAsString());
        assertEquals(4, mine.get("score").getAsInt());
        assertTrue(mine.getAsJsonArray("imgs").get(0).getAsString().startsWith("/public/uploads/comment-"));
    }

    private static final class ReviewScreen {
        /**
         * Set by openReviewFromCompletedOrder to the review screen that it opens.
         */
        AddCommentActivity screen;
    }

    /** The review screen opened from a completed order's goods line, as a buyer reaches it. */
    private ReviewScreen openReviewFromCompletedOrder(String email, int goodsId) {
        // The user is new, so an address is saved before checkout can use address 0.
        boolean[] saved = new boolean[1];
        app.api.ApiClient.getInstance().saveAddress(open(ContactUsActivity.class, new Intent()), "Ann", "Lee", "1", "11", "London",
                "2 Oxford St", "W1D 1AN", "7700900000", "1", result -> saved[0] = true);
        waitFor(() -> saved[0]);
        java.util.Map<String, String> order = new java.util.IdentityHashMap<>();
        order.put("address_id", server.shop.userByEmail(email).getAsJsonArray("addresses").get(0).getAsJsonObject().get("id").getAsString());
        order.put("pay_id", "1");
        order.put("shipping_id", "1");
        order.put("goods_list[0][goods_id]", "" + goodsId);
        order.put("goods_list[0][value]", "38");
        order.put("goods_list[0][number]", "1");
        String[] placed = new String[1];
        app.api.ApiClient.getInstance().updateCheckoutParams(order, data -> placed[0] = data);
        waitFor(() -> placed[0] != null);
        // Every non-digit is stripped from the checkout reply, and the rest is read as the order
        // id.
        int orderId = Integer.parseInt(placed[0].replaceAll("\\D", ""));
        server.shop.pay(orderId);
        server.shop.ship(orderId);
        boolean[] received = new boolean[1];
        // After pay and ship, confirming receipt is the step that completes the order.
        app.api.ApiClient.getInstance().confirmReceipt(open(ContactUsActivity.class, new Intent()), "" + orderId, result -> received[0] = true);
        waitFor(() -> received[0]);

        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", "" + orderId));
        RecyclerView page = detail.findViewById(R.id.rv_order_detail);
        // Polls until the detail's first holder exists and its goods ListView holds the single
        // line.
        waitFor(() -> page.findViewHolderForAdapterPosition(0) != null
                && ((AdapterView<?>) page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        AdapterView<?> lines = page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.listview);
        advance(600);
        // getView with a null convertView builds the line's view, and its tv_refund button starts
        // the review screen with goods_id.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_refund).performClick();
        Intent intent = nextStarted(detail);
        assertEquals(goodsId, intent.getIntExtra("goods_id", 0));
        ReviewScreen review = new ReviewScreen();
        // Opening with the intent the click started gives the review screen the same extras.
        review.screen = open(AddCommentActivity.class, intent);
        return review;
    }

    @Test
    public void theRatingsPageFiltersByStarsAndPagesToItsEnd() throws Exception {
        // Only create() is run on the activity. The count is 1 header, 7 reviews from page 1, and
        // 1 footer.
        ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class).create().get();
        RecyclerView reviews = screen.findViewById(R.id.rv_Score);
        assertEquals(1 + 7 + 1, reviews.getAdapter().getItemCount());

        RecyclerView.ViewHolder header = reviews.getAdapter().createViewHolder(reviews, reviews.getAdapter().getItemViewType(0));
        RecyclerView chips = header.itemView.findViewById(R.id.rv_type);
        // A chip holder of view type 0 is bound to position 1 and clicked, and entry 1 of the
        // private typeList must become selected.
        RecyclerView.ViewHolder fourStars = chips.getAdapter().createViewHolder(chips, 0);
        chips.getAdapter().bindViewHolder(fourStars, 1);
        fourStars.itemView.performClick();
        assertEquals(true, ((com.norvotia.mmm.entity.TypeBean) typeList(screen).get(1)).isSelected());

        // Reflection reaches the private scroll listener so that pages can be loaded without
        // scrolling.
        java.lang.reflect.Field listener = ScoreActivity.class.getDeclaredField("scrollListener");
        listener.setAccessible(true);
        EndlessScrollListener pager = (EndlessScrollListener) listener.get(screen);
        // Pages 2 to 10 each add 7 reviews, so 7 + 9 × 7 = 70 reviews sit between the header and
        // the footer.
        for (int page = 2; page <= 10; page++) {
            pager.onLoadNextPage(reviews);
        }
        assertEquals(1 + 70 + 1, reviews.getAdapter().getItemCount());
        // An eleventh load must leave the footer in the TheEnd state.
        pager.onLoadNextPage(reviews);
        assertEquals(LoadingFooter.State.TheEnd, LoadingFooterHelper.getState(reviews));
    }

    @Test
    public void offlineTheRatingsPageStillShowsItsSummary() {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the page must show its header and nothing else.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class).create().get();
        RecyclerView reviews = screen.findViewById(R.id.rv_Score);
        assertEquals(1, reviews.getAdapter().getItemCount());
        assertEquals(1, ((app.ui.HeaderAndFooterWrapper) reviews.getAdapter()).getHeadersCount());
    }

    /**
     * Reads the private typeList by reflection to see which chip is selected.
     */
    private static java.util.List<?> typeList(ScoreActivity screen) throws Exception {
        java.lang.reflect.Field types = ScoreActivity.class.getDeclaredField("typeList");
        types.setAccessible(true);
        return (java.util.List<?>) types.get(screen);
    }
}
