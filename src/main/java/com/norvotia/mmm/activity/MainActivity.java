/*
 * Hosts the app's five bottom tabs in a pager that does not swipe, and keeps static state that
 * other screens read: the search menu, the home goods list, a login flag and a currency symbol.
 * initData fetches the search menu, retrying up to three times, and the first goods page on a
 * worker thread, then checks Google Play services before obtaining a Firebase messaging token.
 * EventBus events switch tabs and reload the goods list, which is paged through currentPage and
 * handed to the home fragment. The wishlist and cart tabs are reached only with a saved login
 * token; otherwise the login screen is opened.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import app.common.ApiConfig;
import app.common.AppUtils;
import app.common.PrefsStore;
import app.ui.HomePagerAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norvotia.mmm.entity.CollectEvent;
import com.norvotia.mmm.entity.CustomiszeTabBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.SearchMenuBean;
import com.norvotia.mmm.entity.SearchResultBean;
import com.norvotia.mmm.fragment.ClassifyFragment;
import com.norvotia.mmm.fragment.HomeFragment2;
import com.norvotia.mmm.fragment.MyFragment;
import com.norvotia.mmm.fragment.ShoppingCartFragment;
import com.norvotia.mmm.fragment.WishlistFragment;
import com.norvotia.mmm.widget.CustomizeTabLayout;
import com.norvotia.mmm.widget.MyWebview;
import com.norvotia.mmm.widget.NoScrollViewPager;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.List;

import event.RefreshEvent;
import event.TabSwitchEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

public class MainActivity extends BaseActivity {
    public static SearchMenuBean searchMenu;
    /**
     * Shared across the app; loadGoods fills it page by page, and a collect event clears it to
     * force a reload from page 1.
     */
    public static List<HomeGoodsData.GoodsListBean> goodsList = new ArrayList<>();
    public static boolean loggedIn = false;

    private NoScrollViewPager viewPager;
    private CustomizeTabLayout tabLayout;
    private MyWebview preloadWebView;

    private int primaryColor;
    private long lastBackPressTime;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The tab arrays are index aligned, so titles, icons, selected icons, subtitles and notes at
     * index i all describe tab i, and the fragments added in initView follow the same order.
     */
    private String[] tabTitles = {"首页", "分类", "收藏", "购物车", "我的"};

    private HomePagerAdapter pagerAdapter;
    private ArrayList<CustomiszeTabBean> tabBeans = new ArrayList<>();

    private int[] tabIcons = {
            R.mipmap.tab_ic_home,
            R.mipmap.tab_ic_classify,
            R.mipmap.tab_ic_collect,
            R.mipmap.tab_ic_car,
            R.mipmap.tab_ic_my
    };
    private int[] tabSelectedIcons = {
            R.mipmap.tab_ic_home_selected,
            R.mipmap.tab_ic_classify_selected,
            R.mipmap.tab_ic_collect_selected,
            R.mipmap.tab_ic_car_selected,
            R.mipmap.tab_ic_my_selected
    };

    private int tabSelectedColor = 0xFFFB7162;
    private int tabUnselectedColor = 0xFF999999;
    private String[] tabSubtitles = {"", "", "", "", ""};
    private String[] tabNotes = {"", "", "", "", ""};

    /**
     * The next page loadGoods will request; it advances only after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * Counts search menu retries; no further retry is started once it reaches 3.
     */
    private int retryCount = 0;
    /**
     * Limits the preload WebView and the timing log to the first window focus change.
     */
    private boolean webViewCreated = false;

    public static String currencySymbol;

    /**
     * Registered during field initialisation because the Activity Result API requires registration
     * before the activity reaches the started state.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(new RequestPermission(),
                    this::onNotificationPermissionResult);

    @Override
    protected int getLayoutId() {
        onBeforeLayout();
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released on destroy, and the field is nulled so it is not destroyed
        // twice.
        if (preloadWebView != null) {
            preloadWebView.destroy();
            preloadWebView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        throw new NullPointerException();
    }

    @Override
    protected void initData() {
        // Network calls start on a worker thread, while initListeners and checkGoogleServices run
        // at once on the calling thread without waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().getSearchMenu(context, new ApiClient.ErrorCallback<SearchMenuBean>() { //Автоповторение при ошибке
                    @Override
                    public void onError() {
                        // A failed request re-runs the whole of initData, which starts another
                        // thread and checks Google services again.
                        if (retryCount < 3) {
                            initData();
                            retryCount++;
                        }
                    }

                    @Override
                    public void onSuccess(SearchMenuBean result) {
                        searchMenu = result;
                        // A reply without data counts as a failure and is retried the same way;
                        // searchMenu keeps the empty reply in the meantime.
                        if (searchMenu == null || searchMenu.getData() == null) {
                            if (retryCount < 3) {
                                initData();
                                retryCount++;
                            }
                        }
                    }
                });
                // Goods are fetched only when the static list is empty, so a later MainActivity
                // instance reuses a list that was already loaded.
                if (goodsList.size() == 0) {
                    loadGoods();
                }
            }
        }).start();
        initListeners();
        checkGoogleServices();
    }

    private void initListeners() {}

    //Google Services
    private void checkGoogleServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

        // 0 means Google Play services are available
        if (resultCode == 0) {
            Log.d("Firebase", "支持谷歌服务");
            initFirebaseMessaging();
        } else {
            // The stored flag records that the missing-services toast was shown, so it appears
            // once and later launches stay silent.
            if (!PrefsStore.isToastEnabled(this)) {
                ToastUtils.showShort(getString(R.string.no_google_service_tip));
                PrefsStore.saveToastEnabled(this, true);
            }
        }
    }

    //Fetch the FCM token
    private void initFirebaseMessaging() {
        // The token is only logged; a failure is logged with its exception and otherwise ignored.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Firebase", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        String token = task.getResult();
                        Log.d("Firebase", token);
                    }
                });
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    @Override
    protected void initView() {
        registerEventBus();
        StatusBarUtils.setLightStatusBar(this, false);
        primaryColor = getResources().getColor(R.color.colorPrimary);
        // Cleared before refilling so the list stays index aligned with the tabs.
        fragments.clear();

        for (int i = 0; i < tabTitles.length; i++) {
            tabBeans.add(new CustomiszeTabBean(tabTitles[i], tabNotes[i], tabSubtitles[i],
                    tabSelectedColor, tabUnselectedColor, tabSelectedIcons[i], tabIcons[i]));
        }

        fragments.add(new HomeFragment2());
        fragments.add(new ClassifyFragment());
        fragments.add(new WishlistFragment());
        fragments.add(new ShoppingCartFragment());
        fragments.add(new MyFragment());

        viewPager = findViewById(R.id.view_pager);
        viewPager.setNoScroll(true);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), tabTitles, fragments, 1);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabData(tabBeans);

        // An offscreen limit of tabs minus one, here 4, keeps all five pages alive, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        tabLayout.setmListener(new CustomizeTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 2 || position == 3) { //Перехват нажатий при незалогиненном аккаунте
                    // Without a login the tap is swallowed: the login screen may open, and the
                    // pager stays on its current page.
                    if (redirectIfNotLoggedIn(context)) {
                        return;
                    }
                }
                viewPager.setCurrentItem(position, false);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes programmatically, as it does for
                // a TabSwitchEvent.
                tabLayout.setCurrentTab(position);
                if (position == 2 || position == 3) {
                    // The page has already changed by this point, so only the login screen is
                    // offered and the return value is ignored.
                    redirectIfNotLoggedIn(context);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds the next page of goods to goodsList, or page 1 afresh after the list was cleared, and
     * has the home tab show them.
     */
    public void loadGoods() {
        // Example: with currentPage 3 the request asks for page "3". If a CollectEvent resets
        // currentPage to 1 before the reply arrives, the page 3 reply is dropped; otherwise its
        // goods are appended and currentPage becomes 4.
        final int page = currentPage;
        // Empty strings leave every search filter unset; only the page number, passed as a string,
        // varies.
        ApiClient.getInstance().searchGoods(context, "", "", "", "", "", "", "", "", "", "" + page, new ApiClient.ErrorCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean result) {
                // A reply for a page other than the one now wanted (a second reload's) is dropped.
                if (result == null || result.getData() == null || result.getData().getGoods_list() == null || currentPage != page) {
                    return;
                }
                if (page == 1) {
                    goodsList.clear();
                }
                // An empty page leaves currentPage unchanged, so the next call asks for the same
                // page again, yet the home fragment is still told to redraw.
                if (!result.getData().getGoods_list().isEmpty()) {
                    goodsList.addAll(result.getData().getGoods_list());
                    currentPage = page + 1;
                }
                ((HomeFragment2) fragments.get(0)).showGoods();
            }

            @Override
            public void onError() {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, or one more than 2000 ms after the last, shows a toast, records
        // the time and consumes the event; a second press within 2000 ms ends the process. For
        // example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the
        // toast twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000) {
                Toast.makeText(this, getString(R.string.click_exit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
                return true;
            }
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!webViewCreated) {
            // Turns the stored start timestamp into the milliseconds elapsed until the main window
            // first changed focus, then logs that value.
            ApiConfig.AppState.lastRequestTime = (System.currentTimeMillis() - ApiConfig.AppState.lastRequestTime);
            LogUtils.i("------mainTime:" + ApiConfig.AppState.lastRequestTime);
            // Created with the application context rather than the activity.
            preloadWebView = new MyWebview(getApplicationContext());
            webViewCreated = true;
        }
    }

    private void onNotificationPermissionResult(Boolean granted) {
        if (!granted) {
            ToastUtils.showShort(getString(R.string.no_notification_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TabSwitchEvent event) {
        // Invalid events are ignored. A valid one switches pages without the login check of
        // onTabSelect, so onPageSelected can only offer the login screen after the switch.
        if (event.isValid()) {
            viewPager.setCurrentItem(event.getPosition(), false);
        }
    }
    /**
     * Runs on the main thread, where the list is shown; it reloads the shared goods from page 1,
     * so their collect state is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectEvent event) {
        // Clearing first means the page 1 reply starts from an empty list, and a reply still in
        // flight for a later page is dropped.
        goodsList.clear();
        currentPage = 1;
        loadGoods();
    }


    /**
     * Returns false when a non-empty token is stored and true otherwise. The login screen opens
     * only when AppUtils.isFastClick allows it, but true is returned either way, so callers still
     * block the tab.
     */
    public static boolean redirectIfNotLoggedIn(Context context) {
        if (!PrefsStore.getToken(context).equals("")) {
            return false;
        } else {
            if (AppUtils.isFastClick()) {
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK is needed because the activity is started through the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
            return true;
        }
    }
}
