/*
 * Runs a sign-up form: it loads a captcha image, sends a verification code to the address typed
 * into etPhone, checks the form fields and submits them with ApiClient.registerUser. Captcha
 * loading goes fetchCodeImage, then getCaptcha, then onCodeLoaded, then loadCodeImage, and repeats
 * on each tap of the image. initView turns tvPrivacy into text with two click spans, and each span
 * opens a site page in WebviewUrlActivity. A registration reply with code 1 stores the token and
 * phone in PrefsStore, opens MainActivity and closes this screen, and any other code goes to
 * ApiClient.showError.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvotia.mmm.entity.CodeImgBean;
import com.norvotia.mmm.entity.RegisterBean;
import com.rkwl.luxuryhub.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import app.common.AppUtils;
import app.common.JsonUtils;
import app.common.PrefsStore;
import app.common.VerifyCodeSender;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_full_name)
    EditText etFullName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.img_verification)
    ImageView imgVerification;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    /**
     * Null until the first tap on tv_send that passes both checks. Each such tap replaces it with
     * a new sender, and onDestroy stops whichever one it holds.
     */
    VerifyCodeSender sendCodeTimer;
    /**
     * fullName through verificationCode are copied from the inputs only just before registerUser
     * is called. phone is read again inside the reply callback so it can be saved.
     */
    private String fullName;
    private String lastName;
    private String phone;
    private String password;
    private String confirmPassword;
    private String verificationCode;
    /**
     * Pieces of the tvPrivacy text, read from string resources in initView. termsText starts with
     * a newline, so the terms link begins a second line.
     */
    private String tipText;
    private String termsText;
    private String andText;
    private String privacyText;

    private WebView webView;
    private LinearLayout container;

    /**
     * 设置验证码图片
     *
     * @param codeBean 验证码图片
     */
    private void onCodeLoaded(CodeImgBean codeBean) {
        // getCodeX is used as the image URL that is handed to Glide.
        loadCodeImage(codeBean.getData().getCodeX());
    }

    /**
     * 根据url 加载网络图片
     *
     * @param codeImgUrl 验证码图片地址
     */
    private void loadCodeImage(String codeImgUrl) {
        // A local copy is checked so Glide is never called with a null context. If it is null, the
        // previous image stays.
        Context context = this.context;
        if (context == null) return;
        // Memory and disk caching are both off, so each load goes to the network again. A reload
        // tap then shows a new image even when the captcha URL is the same.
        Glide.with(context)
                .load(codeImgUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgVerification);
    }

    /**
     * 获取验证码图片
     */
    private void fetchCodeImage() {
        // The captcha result arrives through onCodeLoaded. This runs once from initData and again
        // on each img_verification tap.
        ApiClient.getInstance().getCaptcha(context, this::onCodeLoaded);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        fetchCodeImage();
    }

    @Override
    protected void initView() {
        tipText=getString(R.string.register_tip);
        termsText="\n"+getString(R.string.register_terms);
        andText=getString(R.string.register_and);
        privacyText=getString(R.string.register_privacy);

        // In SpanUtils each setClickSpan applies to the text appended just before it, so only
        // termsText and privacyText are links. Both use the same color with no underline (false),
        // and tipText and andText stay plain.
        SpanUtils.with(tvPrivacy)
                .append(tipText)
                .append(termsText)
                .setClickSpan(0xFF165EF9, false, RegisterActivity::onTermsClick)
                .append(andText)
                .append(privacyText)
                .setClickSpan(0xFF165EF9, false, RegisterActivity::onPrivacyClick)
                .create();
    }

    /**
     * Static click handlers, so the spans hold no reference to this activity. The page title is
     * the only thing that differs between the two links.
     */
    private static void onTermsClick(View v) {
        openSitePage(v, "Terms of Service");
    }

    private static void onPrivacyClick(View v) {
        openSitePage(v, "Privacy Policy");
    }

    /** Opens a page of the site by its title, as the login screen opens its privacy page without a page list. */
    private static void openSitePage(View v, String title) {
        // The view's context starts the activity, which is why the method can be static. The title
        // goes into the URL path through Uri.encode, so "Terms of Service" becomes
        // Terms%20of%20Service.
        Intent intent = new Intent(v.getContext(), WebviewUrlActivity.class);
        intent.putExtra("type", "privacy");
        intent.putExtra("title", title);
        intent.putExtra("url", "https://store.example/SinglePage/title/" + Uri.encode(title));
        v.getContext().startActivity(intent);
    }

    /**
     * 页面销毁的时候
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sender exists only after an accepted send tap, so it may still be null here.
        if (sendCodeTimer != null) {
            sendCodeTimer.stopCountDown();
        }
        if (container != null) {         //清除布局中的所有View
            container.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;              //清除WebView
        }
    }

    @OnClick({ R.id.img_verification,
            R.id.tv_send, R.id.tv_right, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_verification://验证码重新加载
                fetchCodeImage();
                break;

            case R.id.tv_send://发送验证码
                // Two checks run in order: the field must be non-empty, then its trimmed text must
                // pass AppUtils.isEmail. Each failure shows a toast and returns without creating a
                // sender.
                if(TextUtils.isEmpty(etPhone.getText())){
                    ToastUtils.showShort(R.string.register_phone_null);
                    return;
                }
                if (!AppUtils.isEmail(etPhone.getText().toString().trim())){
                    ToastUtils.showShort(getString(R.string.register_phone_error));
                    return;
                }
                // The untrimmed text is handed to the sender, not the trimmed text that was
                // checked. The sender also receives tvSend and the context.
                sendCodeTimer=new VerifyCodeSender(1,etPhone.getText().toString(),tvSend,context);
                break;

            case R.id.tv_right://去登录
                // finish removes this screen, so pressing back from login does not return to the
                // form.
                navigateTo(LoginActivity.class);
                finish();
                break;

            case R.id.tv_login://立即注册
                // Checks run in this order and stop at the first failure, each with its own toast:
                // address empty, address format, password empty, confirmation empty, password
                // mismatch, last name, first name, code. For example, a filled form with a
                // different confirmation shows register_psw_different and sends nothing.
                if(TextUtils.isEmpty(etPhone.getText())){
                    ToastUtils.showShort(R.string.register_phone_null);
                    return;
                }
                if (!AppUtils.isEmail(etPhone.getText().toString().trim())){
                    ToastUtils.showShort(getString(R.string.register_phone_error));
                    return;
                }
                if(TextUtils.isEmpty(etPsw.getText())){
                    ToastUtils.showShort(R.string.register_psw_null);
                    return;
                }
                if(TextUtils.isEmpty(etConfirmPassword.getText())){
                    ToastUtils.showShort(R.string.register_check_psw_null);
                    return;
                }
                // Exact string comparison with no trimming, so "abc" and "abc " count as
                // different.
                if(!etPsw.getText().toString().equals(etConfirmPassword.getText().toString())){
                    ToastUtils.showShort(R.string.register_psw_different);
                    return;

                }
                if(TextUtils.isEmpty(etLastName.getText())){
                    ToastUtils.showShort(R.string.register_last_name_null);
                    return;
                }
                if(TextUtils.isEmpty(etFullName.getText())){
                    ToastUtils.showShort(R.string.register_first_name_null);
                    return;
                }
                if(TextUtils.isEmpty(etVerification.getText())){
                    ToastUtils.showShort(R.string.register_verification_null);
                    return;
                }
                // etFullName's text is sent as the first name, and its empty check shows
                // register_first_name_null.
                fullName=etFullName.getText().toString();
                lastName=etLastName.getText().toString();
                phone=etPhone.getText().toString();
                password=etPsw.getText().toString();
                confirmPassword=etConfirmPassword.getText().toString();
                verificationCode=etVerification.getText().toString();

                // Both the password and the confirmation are sent, even though they were already
                // checked equal here.
                ApiClient.getInstance().registerUser(context,fullName, lastName,phone,
                        password, confirmPassword,verificationCode,  new ApiClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Stops if the context is gone before the reply arrives, so nothing is
                        // saved or opened.
                        if (context == null) return;
                        try {
                            JSONObject jobj=new JSONObject(response);
                            // getInt throws JSONException when code is missing or cannot be read
                            // as a number, and the catch only logs it. For example, {"code":1,...}
                            // continues, while {"code":0,...} goes to showError.
                            if(jobj.getInt("code")==1){
                                // The reply is parsed a second time into RegisterBean, only on
                                // success, to read its msg and data token.
                                RegisterBean registerBean = JsonUtils.fromJson(response, RegisterBean.class);
                                ToastUtils.showShort(registerBean.getMsg());
                                PrefsStore.saveToken(context,registerBean.getData().getToken());
                                // The phone saved is the raw field text, not the trimmed text.
                                PrefsStore.savePhone(context,phone);
                                navigateTo(MainActivity.class);
                                finish();
                            }else {
                                ApiClient.showError(jobj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
                break;
            default:
                break;
        }
    }

}
