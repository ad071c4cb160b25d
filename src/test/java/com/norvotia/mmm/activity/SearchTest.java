/*
 * Tests the search screen against the fake server with a keyword, a brand, a category, a color
 * filter, a late reply and paging. Each search is started the way a caller screen starts it. A
 * static launcher runs on an open ContactUsActivity, and the intent it starts is opened as the
 * SearchActivity. Before each test, the static MainActivity.searchMenu is set to a fixed menu,
 * which supplies the color list that the filter test picks from.
 */
package com.norvotia.mmm.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.entity.SearchMenuBean;
import com.rkwl.luxuryhub.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppTestCase;
import app.common.JsonUtils;
import events.SearchKeywordEvent;

public class SearchTest extends AppTestCase {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loadTheSearchMenu() {
        MainActivity.searchMenu = JsonUtils.fromJson("{\"code\":1,\"data\":{\"categories\":[{\"id\":\"2\",\"name\":\"Shoes\"}],"
                + "\"colors\":[{\"id\":\"1\",\"name\":\"Black\"},{\"id\":\"3\",\"name\":\"White\"}],\"materials\":[],\"sort_by\":[{\"id\":\"price_asc\",\"name\":\"Cheapest\"}]}}", SearchMenuBean.class);
    }

    /** The names of the goods found, once the search has answered. */
    private static List<String> results(SearchActivity screen, int expected) {
        RecyclerView list = screen.findViewById(R.id.rv_search);
        // Polls until the adapter's count without its footers equals expected, so the loading
        // footer is never counted as a result.
        waitFor(() -> list.getAdapter().getItemCount() - ((app.ui.HeaderAndFooterWrapper) list.getAdapter()).getFootersCount() == expected);
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < expected; i++) {
            // Each position gets a freshly bound holder, so names are read even for rows that have
            // not been laid out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(((android.widget.TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Opens the search page the way a caller screen starts it. */
    private SearchActivity start(java.util.function.Consumer<Context> starter) {
        ContactUsActivity caller = open(ContactUsActivity.class, new Intent());
        // Moves the clock forward 600 ms before the launcher runs on the caller.
        advance(600);
        starter.accept(caller);
        return open(SearchActivity.class, nextStarted(caller));
    }

    @Test
    public void aKeywordFindsItsGoodsAndAResultOpensIt() {
        SearchActivity screen = start(c -> SearchActivity.openWithKeyword(c, "tote", "parameter"));
        assertEquals(List.of("Aurel Leather Tote", "Aurel Leather Tote"), results(screen, 2));
        advance(600);
        ((RecyclerView) screen.findViewById(R.id.rv_search)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(screen);
        assertEquals("search", detail.getStringExtra("from_type"));
        // The goods detail intent carries from_type "search" and the goods id 1.
        assertEquals(1, detail.getIntExtra("id", 0));
    }

    @Test
    public void aBrandOrACategoryFindsTheirGoods() {
        assertEquals(List.of("Cortez Oxford Shoes", "Cortez Steel Chronograph", "Cortez Linen Shirt"),
                results(start(c -> SearchActivity.startWithBrand(c, "3")), 3));
        assertEquals(List.of("Brava Ballet Flats"), results(start(c -> SearchActivity.startWithCategory(c, "Shoes", "2")), 1));
        // The hot-sale category is started with its string label and id "1", and it must list five
        // goods.
        assertEquals(5, results(start(c -> SearchActivity.startWithCategory(c, c.getString(R.string.classify_hot_sale), "1")), 5).size());
    }

    @Test
    public void aFilterNarrowsTheResultsAndNothingFoundShowsEmpty() {
        SearchActivity screen = start(c -> c.startActivity(new Intent(c, SearchActivity.class)));
        results(screen, 8);
        click(screen, R.id.rl_Color);
        ListView colors = screen.findViewById(R.id.lv_Color);
        assertEquals(View.VISIBLE, colors.getVisibility());
        // Item 1 of the color list is "White" from the menu set in loadTheSearchMenu. Picking it
        // closes the list and narrows the results.
        colors.performItemClick(colors, 1, 1);
        assertEquals(View.GONE, colors.getVisibility());
        assertEquals("White", ((android.widget.TextView) screen.findViewById(R.id.tv_Color)).getText().toString());
        assertEquals(List.of("Brava Canvas Weekender", "Brava Ballet Flats", "Cortez Linen Shirt"), results(screen, 3));

        // A keyword event posted to the open screen runs a new search, and "zzz" must find
        // nothing.
        EventBus.getDefault().post(new SearchKeywordEvent("zzz"));
        results(screen, 0);
    }

    @Test
    public void aLateReplyToAnEarlierSearchIsDropped() {
        java.util.concurrent.CompletableFuture<Void> release = new java.util.concurrent.CompletableFuture<>();
        // Each reply whose URL lacks "tote" is held until release completes. This lets the later
        // keyword search answer while the first search's reply is held back.
        intercept(chain -> {
            okhttp3.Response reply = chain.proceed(chain.request());
            if (!chain.request().url().toString().contains("tote")) {
                release.join();
            }
            return reply;
        });
        try {
            SearchActivity screen = start(c -> c.startActivity(new Intent(c, SearchActivity.class)));
            EventBus.getDefault().post(new SearchKeywordEvent("tote"));
            results(screen, 2);
            // Releases the earlier reply. The results must still be the keyword results after it
            // lands.
            release.complete(null);
            settle();
            assertEquals(List.of("Aurel Leather Tote", "Aurel Leather Tote"), results(screen, 2));
        } finally {
            // Completing the future again in finally frees a held thread even when an assertion
            // above fails.
            release.complete(null);
        }
    }

    @Test
    public void pagesLoadUntilAnEmptyPageEndsTheList() {
        SearchActivity screen = start(c -> c.startActivity(new Intent(c, SearchActivity.class)));
        RecyclerView list = screen.findViewById(R.id.rv_search);
        results(screen, 8);
        // Each scroll to the last item loads the next page. The first scroll takes the count from
        // 8 to 11, and the second finds an empty page, so the count stays at 11 and the footer
        // must reach TheEnd.
        for (int expected : new int[]{11, 11}) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            advance(2000);
            results(screen, expected);
        }
        waitFor(() -> LoadingFooterHelper.getState(list) == LoadingFooter.State.TheEnd);
    }
}
