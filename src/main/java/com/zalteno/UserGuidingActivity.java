/*
 * A launch screen that picks the server to use and then opens MainActivity. initView starts a
 * worker thread for initServerUrl, which sets a default auth token, restores a saved currency
 * symbol and checks by DNS whether the base URL's host resolves. If it does not, an alternate base
 * URL is fetched from a fixed config endpoint. Both paths end in loadServerConfig, which fetches
 * web info to store the contact phone, rewrite the pay URL host and save the currency symbol. Its
 * onAfter callback calls openNextScreen, which sends notification, deep link and plain launches on
 * to MainActivity.
 */
package com.zalteno;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.api.NetworkStringCallback;
import app.common.ApiConfig;
import app.common.AppUtils;
import app.common.JsonUtils;
import app.common.PrefsStore;
import http.HttpRequests;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.norvotia.mmm.activity.BaseActivity;
import com.norvotia.mmm.activity.MainActivity;
import com.norvotia.mmm.entity.WebInfoBean;
import com.rkwl.luxuryhub.R;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGuidingActivity extends BaseActivity {

    private void loadServerConfig() {
        // Views may only be changed on the UI thread, so when this runs off the main thread the
        // visibility update is posted there.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runOnUiThread(this::updateContentVisibility);
        }
        HttpRequests.get().url(ApiConfig.Urls.webInfoUrl)
                .build().execute(new NetworkStringCallback(false, false, true) {

                    // Moving on happens in onAfter rather than onSuccess, so it does not depend on
                    // the response being parsed or holding data.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        openNextScreen();
                    }

                    @Override
                    public void onSuccess(String response, int id) {


                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            // Only code 1 counts as success; any other code leaves the stored
                            // values as they are.
                            if (code == 1) {
                                WebInfoBean webInfoBean = JsonUtils.fromJson(response, WebInfoBean.class);
                                // A missing data object ends handling before anything is stored.
                                if (webInfoBean.getData() == null) {
                                    return;
                                }
                                PrefsStore.saveContactPhone(getApplicationContext(), webInfoBean.getData().getWhatsapp());
                                URL url = new URL(ApiConfig.Urls.payUrl);
                                String host = url.getHost();
                                ApiConfig.Urls.payUrl = ApiConfig.Urls.payUrl.replaceAll(host, webInfoBean.getData().getPay_url());
                                String currency_symbol = webInfoBean.getData().getCurrency_symbol();
                                // An empty symbol is ignored, so a symbol saved earlier stays in
                                // effect.
                                if (!TextUtils.isEmpty(currency_symbol)) {
                                    PrefsStore.saveCurrencySymbol(getApplicationContext(), currency_symbol);
                                    MainActivity.currencySymbol = currency_symbol;
                                }
                            }

                        } catch (JSONException | MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initServerUrl() {
        // A token is built only when none is set. It is made from the SDK version name, the app
        // name, a fixed version string and the system language code; for example, SDK 13, app name
        // App and language en give "android 13-App1.0.51-en".
        if (TextUtils.isEmpty(ApiConfig.AppState.authToken)) {
            ApiConfig.AppState.authToken = "android " + DeviceUtils.getSDKVersionName() + "-" + getString(R.string.app_name) + "1.0.51-" + LanguageUtils.getSystemLanguage().getLanguage();
        }
        // A saved currency symbol is applied before any network call, so currencySymbol has a value
        // early.
        String currencySymbol = PrefsStore.getCurrencySymbol(context);
        if (!TextUtils.isEmpty(currencySymbol)) {
            MainActivity.currencySymbol = currencySymbol;
        }

        // This DNS lookup blocks, so it must stay off the main thread, where Android throws
        // NetworkOnMainThreadException.
        if (!isHostReachable(ApiConfig.Urls.baseUrl)) {
            final String serviceUrl = "https://www.config-host.example/webinfo?id=7";
            // When the base host does not resolve, this fixed config endpoint supplies a
            // replacement base URL; loadServerConfig runs from onAfter once this request ends.
            HttpRequests.get().url(serviceUrl).build().execute(new NetworkStringCallback(false, false, true) {
                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    loadServerConfig();
                }

                @Override
                public void onSuccess(String response, int id) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int code = object.getInt("code");
                        if (code == 1) {
                            String url = object.getString("url");
                            if (!url.equals("")) {
                                if (!url.startsWith("http")) {
                                    url = "https://" + url.trim();
                                }
                                ApiConfig.Urls.customBaseUrl = url;
                                ApiConfig.Urls.uploadUrl = url + "/upload/";
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // A base host that resolves is used as the base URL unchanged.
            ApiConfig.Urls.customBaseUrl = ApiConfig.Urls.baseUrl;
            loadServerConfig();
        }
    }

    private void updateContentVisibility() {
        // tv_content is shown only when baseUrl ends with config-host.example or equals the
        // staging address; any other base URL hides it.
        if (!ApiConfig.Urls.baseUrl.endsWith("config-host.example") && !ApiConfig.Urls.baseUrl.equals("http://staging-host.example")) {
            findViewById(R.id.tv_content).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_content).setVisibility(View.VISIBLE);
        }
    }


    private void openNextScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // An intent with a type extra passes its action extra on as "fcm". If MainActivity is
        // already running, nothing starts and this activity stays open.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            if (AppUtils.isActivityRunning(this, MainActivity.class)) {
                return;
            }
            Log.w("Firebase", String.valueOf(getIntent().getStringExtra("action")));
            intent.putExtra("fcm", getIntent().getStringExtra("action"));
            startActivity(intent);
            finish();
            return;
        }
        // A VIEW intent with data opens MainActivity at once, and a VIEW intent without data
        // returns without starting or finishing anything.
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            final Uri data = getIntent().getData();
            if (data != null) {
                // The URI parts are only logged; the intent to MainActivity carries none of them.
                String host = data.getHost();
                String dataString = getIntent().getDataString();
                String id = data.getQueryParameter("id");
                String path = data.getPath();
                String path1 = data.getEncodedPath();
                String queryString = data.getQuery();

                Log.d("Sam", "host:" + host);
                Log.d("Sam", "dataString:" + dataString);
                Log.d("Sam", "id:" + id);
                Log.d("Sam", "path:" + path);
                Log.d("Sam", "path1:" + path1);
                Log.d("Sam", "queryString:" + queryString);
                // FLAG_ACTIVITY_NEW_TASK replaces the intent's flags only when MainActivity is
                // already running.
                if (AppUtils.isActivityRunning(this, MainActivity.class)) {
                    //activity is started
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                startActivity(intent);
                finish();
            }
            return;
        }
        // Any other launch opens MainActivity after 500 ms. The no-argument Handler binds to the
        // calling thread's looper, so this branch needs a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 500);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guiding;
    }

    @Override
    protected void initView() {
        // initServerUrl runs on its own thread because it blocks on a DNS lookup, which must not
        // happen on the main thread.
        new Thread(this::initServerUrl).start();
    }

    @Override
    protected void initData() {

    }

    /**
     * 检测主机名能否解析
     */
    public boolean isHostReachable(String url) {
        // Only the hostname is resolved. A URL starting with http is parsed for its host; any
        // other string, minus one trailing slash, is taken as the host, so "api.example/" gives
        // "api.example". True means DNS returned at least one address, not that a connection will
        // succeed. A malformed URL or an unknown host gives false.
        String hostname;
        try {
            if (url.startsWith("http")) {
                URL url1 = new URL(url);
                hostname = url1.getHost();
            } else {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                hostname = url;
            }
            InetAddress[] address = InetAddress.getAllByName(hostname);
            if (address != null && address.length > 0) {
                return true;
            }
            return false;
        } catch (MalformedURLException ex) {
            return false;
        } catch (UnknownHostException ex) {
            return false;
        }
    }
}
