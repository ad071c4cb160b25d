/*
 * Turns the starting extras into filter fields, wires the keyboard search action and four
 * drop-down lists, and builds the paged grid; initData then runs the first search. Every filter
 * change goes through search(), which resets paging and bumps a counter. loadPage then sends one
 * page with every filter field, and replies carrying an older counter are dropped. The scroll
 * listener and the error footer call loadPage for further pages, and openList keeps at most one
 * drop-down open.
 */
package com.norvotia.mmm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvotia.mmm.adapter.LoadingFooter;
import com.norvotia.mmm.adapter.LoadingFooterHelper;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.SearchMenuBean;
import com.norvotia.mmm.entity.SearchResultBean;
import com.norvotia.mmm.fragment.HomeFragment2;
import com.norvotia.mmm.widget.GridView4ScrollView;
import com.rkwl.luxuryhub.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.ui.EndlessScrollListener;
import app.ui.HeaderAndFooterWrapper;
import events.SearchKeywordEvent;
import recycler.BaseRecyclerAdapter;
import recycler.ItemClickSupport;
import viewholder.CommonViewHolder;

/**
 * Finds goods by keyword, brand, category or gender, narrowed by the category, colour and material
 * lists and ordered by the sort list; the lists come from MainActivity.searchMenu. Results load
 * page by page in a two-column grid.
 */
public class SearchActivity extends BaseActivity {
    EditText etSearch;
    TextView tvCategonries, tvColor, tvMateria, tvSortBy;
    ImageView imgCategonries, imgColor, imgMateria, imgSortBy;
    ListView lvCategonries, lvColor, lvMateria, lvSortBy;
    RecyclerView rvSearch;
    View viewRvBg;
    GridView4ScrollView gvRight;
    RelativeLayout rlCategonries;

    /**
     * Filter values are sent to searchGoods unchanged. Each starts empty and is replaced by an
     * extra, a menu choice or the search box.
     */
    private String keyword = "";
    private String promotion = "";
    private String hot = "";
    private String materialId = "";
    private String categoryId = "";
    private String colorId = "";
    private String gender = "";
    private String brandId = "";
    private String orderBy = "";
    /**
     * Next page to request; it starts at 1 and moves on only after a page comes back with goods.
     */
    private int page = 1;
    /**
     * Counts calls to search(). Each request remembers the value it started with, so replies from
     * an earlier search are ignored.
     */
    private int searches;
    /**
     * Set when a reply holds no goods; it stops the scroll listener from asking for more until the
     * next search.
     */
    private boolean lastPage;
    /**
     * Backing list the adapter reads from; it is changed in place and never replaced, so the
     * adapter always sees it.
     */
    private final List<HomeGoodsData.GoodsListBean> goods = new ArrayList<>();
    private ListView openList;

