/*
 * Signs a user in with phone, password and an image captcha, and picks which page the terms link
 * opens. initView binds the inputs and prefills the last saved phone; initData attaches the login
 * handler, fetches the page list and requests a captcha, whose image URL is then loaded into the
 * captcha view. A login request goes out only when all three fields are filled; a non-null reply
 * saves the token and phone in PrefsStore and moves to MainActivity. The terms link opens
 * WebviewUrlActivity with the privacy page found in the list, or with a fixed URL when none has
 * been found.
 */
package com.norvotia.mmm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvotia.mmm.entity.AboutBean;
import com.norvotia.mmm.entity.CodeImgBean;
import com.norvotia.mmm.entity.LoginBean;
import com.rkwl.luxuryhub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import callback.StringCallback;
import app.common.ApiConfig;
import app.common.JsonUtils;
import app.common.PrefsStore;
import http.HttpRequests;
import okhttp3.Call;

public class LoginActivity extends BaseActivity {
    private TextView loginButton;
    private EditText passwordEdit;
    private EditText phoneEdit;
    ImageView verificationImage;
    private EditText verificationEdit;
    /**
     * Set by loadPages to the first page whose title contains "privacy" in any letter case; stays
     * null until that request succeeds, and onTermClick treats null as the fallback case.
     */
    private AboutBean.DataBean.PageListBean privacyPage;
    private List<AboutBean.DataBean.PageListBean> pageList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        this.phoneEdit = findViewById(R.id.et_phone);
        this.passwordEdit = findViewById(R.id.et_psw);
        this.verificationEdit = findViewById(R.id.et_verification);
        this.verificationImage = findViewById(R.id.img_verification);
        this.loginButton = findViewById(R.id.tv_login);
        findViewById(R.id.tv_right).setOnClickListener(v -> onRegisterClick(v));
        findViewById(R.id.tv_forget).setOnClickListener(v -> onForgetClick(v));
        findViewById(R.id.tv_term).setOnClickListener(v -> onTermClick(v));
        findViewById(R.id.img_verification).setOnClickListener(v -> onVerificationClick(v));
        // With a saved phone prefilled, focus moves to the password field, which the user fills
        // next.
        if (!TextUtils.isEmpty(PrefsStore.getPhone(this.context))) {
            this.phoneEdit.setText(PrefsStore.getPhone(this.context));
            this.passwordEdit.requestFocus();
        }
    }

    @Override
    protected void initData() {
        this.loginButton.setOnClickListener(v -> onLoginClick(v));
        loadPages();
        this.loadVerificationCode();
    }

    private void onVerificationClick(View view) {
        loadVerificationCode();
    }

    private void onCodeImgLoaded(CodeImgBean codeImg) {
        loadVerificationImage(codeImg.getData().getCodeX());
    }

    private void loadVerificationImage(String urlPath) {
        if (context != null) {
            // The captcha changes on every request, so it is never cached
            Glide.with(context).load(urlPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.verificationImage);
        }
    }

    private void loadVerificationCode() {

        // Also called when the captcha image is tapped, which swaps the shown image for a newly
        // fetched one.
        ApiClient.getInstance().getCaptcha(this.context, s -> onCodeImgLoaded(s));
    }

    private void loadPages() {
        HttpRequests.get().url(ApiConfig.Urls.aboutUsUrl).tag(context).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onSuccess(String response, int id) {
                try {
                    JSONObject data = new JSONObject(response);
                    // Only a response code of 1 updates the list; on any other code, a JSON error
                    // or a network error, pageList and privacyPage keep their earlier values.
                    if (data.getInt("code") == 1) {
                        pageList.clear();
                        // The response is parsed twice: first as a JSONObject for the code check,
                        // then as AboutBean for the page list.
                        pageList.addAll(JsonUtils.fromJson(data.toString(), AboutBean.class).getData().getPage_list());
                        Iterator<AboutBean.DataBean.PageListBean> iterator = pageList.iterator();
                        while (iterator.hasNext()) {
                            AboutBean.DataBean.PageListBean entity = iterator.next();
                            // A case-insensitive substring match: a title such as "Privacy Policy"
                            // lowers to "privacy policy" and matches; the break keeps the first
                            // match.
                            if (entity.getTitle().toLowerCase().contains("privacy")) {
                                privacyPage = entity;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onLoginResult(LoginBean s) {
        if (s == null) {
            return;
        }
        ToastUtils.showLong(s.getMsg());
        // The token is stored before navigating, so it is saved by the time MainActivity starts.
        PrefsStore.saveToken(this.context, s.getData().getToken());
        // This saved phone is what initView prefills on the next visit.
        PrefsStore.savePhone(this.context, this.phoneEdit.getText().toString());
        navigateTo(MainActivity.class);
        finish();
    }

    private void onLoginClick(View view) {
        String phone = this.phoneEdit.getText().toString();
        String psw = this.passwordEdit.getText().toString();
        String verify = this.verificationEdit.getText().toString();
        // Checks run captcha first, then phone, then password, so only the first empty field is
        // reported and nothing is sent.
        if (TextUtils.isEmpty(this.verificationEdit.getText())) {
            ToastUtils.showShort(R.string.register_verification_null);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLong(getResources().getString(R.string.login_username_null));
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtils.showLong(getResources().getString(R.string.login_password_null));
        } else {
            ApiClient.getInstance().login(this.context, phone, psw, verify, s -> onLoginResult(s));
        }
    }

    private void onRegisterClick(View view) {
        navigateTo(RegisterActivity.class);
        // finish takes login off the back stack, so going back from registration does not return
        // here.
        finish();
    }

    private void onForgetClick(View view) {
        navigateTo(ForgetPasswordActivity.class);
        finish();
    }

    private void onTermClick(View view) {
        Intent intent = new Intent(this.context, WebviewUrlActivity.class);
        AboutBean.DataBean.PageListBean pageListBean = this.privacyPage;
        // With no privacy page found yet, the fixed URL is sent with type "privacy"; otherwise the
        // page id is sent with type "about".
        if (pageListBean == null) {
            intent.putExtra("type", "privacy");
            intent.putExtra("url", "https://store.example/SinglePage/title/Privacy%20Policy");
        } else {
            intent.putExtra("type", "about");
            intent.putExtra("id", pageListBean.getId());
        }
        startActivity(intent);
    }
}
