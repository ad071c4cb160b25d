/*
 * Shows web content in a WebView chosen by intent extras. A "url" extra is loaded directly; type
 * "about" fetches a page by its numeric "id" through ApiClient and renders the HTML; "privacy"
 * sets the title; "pay" shows a text view in place of the WebView until a page finishes loading.
 * initView configures the WebView and its clients before initData reads the intent. File uploads
 * work through stored ValueCallbacks, which onActivityResult answers for request codes 1, 2 and 3
 * (camera) and onDestroy answers with null. Back from the title bar may also close order screens
 * and post close events.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norvotia.mmm.entity.AboutBean;
import com.norvotia.mmm.entity.AboutDetailBean;
import com.rkwl.luxuryhub.R;

import java.io.File;

import app.api.ApiClient;
import app.common.ActivityStack;
import app.common.ApiConfig;
import app.common.HtmlUtils;
import event.CloseEvent;
import event.FinishEvent;
import org.greenrobot.eventbus.EventBus;

public class WebviewUrlActivity extends BaseActivity {

    /**
     * Defaults to "" so the equals checks in back and onPageFinished do not fail when no type
     * extra is given.
     */
    private String type = "";
    private String url;
    private WebView webView;
    private TextView titleView;
    private TextView contentView;
    private AboutBean.DataBean.PageListBean pageBean;
    private int mode = 0;
    /**
     * Answered only for request code 1, then cleared.
     */
    public ValueCallback<Uri> singleFileCallback;

    /**
     * Set by onShowFileChooser and answered for request codes 2 and 3, then cleared so each
     * callback receives exactly one value.
     */
    public ValueCallback<Uri[]> multiFileCallback;
    private void setMultiFileCallback(ValueCallback<Uri[]> callback) {
        this.multiFileCallback = callback;
    }

    /*跳转到拍摄时要使用,分别是返回码*/
    private final int cameraPermissionCode = 99;

    /**
     * Content or file URI of photoFile. Request code 3 uses it as the result when the camera
     * returns no data.
     */
    private Uri photoUri;
    private File photoFile;


    public WebviewUrlActivity() {
    }


    /*点击了相机拍摄后需要调起的相机*/
    private void openCamera() {
        //create temp file
        photoFile = new File(getExternalFilesDir(null), "image.jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        // The capture output is given through getFileUri, which builds the same kind of URI, and
        // the result returns as request code 3.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置照片保存位置
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(this, photoFile));
        // 启动Intent以拍照
        startActivityForResult(takePictureIntent, 3);
    }

    /*权限提交失败的处理*/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 99 is handled here; a grant opens the camera, a denial shows a toast, and
        // other codes go to super.
        if (requestCode == cameraPermissionCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 在这里处理权限已被授予的逻辑
                openCamera();
            } else {
                // 在这里处理权限被拒绝或未授予的逻辑
                Toast.makeText(this, "相机权限禁用了。请务必开启相机权", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadAboutPage(String id) {
        // Asynchronous: the title and HTML are set only when the callback succeeds, and a null
        // bean leaves the page empty.
        ApiClient.getInstance().getAboutDetail(context, id, new ApiClient.ResultCallback<AboutDetailBean>() {
            @Override
            public void onSuccess(AboutDetailBean bean) {
                if (bean == null) return;
                titleView.setText(bean.getPage_title());
                // For content that already uses font-size, the regex appends font-size:28px to
                // each style attribute followed directly by ">; for example style="color:red;">
                // becomes style="color:red;font-size:28px">.
                if (bean.getContent().contains("font-size")) {
                    bean.setContent(bean.getContent().replaceAll("(style=\"[^\"]*)\">", "$1font-size:28px\">"));
                }
                // customBaseUrl serves as the base, so relative links and images in the fetched
                // HTML resolve against it.
                webView.loadDataWithBaseURL(ApiConfig.Urls.customBaseUrl, HtmlUtils.wrapHtml(bean.getContent()), "text/html", "utf-8", null);
            }
        });
    }

    @Override
    public void back(View view) {
        // super.back finishes first. Only this title-bar path runs the extra closing; the hardware
        // back key reaches BaseActivity.onBackPressed and skips it.
        super.back(view);
        if (type.equals("privacy") || type.equals("about")) {
        } else if (type.equals("normal")) {

        } else {
            // Any type other than privacy, about or normal, including the "" default and "pay",
            // also finishes the order screens through ActivityStack and posts CloseEvent and
            // FinishEvent.
            ActivityStack.finishActivityOfClass(ConfirmOrderActivity.class);
            ActivityStack.finishActivityOfClass(OrderDetailActivity.class);
            EventBus.getDefault().post(new CloseEvent(true));
            EventBus.getDefault().post(new FinishEvent(true));
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            if (type != null && type.equals("privacy")) {
                titleView.setText(getString(R.string.web_privacy));
            } else if (type != null && type.equals("pay")) {
                contentView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            } else if (type != null && type.equals("about")) {
                // A missing id extra becomes "0". The early return means a url extra is never
                // loaded for about pages.
                loadAboutPage("" + intent.getIntExtra("id", 0));
                return;
            }
        }
        if (intent.hasExtra("title")) {
            titleView.setText(intent.getStringExtra("title"));
        }

        //android intent.filter
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // 获取Uri
            Uri data = intent.getData();
            // The deep-link parts are only logged; none of them changes what the WebView loads.
            if (data != null) {
                String host = data.getHost(); // 获取域名
                String dataString = intent.getDataString(); // 获取完整uri
                String id = data.getQueryParameter("id"); // 获得id参数
                String path = data.getPath(); // 获取路径
                String path1 = data.getEncodedPath(); // 获取路径
                String queryString = data.getQuery(); // 获取参数字符串串
                Log.d("Rowan", "host:" + host);
                Log.d("Rowan", "dataString:" + dataString);
                Log.d("Rowan", "id:" + id);
                Log.d("Rowan", "path:" + path);
                Log.d("Rowan", "path1:" + path1);
                Log.d("Rowan", "queryString:" + queryString);
            }
        }

        // A non-empty url extra takes priority over the type-based content below.
        if (url != null && !url.equals("")) {
            webView.loadUrl(url);
        } else if (type.equals("about")) {
            if (TextUtils.isEmpty(pageBean.getContent())) return;
            if (pageBean.getContent().contains("font-size")) {
                pageBean.setContent(pageBean.getContent().replaceAll("\">", "font-size:26px\">"));
            }
            webView.loadDataWithBaseURL(ApiConfig.Urls.customBaseUrl, HtmlUtils.wrapHtml(pageBean.getContent()), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initView() {
        // Runs before initData (see BaseActivity.onCreate), so these fields are ready when the
        // intent is read.
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on, and the wide viewport plus overview mode scales pages
        // to the screen width. File access is allowed, but pages loaded from file URLs may not
        // read other files or cross origins.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false); //跨域方法设置
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, swapping the text view out for the WebView in
                // pay mode.
                if (type.equals("pay")) {
                    webView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never navigates on its own. A fixed set of
                // app, mail and phone schemes is handed to other apps through ACTION_VIEW, and a
                // launch failure is caught and the link dropped. http and https links are reloaded
                // here explicitly, and everything else, including .apk and itms links, is ignored.
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:")
                            || url.startsWith("tel:") || url.startsWith("dianping://")
                            || url.startsWith("tbopen://") || url.startsWith("openapp.jdmobile://")
                            || url.startsWith("tmast://") || url.startsWith("mqqwpa") || url.startsWith("classin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // This goes through BaseActivity.startActivity, so the isFastClick check
                        // can drop the launch.
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                if (url.endsWith(".apk")) {
                    return true;
                }
                if (url.startsWith("itms")) {
                    return true;
                }

                if (url.startsWith("http")) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //只保存回调，不在此处打开选择器
                setMultiFileCallback(filePathCallback);
                // Only stores the callback. Returning true commits to answering it later, and
                // onActivityResult or onDestroy does so.
                return true;
            }

        });
    }

    //用户上传结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (singleFileCallback == null) return;
            // A cancelled or empty result still sends null, so the page's file input is released.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            singleFileCallback.onReceiveValue(result);
            singleFileCallback = null;
        } else if (requestCode == 2) {
            if (multiFileCallback == null) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                multiFileCallback.onReceiveValue(new Uri[]{result});
                // 单文件上传成功
            } else {
                // 没有选择文件
                multiFileCallback.onReceiveValue(null);
            }
            multiFileCallback = null;
        }  else if (requestCode == 3) {
            if (multiFileCallback == null) return;
            // With EXTRA_OUTPUT the camera usually returns no data. On RESULT_OK the prepared
            // photoUri is used instead, and a cancel sends null.
            Uri result = intent == null || intent.getData() == null ? null : intent.getData();
            if (result == null && resultCode == this.RESULT_OK)
                result = photoUri;

            if (result != null) {
                multiFileCallback.onReceiveValue(new Uri[]{result});
                // 单文件上传成功
            } else {
                // 没有选择文件
                multiFileCallback.onReceiveValue(null);
            }
            multiFileCallback = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are answered with null so the WebView is not left waiting after the
        // screen is gone.
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(null);
            multiFileCallback = null;
        }
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
            singleFileCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history; only with no history does it
        // reach the default handling and finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_url;
    }

    public Uri getFileUri(Context context, File file) {
        if (context == null || file == null) {
            // throw null raises a NullPointerException when context or file is missing.
            throw null;
        } else {
            // API 24 is Android N. The content URI is built from the application context, with the
            // same authority openCamera uses.
            return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context.getApplicationContext(), getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        }
    }

}
