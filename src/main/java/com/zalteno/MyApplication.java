/*
 * Sets up the application process. Before onCreate, attachBaseContext wraps the base context in
 * the chosen language and records the last request time. onCreate then keeps the application
 * context for static access, starts the utility, image loader and dialog helpers, and registers
 * lifecycle callbacks that keep ActivityStackManager's stack in step with created and destroyed
 * activities. It ends by installing the shared OkHttp client, with the auth interceptor, into
 * HttpRequests and turning on analytics collection.
 */
package com.zalteno;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import app.api.AuthInterceptor;
import app.common.ApiConfig;
import http.HttpRequests;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hss01248.dialog.ActivityStackManager;
import com.hss01248.dialog.StyledDialog;

import java.util.concurrent.TimeUnit;

import i18n.locale.LanguageHelper;

public class MyApplication extends Application {
    /**
     * Holds the application context, not an activity, so keeping it in a static field outlives no
     * screen; getAppContext returns null until onCreate has run.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Initialize the image loader.
     *
     * @param context the context
     */
    public static void initImageLoader(Context context) {
        // Uses three loader threads and a disk cache of 50 * 1024 * 1024 = 52,428,800 bytes, with
        // files named by MD5 hash. LIFO order loads the most recently requested images first, and
        // only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3) //线程池内加载的数量
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void registerActivityCallbacks() {
        // Only creation and destruction are tracked, so every activity stays on the stack from
        // onCreate until onDestroy, whether or not it is visible.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language is applied here because this runs before onCreate, so resources resolved
        // through this context already use it.
        super.attachBaseContext(LanguageHelper.applyLanguage(base));
        ApiConfig.AppState.lastRequestTime = System.currentTimeMillis();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Utils.init(this);
        // LogUtils output is turned off for the whole app.
        LogUtils.getConfig().setLogSwitch(false);
        initImageLoader(this);
        StyledDialog.init(this);
        registerActivityCallbacks();
        // Every request through HttpRequests' shared client passes the auth interceptor. The
        // connect timeout is 10 s and the read timeout is 30 s.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor(getApplicationContext()));

        HttpRequests.setClient(builder.connectTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build());
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Unbinding a connection that is not bound throws IllegalArgumentException; swallowing it
        // keeps a repeated or stray unbind from crashing the app.
        try {
            super.unbindService(conn);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