    public static void openWithKeyword(Context context, String keyword, String fromType) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("keyword", keyword).putExtra("from_type", fromType));
    }

    public static void startWithBrand(Context context, String brandValue) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("brand_id", brandValue));
    }

    /** categoryType "1" is the recommended / hot sale tab; 2 and above are the gender tabs. */
    public static void startWithCategory(Context context, String groupLabel, String categoryType) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("group_label", groupLabel)
                .putExtra("category_type", categoryType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        registerEventBus();
        Intent intent = getIntent();
        // valueOf maps a missing extra to an empty string, so no null reaches the request.
        keyword = valueOf(intent.getStringExtra("keyword"));
        brandId = valueOf(intent.getStringExtra("brand_id"));
        String label = intent.getStringExtra("group_label");
        // For type "1" the label is compared with two string resources, setting promotion or hot
        // to "1" on a match. Any other type with a label becomes the gender filter, and the label
        // becomes the keyword: type "2" with label "Bags" gives gender "2" and keyword "Bags".
        if ("1".equals(intent.getStringExtra("category_type"))) {
            promotion = label.equals(getString(R.string.classify_recommend)) ? "1" : "";
            hot = label.equals(getString(R.string.classify_hot_sale)) ? "1" : "";
        } else if (label != null) {
            gender = intent.getStringExtra("category_type");
            keyword = label;
        }
        etSearch.setText(keyword);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Both the IME search action and an Enter key start a search; returning true marks the
            // event as handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                keyword = etSearch.getText().toString().trim();
                search();
                return true;
            }
            return false;
        });
        // The menus are filled only if MainActivity.searchMenu has data; otherwise the four lists
        // get no adapter, and only the keyword and the starting extras filter.
        SearchMenuBean.DataBean menu = MainActivity.searchMenu == null ? null : MainActivity.searchMenu.getData();
        if (menu != null) {
            setupMenu(lvCategonries, tvCategonries, menu.getCategories(), id -> categoryId = id);
            setupMenu(lvColor, tvColor, menu.getColors(), id -> colorId = id);
            setupMenu(lvMateria, tvMateria, menu.getMaterials(), id -> materialId = id);
            setupMenu(lvSortBy, tvSortBy, menu.getSort_by(), id -> orderBy = id);
        }
        initResults();
    }

    private interface Choice {
        void choose(String id);
    }

    /**
     * Names are added in item order, so a tapped position indexes items directly. A tap stores the
     * id through choice, shows the name in the header, closes the list and restarts from page 1.
     */
    private void setupMenu(ListView list, TextView label, List<SearchMenuBean.DataBean.MenuItemBean> items, Choice choice) {
        if (items == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (SearchMenuBean.DataBean.MenuItemBean item : items) {
            names.add(item.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            choice.choose(items.get(position).getId());
            label.setText(items.get(position).getName());
            closeMenu();
            search();
        });
    }

    /**
     * The goods adapter is wrapped in a HeaderAndFooterWrapper because LoadingFooterHelper adds
     * its footer only to that adapter type.
     */
    private void initResults() {
        BaseRecyclerAdapter<HomeGoodsData.GoodsListBean> adapter = new BaseRecyclerAdapter<HomeGoodsData.GoodsListBean>(context, R.layout.layout_guess_rv_item, goods) {
            @Override
            protected void convert(CommonViewHolder holder, HomeGoodsData.GoodsListBean item, int position) {
                // The item's collection flag picks the selected or plain collect icon for the
                // card.
                HomeFragment2.showGoodsCard(mContext, holder, item, item.getIs_collection() ? R.mipmap.tab_ic_collect_selected : R.mipmap.tab_ic_collect);
            }
        };
        adapter.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id", goods.get(position).getId())
                        .putExtra("from_type", "search"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Headers and footers span both columns and goods one: with 5 goods the rows hold two, two
        // and one, and the footer takes its own row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return wrapper.isHeader(position) || wrapper.isFooter(position) ? 2 : 1;
            }
        });
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.setAdapter(wrapper);
        rvSearch.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                // Loading is set before the request, so further scroll callbacks are refused until
                // the reply changes the state, which stops duplicate page requests.
                if (!lastPage && LoadingFooterHelper.getState(rvSearch) != LoadingFooter.State.Loading) {
                    LoadingFooterHelper.setState((Activity) context, rvSearch, LoadingFooter.State.Loading, null);
                    loadPage();
                }
            }
        });
    }

    @Override
    protected void initData() {
        search();
    }

    /**
     * Old results stay on screen until the page 1 reply clears them, and bumping searches makes
     * any reply still in flight be ignored.
     */
    private void search() {
        page = 1;
        lastPage = false;
        searches++;
        loadPage();
    }

    private void loadPage() {
        // Page and counter are copied now because either field can change before the reply
        // arrives.
        final int requested = page;
        final int search = searches;
        ApiClient.getInstance().searchGoods(context, keyword, promotion, hot, materialId, categoryId, colorId, gender,
                brandId, orderBy, "" + requested, new ApiClient.ErrorCallback<SearchResultBean>() {
                    @Override
                    public void onSuccess(SearchResultBean result) {
                        // A reply to a search other than the one now showing is dropped.
                        if (context == null || result == null || result.getData() == null || search != searches) {
                            return;
                        }
                        if (requested == 1) {
                            goods.clear();
                        }
                        List<HomeGoodsData.GoodsListBean> list = result.getData().getGoods_list();
                        // A missing or empty list ends paging and leaves page as it is; for
                        // example, an empty page 3 keeps page at 3.
                        lastPage = list == null || list.isEmpty();
                        if (!lastPage) {
                            goods.addAll(list);
                            page = requested + 1;
                        }
                        rvSearch.getAdapter().notifyDataSetChanged();
                        // TheEnd shows only when paging ends after page 1; a page with goods or an
                        // empty first page hides the footer. Ten goods on page 1 and none on page
                        // 2 give Normal, then TheEnd.
                        LoadingFooterHelper.setState((Activity) context, rvSearch,
                                lastPage && requested > 1 ? LoadingFooter.State.TheEnd : LoadingFooter.State.Normal, null);
                    }

                    @Override
                    public void onError() {
                        if (context != null && search == searches) {
                            // Tapping the error footer calls loadPage again with the same page and
                            // the current filters.
                            LoadingFooterHelper.setState((Activity) context, rvSearch, LoadingFooter.State.NetWorkError, v -> loadPage());
                        }
                    }
                });
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.view_rv_bg) {
            closeMenu();
        } else if (id == R.id.rl_Categonries) {
            toggleMenu(lvCategonries);
        } else if (id == R.id.rl_Color) {
            toggleMenu(lvColor);
        } else if (id == R.id.rl_Materia) {
            toggleMenu(lvMateria);
        } else if (id == R.id.rl_sort_by) {
            toggleMenu(lvSortBy);
        }
    }

    /**
     * open is computed before closeMenu clears openList. Tapping the open list's header therefore
     * only closes it, while tapping another header swaps the lists.
     */
    private void toggleMenu(ListView list) {
        boolean open = openList != list;
        closeMenu();
        if (open) {
            openList = list;
            list.setVisibility(View.VISIBLE);
            viewRvBg.setVisibility(View.VISIBLE);
        }
    }

    private void closeMenu() {
        if (openList != null) {
            openList.setVisibility(View.GONE);
            openList = null;
        }
        viewRvBg.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread, so the box can be set directly; the other filters stay as they
     * were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyword(SearchKeywordEvent event) {
        keyword = event.getKeyword();
        etSearch.setText(keyword);
        search();
    }

    private static String valueOf(String extra) {
        return extra == null ? "" : extra;
    }
}
